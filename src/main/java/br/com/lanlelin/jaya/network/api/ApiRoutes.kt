package br.com.lanlelin.jaya.network.api

/**
 * Api Routes by versions
 */
object ApiRoutes {

    /**
     * V1 routes
     */
    const val V1 = "v1/pt-BR/api_mobile/"

    /**
     * V2 routes
     */
    const val V2 = "v2/pt-BR/api_mobile_v2/"

    /**
     * V3 routes
     */
    const val V3 = "v3/pt-BR/api_mobile_v3/"

    /**
     * V4 routes
     */
    internal const val V4 = "v4/pt-BR/api_mobile_v4/"

    /**
     * Used by the token entries in RequestsRules, whose endpoints carry no version prefix.
     */
    internal const val NO_ROUTE = ""
}
