/*
 * Stand-in for com.google.android.libraries.places.api.Places (the Places SDK is not served): it
 * keeps the API key; place search runs through the platform Geocoder (see AutocompleteSupportFragment).
 */
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun createClient(context: Context) {
        checkNotNull(apiKey) { "Places must be initialized first" }
    }
}
