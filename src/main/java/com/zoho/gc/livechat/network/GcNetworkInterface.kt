/*
 * Declares the Retrofit endpoints of the older chat API, plus a factory that builds clients for
 * them. Nearly every endpoint posts to one shared path and is told apart only by the query, body
 * and header maps the caller passes. Both factory methods add an interceptor to the inherited
 * OkHttp builder that rewrites each request's host just before it is sent. createService follows
 * whatever ZohoGCUtil.getDomain returns at that moment, while createServiceFor pins one fixed
 * domain. Gson parses responses into the declared types.
 */
package com.zoho.gc.livechat.network

import com.zoho.desk.conversation.pojo.resources.ZDResources
import com.zoho.desk.conversation.pojo.resources.ZDTimeZone
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.gc_base.ZohoNetworkProvider
import com.zoho.gc.livechat.pojo.ZDGCChat
import com.zoho.gc.livechat.pojo.ZDGCConversation
import com.zoho.gc.livechat.pojo.ZDGCFile
import com.zoho.gc.livechat.pojo.ZDGCSession
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.net.URL

interface GcNetworkInterface {

    @POST("imapi/integrations/imtalk.do")
    fun startSession(
        @QueryMap queryParams: HashMap<String, Any?>,
        @Body jsonObject: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCSession>

    @POST("imapi/integrations/imtalk.do")
    fun postChat(
        @QueryMap queryParams: HashMap<String, Any?>,
        @Body jsonObject: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCChat>

    /**
     * The response type is Void, so only success or failure reaches the callback and any body is
     * discarded.
     */
    @POST("imapi/integrations/imtalk.do")
    fun updateSession(
        @QueryMap queryParams: HashMap<String, Any?>,
        @Body jsonObject: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<Void?>

    @POST("imapi/integrations/imtalk.do")
    fun fetchChat(
        @QueryMap queryParams: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCChat?>

    @POST("imapi/integrations/imtalk.do")
    fun fetchConversation(
        @QueryMap queryParams: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCConversation>

    @GET
    fun downloadUrl(
        @Url fileUrl: String?,
        @QueryMap queryParams: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ResponseBody?>

    @POST("imapi/integrations/imtalk.do")
    fun sendChat(
        @QueryMap queryParams: HashMap<String, Any?>,
        @Body jsonObject: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCChat>

    /**
     * This is a multipart request whose only part is the given file, and Retrofit leaves out a
     * null part.
     */
    @Multipart
    @POST("imapi/integrations/imtalk.do")
    fun uploadFile(
        @Part file: MultipartBody.Part?,
        @QueryMap queryParams: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDGCFile?>


    @GET("imapi/integrations/imtalk.do")
    fun getTimeZone(
        @QueryMap queryParams: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDTimeZone?>

    @GET("imapi/integrations/imtalk.do")
    fun getResources(
        @QueryMap queryParams: HashMap<String, Any?>,
        @HeaderMap headerParams: HashMap<String, Any?>
    ): Call<ZDResources?>

    class GcNetworkProvider : ZohoNetworkProvider() {

        companion object {
            fun createService(): GcNetworkInterface {
                // The interceptor runs on every request, so a later change of the configured
                // domain moves services already created to the new host without rebuilding them.
                // Only the host changes, and the scheme, port and path stay as they were.
                val finalClient: OkHttpClient = clientBuilder
                    .addInterceptor(Interceptor { chain ->
                        redirectToLatestHost(
                            chain
                        )
                    })
                    .build()
                // The base URL is read only once, here. If it has a path, that path must end in
                // "/" or Retrofit throws.
                return Retrofit.Builder()
                    .baseUrl(ZohoGCUtil.getDomain())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(finalClient)
                    .build()
                    .create(GcNetworkInterface::class.java)
            }

            // Rewrites the request host to the host of the given domain.
            fun domainInterceptor(domain: String, chain: Interceptor.Chain): Response {
                var request = chain.request()
                val currentHost = request.url.host
                // The domain must be an absolute URL, or java.net.URL throws
                // MalformedURLException. For example, with a domain on host a, a request sent to
                // host b leaves with host a and the same path and query.
                val host = URL(domain).host
                if (currentHost != host) {
                    val newUrl = request.url.newBuilder().host(host).build()
                    request = request.newBuilder().url(newUrl).build()
                }
                return chain.proceed(request)
            }

            fun createServiceFor(domain: String): GcNetworkInterface {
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
                    .create(GcNetworkInterface::class.java)
            }

            // Rewrites the request host to the host of the currently configured domain.
            fun redirectToLatestHost(chain: Interceptor.Chain): Response {
                var request = chain.request()
                val currentHost = request.url.host
                // getDomain is called again on every request, so the target host tracks the
                // current configuration, and a request already on that host passes through
                // unchanged.
                val host = URL(ZohoGCUtil.getDomain()).host
                if (currentHost != host) {
                    val newUrl = request.url.newBuilder().host(host).build()
                    request = request.newBuilder().url(newUrl).build()
                }
                return chain.proceed(request)
            }
        }
    }
}
