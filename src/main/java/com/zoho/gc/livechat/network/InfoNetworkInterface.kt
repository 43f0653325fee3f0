/*
 * Declares read-only GET endpoints for widget embed data, flow embed data and static resources,
 * parsed by Gson into nullable types. The provider builds the client against the currently
 * configured domain. Its interceptor re-reads that domain on each request, so a service created
 * earlier follows later domain changes by host.
 */
package com.zoho.gc.livechat.network

import com.zoho.desk.conversation.pojo.resources.ZDGCBOT
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.gc_base.ZohoNetworkProvider
import com.zoho.gc.livechat.pojo.ZDGCInfo
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap
import java.net.URL

interface InfoNetworkInterface {

    /**
     * Retrofit URL-encodes botId into the path segment.
     */
    @GET("api/v1/gc/widgets/{botId}/embed")
    fun getWidgetEmbed(
        @Path("botId") botId: String,
        @QueryMap queryParam: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCInfo?>

    @GET("api/v1/gc/flows/{flowId}/embed")
    fun getFlowEmbed(
        @Path("flowId") flowId: String,
        @QueryMap queryParam: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCInfo?>

    /**
     * The leading slash makes this path resolve from the host root, so any path in the base URL is
     * ignored.
     */
    @GET("/api/v1/gc/resources/static")
    fun getResources(
        @QueryMap queryParam: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCBOT?>

    class InfoNetworkProvider : ZohoNetworkProvider() {
        companion object {
            // Rewrites the request host to the host of the currently configured domain.
            fun redirectToLatestHost(chain: Interceptor.Chain): Response {
                var request = chain.request()
                val currentHost = request.url.host
                // The host comes from getDomain on every request, and a request already on that
                // host passes through unchanged.
                val host = URL(ZohoGCUtil.getDomain()).host
                if (currentHost != host) {
                    val newUrl = request.url.newBuilder().host(host).build()
                    request = request.newBuilder().url(newUrl).build()
                }
                return chain.proceed(request)
            }

            fun createService(): InfoNetworkInterface {
                val finalClient: OkHttpClient = clientBuilder
                    .addInterceptor(Interceptor { chain ->
                        redirectToLatestHost(
                            chain
                        )
                    })
                    .build()
                return Retrofit.Builder()
                    .baseUrl(ZohoGCUtil.getDomain())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(finalClient)
                    .build()
                    .create(InfoNetworkInterface::class.java)
            }
        }
    }
}
