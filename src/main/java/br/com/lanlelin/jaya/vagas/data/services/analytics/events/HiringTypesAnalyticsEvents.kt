/*
 * Reports the chosen hiring-type filter as an organic non-interaction event on the "filtros"
 * screen. The label is built from the type name. ORGANIC makes Analytics only trim that label, so
 * the normalisation done here is the label's final form.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType
import br.com.lanlelin.jaya.vagas.presentation.extensions.camelToSnakeCase
import br.com.lanlelin.jaya.vagas.presentation.extensions.capitalizeWords
import br.com.lanlelin.jaya.vagas.presentation.extensions.removeAllSpaces
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

class HiringTypesAnalyticsEvents(private val analytics: Analytics) {

    /**
     * Prefix shared by every hiring-type label. It stays even when the normalised part comes out
     * empty.
     */
    private val hiringTypeStaticLabel = "filtro_mo_"

    fun sendHiringTypeToAnalytics(hiringType: String): AnalyticsEvent {
        return analytics.onNonInteractionEvent(
            AnalyticsEvent(
                category = HiringTypeEvents.EVENT_CATEGORY.value,
                action = HiringTypeEvents.EVENT_ACTION.value,
                label = formatFilterTypeOption(hiringType),
                screenName = "filtros"
            ),
            AnalyticsNonInteractionType.ORGANIC
        )
    }

    /**
     * The type is lowercased, its words are capitalised, its spaces are removed, then it is
     * converted to snake case and its accents are stripped. If a nullable step yields null, the
     * label falls back to the bare prefix.
     */
    private fun formatFilterTypeOption(type: String): String {
        return hiringTypeStaticLabel + (type
            .lowercase()
            .capitalizeWords()
            .removeAllSpaces()
            ?.camelToSnakeCase()
            ?.removeAccents() ?: "")
    }
}
