package br.com.lanlelin.jaya.network.apiMockResponseService

/**
 * A recommendation payload whose candidato_versus_vaga list is empty.
 */
val emptyRecommendation: ByteArray = returnMockData("""{"candidato_versus_vaga":[]}""")


/**
 * UTF-8 matches the charset the interceptor decodes with.
 */
fun returnMockData(inputString: String): ByteArray {
    return inputString.toByteArray(Charsets.UTF_8)
}
