/*
 * Host name that HttpClient binds its certificate pin to.
 */
@file:JvmName("EndpointsKt")

package br.com.lanlelin.jaya.network.api

const val VAGAS_URL = "vagas.com.br"
