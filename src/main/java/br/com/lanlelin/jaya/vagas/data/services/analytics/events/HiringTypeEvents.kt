/*
 * Category and action strings sent with every hiring-type filter event by
 * HiringTypesAnalyticsEvents.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class HiringTypeEvents(val value: String) {
    // Main
    EVENT_CATEGORY("tipo_de_contratacao"),

    // Actions
    EVENT_ACTION("filtro:coleta_tipo_de_contratacao")
}
