/*
 * Wires HttpClient into a Retrofit instance with Moshi JSON conversion and RxJava 2 call adapters.
 */
@file:JvmName("NetworkKt")

package br.com.lanlelin.jaya.network.api

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

fun createNetworkClient(
    baseUrl: String,
    debug: Boolean = false,
    userAgent: String,
    moshi: Moshi
): Retrofit =
    retrofitClient(HttpClient(baseUrl, debug, userAgent), moshi)

/**
 * Surrounding whitespace is trimmed from the base URL, but Retrofit still rejects it unless its
 * path ends in '/'.
 */
private fun retrofitClient(httpClient: HttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .baseUrl(httpClient.baseUrl.trim())
    .client(httpClient.build())
    .build()
