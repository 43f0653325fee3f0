/*
 * Enumerates three outcome kinds, ERROR, SUCCESS and ORGANIC, with no attached values.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

enum class AnalyticsNonInteractionType {
    ERROR, SUCCESS, ORGANIC
}
