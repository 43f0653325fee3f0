/*
 * Lists user interaction kinds, each paired with a string value.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

enum class AnalyticsInteractionType(val value: String) {
    CLICK("clicou"),
    SWIPE("swipe"),
    IDIOM("")
}
