/*
 * Fixed strings for the app-update promotion. EVENT_CREATIVE_NAME ends in a colon, so
 * buildCreativeName can append the platform and version directly.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class AppUpdateEvents(val value: String) {
    EVENT_ID("atualizacao"),
    EVENT_NAME("atualizacao-app-vagas"),
    EVENT_CREATIVE_NAME("atualizacao-app:"),
    EVENT_CREATIVE_SLOT("popup"),
    EVENT_LOCATION_ID("atualizacao-app-mensagem"),
}
