package com.zoho.gc.livechat.network

/** The Retrofit callback that hands a response or an error to the given listeners. */
object ResponseCallback {
    @Suppress("UNCHECKED_CAST")
    fun <T> call(errorListener: ErrorListener, responseListener: ResponseListener<T>) =
        ForwardingCallback(errorListener, responseListener as ResponseListener<Any>)
}
