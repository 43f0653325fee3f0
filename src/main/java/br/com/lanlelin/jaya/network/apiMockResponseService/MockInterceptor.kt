/*
 * An OkHttp interceptor that builds every response locally and never calls chain.proceed. It
 * splits each RequestsRules endpoint on "/" and takes the first rule that shares at least one
 * segment with the request path and has the same HTTP method name. It then picks the body with
 * keyword checks on the path, in this order: "candidaturas", "vagas", "match_ia_h",
 * "detalhe_vaga". If none of them applies, it falls back to the rule's own mockedResponse. With no
 * matching rule it answers 404 with an empty body. Every response is JSON over HTTP/1.0, and its
 * status message is the body text.
 */
package br.com.lanlelin.jaya.network.apiMockResponseService

import br.com.lanlelin.jaya.network.api.RequestsRules
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

internal class MockInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Stays empty unless a rule matches, which is why the 404 fallback has no body.
        var responseString: ByteArray = byteArrayOf()
        // Decoded path segments without the leading slash. For example,
        // /v3/pt-BR/api_mobile_v3/vagas gives [v3, pt-BR, api_mobile_v3, vagas].
        val requestPath = chain.request().url.pathSegments.toMutableList()
        val method = chain.request().method
        val body = chain.request().body
        val responseBuilder = Response.Builder()

        // The default status, replaced with 200 on every branch once a rule matches.
        responseBuilder.code(404)

        // Rules are tried in declaration order and the first match returns, so entry order decides
        // which rule wins when several qualify.
        RequestsRules.entries.forEach { request ->
            val endpointList = request.endpoint.split("/")

            // One shared segment is enough. A request under pt-BR passes for any rule whose
            // endpoint also contains pt-BR, as long as the method matches.
            if (getMatchLevelOfMatch(endpointList, requestPath) >= 1 && method == request.method.name) {
                // A path that contains both "candidaturas" and "vagas" takes this first branch.
                if (isAJobApplication(requestPath)) {
                    Timber.d("VagasLog MockInterceptor isAJobApplication")
                    responseString = JobResponseMock.N5.value
                    responseBuilder.code(200)
                } else if (isAJobSearch(requestPath)) {
                    Timber.d("VagasLog MockInterceptor isAJobSearch")
                    responseString = getJobSearchResponse(
                        requestPath = requestPath
                    )
                    responseBuilder.code(200)
                }
                else if (isARecommendationRequest(requestPath)) {
                    Timber.d("VagasLog MockInterceptor hasRecommendations")
                    // Recommendation and detail paths get these fixed bodies whatever the matched
                    // rule's own mock is.
                    responseString = MockedDataResponse.getMatchOfTheDay.response
                    responseBuilder.code(200)
                }
                else if (isARecommendationDetailsRequest(requestPath)) {
                    Timber.d("VagasLog MockInterceptor hasRecommendationsDetails")
                    responseString = MockedDataResponse.getRecommendationDetails.response
                    responseBuilder.code(200)
                }
                else {
                    Timber.d("VagasLog MockInterceptor isAnOtherRequest path: $requestPath, method: $method, endpoint: $endpointList")
                    responseString = request.mockedResponse.response
                    responseBuilder.code(200)
                }
                // return@intercept leaves intercept from inside the forEach lambda, so no later
                // rule is examined.
                return@intercept responseBuilder.message(responseString.toString(Charsets.UTF_8))
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_0)
                    .body(
                        responseString.toResponseBody(
                            "application/json".toMediaTypeOrNull()
                        )
                    )
                    .addHeader("content-type", "application/json")
                    .build()
            }
        }

        // Reached only when no rule matched, so the code is still 404 and the body is empty.
        return responseBuilder.message(responseString.toString(Charsets.UTF_8))
            .request(chain.request())
            .protocol(Protocol.HTTP_1_0)
            .body(responseString.toResponseBody("application/json".toMediaTypeOrNull()))
            .addHeader("content-type", "application/json").build()
    }

    /**
     * For example, [v3, pt-BR, api_mobile_v3, vagas] gives the list body and a v2 path gives the
     * details body. v1 paths, a leading empty segment and a null version all fall to the empty
     * array.
     */
    private fun getJobSearchResponse(requestPath: List<String>): ByteArray {
        return when (getApiVersion(requestPath)) {
            "v3/pt-BR/api_mobile_v3/" -> {
                RequestsRules.VACATION_LIST.mockedResponse.response
            }

            "v2/pt-BR/api_mobile_v2/" -> {
                RequestsRules.VACATION_DETAILS.mockedResponse.response
            }


            else -> byteArrayOf()
        }
    }

    // Counts how many endpoint segments appear in the request path
    private fun getMatchLevelOfMatch(
        endpointList: List<String>,
        requestPath: List<String>
    ): Int {
        // Each endpoint segment adds at most one, however often it occurs in the path. For
        // example, [v3, pt-BR, api_mobile_v3, vagas] against [v3, pt-BR, api_mobile_v3, vagas, 10]
        // gives 4. An endpoint with a leading slash yields an empty first segment, which counts
        // only if the path has an empty segment.
        var matchLevel = 0
        endpointList.forEach { endpoint ->
            run whichValueMatch@{
                // return@whichValueMatch leaves only the run block, so the scan moves on to the
                // next endpoint segment.
                requestPath.forEach { value ->
                    if (value == endpoint) {
                        matchLevel++
                        return@whichValueMatch
                    }
                }
            }
        }
        return matchLevel
    }

    /**
     * The bare return exits the function from inside forEach. The result is the last segment when
     * any segment equals "dashboard", and "" otherwise.
     */
    private fun isADashboardCardRequest(requestPath: List<String>): String {
        return requestPath.run whichValueMatch@{ this.forEach { if (it == "dashboard") return requestPath.last() }; "" }
    }

    private fun isAJobSearch(requestPath: List<String>): Boolean {
        // removePrefix finds no slash to remove, so this is a plain comparison with "vagas".
        return requestPath.run whichValueMatch@{ this.forEach { if (it == "vagas".removePrefix("/")) return true }; false }
    }

    /**
     * The same pattern as the search check, matching the exact segment "candidaturas".
     */
    private fun isAJobApplication(requestPath: List<String>): Boolean {
        return requestPath.run whichValueMatch@{ this.forEach { if (it == "candidaturas") return true }; false }
    }

    private fun isARecommendationRequest(requestPath: List<String>): Boolean {
        return requestPath.run whichValueMatch@{ this.forEach { if (it == "match_ia_h") return true }; false }
    }

    private fun isARecommendationDetailsRequest(requestPath: List<String>): Boolean {
        return requestPath.run whichValueMatch@{ this.forEach { if (it == "detalhe_vaga") return true }; false }
    }


    /**
     * Compares each segment with "v1", "v2" and "v3", the first part of each prefix, and returns
     * the full prefix on the first equal segment. An empty segment returns "". Any other segment
     * yields null inside forEach and scanning continues.
     */
    private fun getApiVersion(requestPath: List<String>): String? {
        return requestPath.run whichValueMatch@{
            this.forEach { segment ->
                when (segment) {
                    "v1/pt-BR/api_mobile/".split("/").first() -> {
                        return@whichValueMatch "v1/pt-BR/api_mobile/"
                    }

                    "v2/pt-BR/api_mobile_v2/".split("/").first() -> {
                        return@whichValueMatch "v2/pt-BR/api_mobile_v2/"
                    }

                    "v3/pt-BR/api_mobile_v3/".split("/").first() -> {
                        return@whichValueMatch "v3/pt-BR/api_mobile_v3/"
                    }

                    "" -> {
                        return@whichValueMatch ""
                    }

                    else -> null
                }
            }
            // Reached when no segment matched any case.
            null
        }
    }
}
