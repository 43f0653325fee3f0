package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

/**
 * An in-app promotion as Firebase reports it; type is the event name (view_promotion,
 * select_promotion).
 */
class Promotion(
    val type: String,
    val id: String,
    val name: String,
    val creativeName: String,
    val creativeSlot: String,
    val locationId: String
)
