package com.zoho.gc.gc_base

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Base of the chat's Retrofit providers. Each read of clientBuilder gives a new builder whose
 * requests carry the chat's Referer and User-Agent headers.
 */
open class ZohoNetworkProvider {
    companion object {
        val clientBuilder: OkHttpClient.Builder
            get() = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Referer", RequestHeaders.HeaderDefaults.refererHeader)
                        .header("User-Agent", RequestHeaders.HeaderDefaults.userAgentHeader)
                        .build()
                )
            })
    }
}
