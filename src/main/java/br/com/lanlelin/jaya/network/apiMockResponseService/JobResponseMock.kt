/*
 * An enum of canned JSON bodies for job application replies, stored as UTF-8 bytes through
 * returnMockData. Success carries no text at all. Every other entry wraps an "erros" array of
 * objects, each with a numeric "codigo" and a "mensagem". MockInterceptor sends N5 for paths that
 * contain "candidaturas".
 */
package br.com.lanlelin.jaya.network.apiMockResponseService

enum class JobResponseMock(val value: ByteArray) {
    /**
     * An empty string becomes a zero-length byte array, so this reply has an empty body rather
     * than an empty JSON object.
     */
    Success(
        returnMockData(
            ""
        )
    ),
    N1(
        returnMockData(
            """
    { "erros": [ { "codigo": 2, "mensagem": "text" } ] }
    """
        )
    ),
    /**
     * Two errors in a single body, with codes 15 and 10.
     */
    N2(
        returnMockData(
            """
    { "erros": [  { "codigo": 15, "mensagem": "text" } ,{ "codigo": 10, "mensagem": "Você já se candidatou a essa vaga utilizando o usuário 'teste2'" } ] }
    """
        )
    ),
    N3(
        returnMockData(
            """
    { "erros": [ { "codigo": 22, "mensagem": "text" } ] }
    """
        )
    ),
    /**
     * Seven errors: one with code 13 and six with code 7, and four of the code 7 entries share the
     * same message.
     */
    N4(
        returnMockData(
            """
    { "erros": [ { "codigo": 13, "mensagem": "A vaga requer o nível de escolaridade mínimo Ensino Fundamental (1o. Grau) completo" }, { "codigo": 7, "mensagem": "Vaga exclusiva para pessoas com deficiência." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher sua região de interesse." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." }, { "codigo": 7, "mensagem": "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento." } ] }
    """
        )
    ),
    /**
     * MockInterceptor sends this with status 200, so an error list arrives under a success code.
     */
    N5(
        returnMockData(
            """
    { "erros": [ { "codigo": 15, "mensagem": "text" } ] }
    """
        )
    ),
    SpecialReturn(
        returnMockData(
            """
    { "erros": [ { "codigo": 14, "mensagem": "Seu perfil comportamental VAGAS ETALENT precisar estar visível para empresas para conseguir se candidatar a essa vaga." } ] }
    """
        )
    )
}
