/*
 * Canned JSON bodies for the mock layer, built as UTF-8 bytes by returnMockData. Two private
 * constants, a job ad and a recommendation, are spliced into several entries through string
 * templates, so editing one changes every body that embeds it. MockInterceptor reads
 * getMatchOfTheDay and getRecommendationDetails directly for recommendation paths.
 */
package br.com.lanlelin.jaya.network.apiMockResponseService

/**
 * Same shape as the getMatchOfTheDay body, but with an empty candidato_versus_vaga list.
 */
val emptyRecommendation: ByteArray = returnMockData("""{"candidato_versus_vaga":[]}""")


/**
 * Used by both mock enums. An empty input gives an empty array, which becomes a zero-length
 * response body.
 */
fun returnMockData(inputString: String): ByteArray {
    return inputString.toByteArray(Charsets.UTF_8)
}

/**
 * The raw string spans lines, so its newlines fall between JSON tokens as whitespace and the text
 * stays valid. It is embedded in searchOpportunities, getOpportunity, getJobClosed and
 * getStatusHistoric.
 */
private const val MOCK_JOB = """{"id":"1","cargo":"Analista de Sistemas","nome_da_empresa":"Empresa","hierarquia":"Pleno",
"local":"São Paulo / SP","modelo_local_trabalho":"Presencial","data_de_publicacao":"2024-01-10",
"exclusiva_para_deficiente":false,"modelo_contratual":"Efetivo – CLT","ja_se_candidatou":false,"logo_empresa":null,
"quantidade_de_posicoes":1,"salario":{"formatado":"A combinar"},"fonte":17}"""

/**
 * Embedded in getMatchOfTheDay and getRecommendationDetails, which MockInterceptor serves for
 * match_ia_h and detalhe_vaga paths.
 */
private const val MOCK_RECOMMENDATION = """{"id":"1","cod_vaga":"1","vacancy_title":"Analista de Sistemas",
"company_name":"Empresa","level":"Pleno","location":"São Paulo / SP","type_of_workplace":"Presencial",
"opening_date":"2024-01-10","pcd":false,"url":"","fonte":17}"""

/**
 * The body MockInterceptor answers each RequestsRules entry with. Calls whose reply has no body
 * get an empty one.
 */
enum class MockedDataResponse(val response: ByteArray) {
    getMinVersion(returnMockData("""{"versao_minima":"1.0.0"}""")),
    getOffToken(returnMockData("""{"access_token":"mock-off-token","token_type":"Bearer"}""")),
    basicLogin(returnMockData("""{"access_token":"mock-user-token","token_type":"Bearer"}""")),
    getLanguages(returnMockData("""{"idiomas":[]}""")),
    getCountries(returnMockData("""[{"id":1,"nome":"Brasil"},{"id":2,"nome":"Argentina"}]""")),
    getDocTypes(returnMockData("""[{"id":1,"nome":"DNI","pais_id":2}]""")),
    getUserInfo(returnMockData("""{"id":1,"identidade":"usuario","nome":"Usuário Teste","foto":null,
        "token":"Bearer mock-user-token","minimo_preenchido":true,"termo_de_aceite":{"data":"2024-01-10"},
        "email":"usuario@example.com"}""")),
    /**
     * The empty-string entries here and below produce zero-length bodies, not "{}".
     */
    sendDeviceInfo(returnMockData("")),
    getLocales(returnMockData("""{"estados":[{"uf":"SP","nome":"São Paulo"}],
        "cidades":[{"nome":"São Paulo","descricao":"São Paulo - SP"}]}""")),
    /**
     * A single page holding the one shared ad, so total, page count and current page are all 1.
     */
    searchOpportunities(returnMockData("""{"total":1,"numero_de_paginas":1,"pagina_atual":1,"anuncios":[$MOCK_JOB]}""")),
    /**
     * getOpportunity and getJobClosed return the identical ad body.
     */
    getOpportunity(returnMockData(MOCK_JOB)),
    getJobClosed(returnMockData(MOCK_JOB)),
    sendTermsAcceptance(returnMockData("")),
    jobApplication(returnMockData("""{"candidatura_id":1}""")),
    registerDevice(returnMockData("")),
    deleteAccount(returnMockData("")),
    checkDeletionSolicitaionInfo(returnMockData("")),
    getFavoritesSearch(returnMockData("""[{"id":1,"texto":"Analista","localizacao":"São Paulo","novas_vagas":2}]""")),
    saveFavoriteSearch(returnMockData("""{"id":1,"texto":"Analista","localizacao":"São Paulo"}""")),
    removeFavoriteSearch(returnMockData("")),
    getHistoricCard(returnMockData("""{"total":1,"candidaturas":[{"candidatura_id":1,"nome_da_empresa":"Empresa",
        "cargo":"Analista de Sistemas","logo_empresa":null,"curriculo_visualizado":true}]}""")),
    getAllHistoric(returnMockData("""{"pagina":1,"total":1,"meses":[{"mes":"Janeiro","ano":"2024","candidaturas":[
        {"candidatura_id":1,"nome_da_empresa":"Empresa","cargo":"Analista de Sistemas","logo_empresa":null}]}]}""")),
    getTipOfTheDay(returnMockData("""{"id":"1","tempo_de_leitura":"5 min","foto":"","titulo":"Dica",
        "descricao":["Revise seu currículo."]}""")),
    /**
     * The status dates use a different format from the ad's data_de_publicacao.
     */
    getStatusHistoric(returnMockData("""{"vaga":$MOCK_JOB,"status":[{"nome":"vaga_publicada","ativo":true,
        "data":"10/01/2024"},{"nome":"curriculo_recebido","ativo":true,"data":"11/01/2024"}],"similares":[]}""")),
    /**
     * "fonte" appears both at the top level and inside the embedded recommendation.
     */
    getMatchOfTheDay(returnMockData("""{"candidato_versus_vaga":[$MOCK_RECOMMENDATION],"fonte":17}""")),
    getRecommendationDetails(returnMockData("""{"anuncio_publicado":$MOCK_RECOMMENDATION}""")),
    uploadUserPicture(returnMockData("""{"foto":""}""")),
    getRoles(returnMockData("""{"cargos":["Analista de Sistemas","Auxiliar Administrativo"]}""")),
    getRecentSearches(returnMockData("""[{"cargo":"Analista","local":"São Paulo","data":"2024-01-10 10:00:00"}]""")),
    saveRecentSearches(returnMockData(""))
}
