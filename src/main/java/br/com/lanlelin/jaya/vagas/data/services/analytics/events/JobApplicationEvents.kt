/*
 * String constants for job-application analytics. The first four are the category, action, and
 * success and failure labels read by JobApplicationAnalyticsEvents. The rest come in pairs, each
 * with an _ID value and a matching _ACTION value for one button: apply on the external site, edit
 * curriculum, send by email, close, and return to search.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class JobApplicationEvents(val value: String) {
    // Generic -------------------------------------------------------------------------------------
    EVENT_ITEM_ID("candidatura"),
    /**
     * JobApplicationAnalyticsEvents uses EVENT_ITEM_ID as the event category, not as an
     * identifier.
     */
    EVENT_ITEM_ACTION("resposta-de-tentativa-de-candidatura"),

    // Positive ------------------------------------------------------------------------------------
    EVENT_SUCCESS_LABEL("candidatura-efetuada"),

    // Negative ------------------------------------------------------------------------------------
    EVENT_FAILED_LABEL("candidatura-nao-efetuada"),

    // External Button -----------------------------------------------------------------------------
    EVENT_EXTERNAL_BUTTON_ID("candidate-se-no-site"),
    EVENT_EXTERNAL_BUTTON_ACTION("botao-candidate-se-no-site-vaga-com-preenchimento-de-fichas-teste"),

    // Edit Curriculum Button ---------------------------------------------------------------------------
    EVENT_CURRICULUM_ID("editar-curriculo"),
    EVENT_CURRICULUM_ACTION("botao-abrir-edicao-de-curriculo"),

    // Send to Email Button-------------------------------------------------------------------------------------
    EVENT_SEND_TO_ID("enviar-vaga-por-email"),
    EVENT_SEND_TO_ACTION("botao-enviar-vaga-por-email"),

    // Close Button -----------------------------------------------------------------------------
    EVENT_CLOSE_BUTTON_ID("fechar-tela"),
    EVENT_CLOSE_BUTTON_ACTION("botao-fechar"),

    // Go To Search Button -------------------------------------------------------------------------
    EVENT_GO_TO_SEARCH_VIEW_ID("voltar-para-pesquisa"),
    EVENT_GO_TO_SEARCH_VIEW_ACTION("botao-voltar-para-pesquisa"),
}
