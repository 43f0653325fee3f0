package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The push token the device registers with.
 */
class DeviceRequest(@Json(name = "token") val token: String)
