/*
 * Declares the Retrofit endpoints of the newer chat API, each taking separate query, body and
 * header maps. They cover starting sessions, posting and skipping messages, setting session
 * variables and uploading attachments. The provider builds a Gson-backed client bound to one
 * domain, with an interceptor that sends every request to that domain's host.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.gc_base.ZohoNetworkProvider
import com.zoho.gc.livechat.pojo.ZDGCConversation
import com.zoho.gc.livechat.pojo.ZDGCSession
import com.zoho.gc.livechat.pojo.ZDNewGCAttachment
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import java.net.URL

interface GcNewNetworkInterface {

    /**
     * The path is relative, so it resolves against the base URL and keeps any path the domain has
     * in front of it.
     */
    @POST("api/v1/gc/public/skip")
    fun skipConversation(
        @QueryMap queryParams: HashMap<String, Any>,
        @HeaderMap headerParams: HashMap<String, Any>
    ): Call<ZDGCConversation>


    @Multipart
    @POST("api/v1/gc/attachment")
    fun uploadAttachment(
        @Part file: MultipartBody.Part,
        @QueryMap queryParams: HashMap<String, Any>,
        @HeaderMap headerParams: HashMap<String, Any>
    ): Call<ZDNewGCAttachment>

    @POST("api/v1/gc/public/initiate")
    fun initiateSession(
        @QueryMap query: HashMap<String, Any>,
        @Body bodyParam: HashMap<String, Any>,
        @HeaderMap headerParams: HashMap<String, Any>,
    ): Call<ZDGCSession>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the other endpoints here.
     */
    @POST("/api/v1/gc/public/sessions/variables")
    fun updateSessionVariables(
        @QueryMap query: HashMap<String, Any>,
        @Body bodyParam: HashMap<String, Any>,
        @HeaderMap headerParams: HashMap<String, Any>
    ): Call<Void>

    @POST("api/v1/gc/public/chat")
    fun postConversation(
        @QueryMap query: HashMap<String, Any>, @Body bodyParam: HashMap<String, Any>,
        @HeaderMap headerParams: HashMap<String, Any>
    ): Call<ZDGCConversation>

    class GcNewNetworkProvider : ZohoNetworkProvider() {
        companion object {
            /**
             * Each call builds a new Retrofit service. The domain must be an absolute URL and, if
             * it has a path, must end with "/".
             */
            fun createService(domain: String): GcNewNetworkInterface {
                val finalClient: OkHttpClient = clientBuilder
                    .addInterceptor(Interceptor { chain ->
                        domainInterceptor(
                            domain,
                            chain
                        )
                    })
                    .build()
                return Retrofit.Builder()
                    .baseUrl(domain)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(finalClient)
                    .build()
                    .create(GcNewNetworkInterface::class.java)
            }

            // Rewrites the request host to the host of the given domain.
            fun domainInterceptor(domain: String, chain: Interceptor.Chain): Response {
                var request = chain.request()
                val currentHost = request.url.host
                // For example, if the domain names host a, a request sent to host b leaves with
                // host a, and its scheme, port, path and query are unchanged.
                val host = URL(domain).host
                if (currentHost != host) {
                    val newUrl = request.url.newBuilder().host(host).build()
                    request = request.newBuilder().url(newUrl).build()
                }
                return chain.proceed(request)
            }
        }
    }


}
