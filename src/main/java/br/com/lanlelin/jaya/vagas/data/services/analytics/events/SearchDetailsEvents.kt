/*
 * Fixed id and action strings for the candidacy button click event.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class SearchDetailsEvents(val value: String) {

    EVENT_CANDIDACY_BUTTON_ITEM_ID("botao-candidatura"),
    EVENT_CANDIDACY_BUTTON_ITEM_ACTION("no-botao-candidatura"),
}
