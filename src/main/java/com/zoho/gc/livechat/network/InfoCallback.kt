package com.zoho.gc.livechat.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * A Retrofit callback in two parts: a successful response, or an exception (a failed call, or an
 * HTTP error as HttpException). A callback for T also serves a call for T?.
 */
interface InfoCallback<out T> : Callback<@UnsafeVariance T> {
    fun onResponse(response: Response<@UnsafeVariance T>?)

    fun onError(exception: Exception)

    override fun onResponse(call: Call<@UnsafeVariance T>, response: Response<@UnsafeVariance T>) =
        if (response.isSuccessful) onResponse(response) else onError(HttpException(response))

    override fun onFailure(call: Call<@UnsafeVariance T>, t: Throwable) =
        onError(t as? Exception ?: Exception(t))
}
