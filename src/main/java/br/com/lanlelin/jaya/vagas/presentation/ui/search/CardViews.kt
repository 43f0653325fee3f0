/*
 * Integer view-type codes, one per kind of card or list item in search.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search

enum class CardViews(val value: Int) {
    MATCH_CARD(0),
    HISTORIC_CARD(1),
    TIP_CARD(2),
    NO_CARDS(3),
    RECOMMENDATION_ITEM(4)
}
