/*
 * Reports the result of a job application as a non-interaction event on the
 * "resultado-candidatura" screen. The success and failure events share a category and action. They
 * differ in label, in type, and in the error element that only failures attach. Both SUCCESS and
 * ERROR make Analytics format the label after trimming it. The job element passed in is attached
 * as customElement on both paths.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.ErrorCustomElement
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElement

/**
 * A top-level public constant, so it can be read from outside this class by its name alone.
 */
const val analyticsApplicationResultScreenName = "resultado-candidatura"

class JobApplicationAnalyticsEvents(
    private val analytics: Analytics,
) {

    /**
     * On success, the errors argument is left at whatever default AnalyticsEvent declares.
     */
    fun onJobApplicationSuccessResponse(jobCustomElement: JobCustomElement): AnalyticsEvent {
        return analytics.onNonInteractionEvent(
            AnalyticsEvent(
                category = JobApplicationEvents.EVENT_ITEM_ID.value,
                action = JobApplicationEvents.EVENT_ITEM_ACTION.value,
                label = JobApplicationEvents.EVENT_SUCCESS_LABEL.value,
                screenName = analyticsApplicationResultScreenName,
                customElement = jobCustomElement
            ),
            AnalyticsNonInteractionType.SUCCESS
        )
    }

    /**
     * The failure event carries the same job element as the success event, plus the caller's error
     * details.
     */
    fun onJobApplicationFailedResponse(
        jobCustomElement: JobCustomElement,
        errors: ErrorCustomElement
    ): AnalyticsEvent {
        return analytics.onNonInteractionEvent(
            AnalyticsEvent(
                category = JobApplicationEvents.EVENT_ITEM_ID.value,
                action = JobApplicationEvents.EVENT_ITEM_ACTION.value,
                label = JobApplicationEvents.EVENT_FAILED_LABEL.value,
                screenName = analyticsApplicationResultScreenName,
                customElement = jobCustomElement,
                errors = errors
            ),
            AnalyticsNonInteractionType.ERROR
        )
    }
}
