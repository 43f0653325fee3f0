/*
 * Declares a Retrofit GET that streams a body from any full URL with per-call headers, and builds
 * that interface on the shared OkHttp client.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.gc_base.ZohoNetworkProvider
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Downloads of attachments and media, by their full URL. */
interface ServiceContract {
    @Streaming
    @GET
    fun download(@Url url: String, @HeaderMap headers: HashMap<String, Any?>): Call<ResponseBody>

    @Suppress("UNCHECKED_CAST")
    fun enqueueDownload(callback: ForwardingCallback, url: String, headers: HashMap<String, Any?>) =
        download(url, headers).enqueue(callback as Callback<ResponseBody>)

    companion object {
        // Retrofit needs a base URL in order to build; a full URL passed through @Url replaces it.
        fun create(): ServiceContract = Retrofit.Builder().baseUrl("http://localhost/")
            .client(ZohoNetworkProvider.clientBuilder.build()).build().create(ServiceContract::class.java)
    }
}
