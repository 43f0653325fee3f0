/*
 * Two kinds of recommendation-button event: NOT_FOUND and ERROR.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class RecommendationButtonEventType {
    NOT_FOUND,
    ERROR
}
