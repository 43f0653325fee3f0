/*
 * Category and action strings for login analytics. EVENT_LOGIN_ACTION serves as the category of
 * most login events, not as their action.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class LoginEvents(val value: String) {
    EVENT_HELP_ACTION("ajuda"),
    EVENT_PROFILE_BUTTON_ACTION("cadastro:candidato"),
    EVENT_LOGIN_ACTION("login:candidato"),
    EVENT_IDIOM_ACTION("selecionou-idioma"),
    EVENT_SUCCESS_LOGIN("sucesso:login"),
    EVENT_ERROR_LOGIN_ACTION("erro:login"),
}
