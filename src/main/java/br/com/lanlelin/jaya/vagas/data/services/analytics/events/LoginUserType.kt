/*
 * Login-method labels, chosen by the isAnEmail flag in LoginAnalyticsEvents.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class LoginUserType(val value: String) {
    USER("usuario"),
    EMAIL("email")
}
