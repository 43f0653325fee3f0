/*
 * Holds the fixed id, action and label strings that RecommendationsAnalyticsEvents puts into each
 * AnalyticsEvent. Each value is used verbatim, so editing a string changes what is sent.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class RecommendationsEvents(val value: String) {

    EVENT_ITEM_ID("recomendacoes"),
    EVENT_ITEM_ACTION("em-uma-recomendacao"),

    EVENT_HIGHTLIGHT_ID("vaga-em-destaque"),
    EVENT_HIGHTLIGHT_ACTION("na-vaga-em-destaque"),

    EVENT_BANNER_ID("baner-de-notificacao-de-recomendacoes"),
    EVENT_BANNER_ACTION("no-baner-de-notificacao-de-recomendacoes"),

    EVENT_NAV_ITEM_ID("aba-recomendacoes"),
    EVENT_NAV_ITEM_ACTION("na-aba-recomendacoes"),

    EVENT_SHARE_ITEM_ID("compartilhar-vaga"),
    EVENT_SHARE_ITEM_ACTION("no-botao-compartilhar"),

    /**
     * Only the NOT_FOUND and ERROR groups have a LABEL entry, because onButtonClick is the only
     * method here that sends a fixed label.
     */
    EVENT_NOT_FOUND_ID("sem-recomendacoes"),
    EVENT_NOT_FOUND_ACTION("no-botao-ver-curriculo"),
    EVENT_NOT_FOUND_LABEL("quero-rever-meu-curriculo"),

    EVENT_ERROR_ID("erro-ao-carregar-recomendacoes"),
    EVENT_ERROR_ACTION("no-botao-de-buscar-vagas"),
    EVENT_ERROR_LABEL("buscar-vagas"),
}
