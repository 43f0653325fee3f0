/*
 * Reports the vacancy details screen. onScreenView sends the screen name, and onButtonClick sends
 * one click event built from the SearchDetailsEvents id and action, with the same screen name as
 * its category. The button text goes through formatToAnalyticsTextMode before it becomes the
 * label, and the job element is attached as the custom element.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.SearchDetailsEvents.EVENT_CANDIDACY_BUTTON_ITEM_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.SearchDetailsEvents.EVENT_CANDIDACY_BUTTON_ITEM_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType.CLICK
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElement
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode

/**
 * Shared by the screen view and the click category, so changing it changes both together.
 */
const val analyticsVacancyDetailsScreenName = "detalhes-da-vaga"

class SearchDetailsAnalyticsEvents(private val analytics: Analytics) {

    fun onScreenView() =
        analytics.onScreenView(analyticsVacancyDetailsScreenName)

    fun onButtonClick(buttonLabel: String, jobCustomElement: JobCustomElement) =
        analytics.onInteractionEvent(
            event = AnalyticsEvent(
                id = EVENT_CANDIDACY_BUTTON_ITEM_ID.value,
                action = EVENT_CANDIDACY_BUTTON_ITEM_ACTION.value,
                category = analyticsVacancyDetailsScreenName,
                label = buttonLabel.formatToAnalyticsTextMode(),
                customElement = jobCustomElement
            ),
            type = CLICK
        )
}
