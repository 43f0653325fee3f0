/*
 * Sends analytics events to AnalyticsManager.sendFirebaseEvent under one of four event names:
 * "screenview", "interaction", "non_interaction", or the promotion's own type. Interaction and
 * non-interaction events are changed in place. Their action and label are rewritten according to
 * the given type, then the event's bundle is sent and the same object is returned to the caller.
 * setUserProperty takes the user id from SessionManager and passes it straight to the manager, not
 * through sendEvent. Each public method also writes a debug log through VagasLog.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics

import android.os.Bundle
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsPromotionEvent
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

class Analytics(
    private val analyticsManager: AnalyticsManager,
    private val sessionManager: SessionManager,
) {

    fun onScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screenName)
        }
        sendEvent("screenview", bundle)
        VagasLog.d("AnalyticsEvent ScreenName: $bundle")
    }

    // Interaction
    fun onInteractionEvent(
        event: AnalyticsEvent,
        type: AnalyticsInteractionType,
    ): AnalyticsEvent {
        event.apply {
            // The action and label are rewritten before event.bundle is read, so the sent bundle
            // comes after the rewrite. The caller's object is changed too, since the same instance
            // is returned.
            action = onActionHandle(action, type)
            // Every interaction label is trimmed first. Only some types go on to format it.
            label = onLabelInteractionHandle(label.trim(), type)
        }
        sendEvent("interaction", event.bundle)
        VagasLog.d("AnalyticsEvent Interaction: ${event.bundle}")
        return event
    }

    // Non Interaction
    fun onNonInteractionEvent(
        analyticsEvent: AnalyticsEvent,
        interactionType: AnalyticsNonInteractionType,
    ): AnalyticsEvent {
        analyticsEvent.apply {
            label = onLabelNonInteractionHandle(label.trim(), interactionType)
        }
        sendEvent("non_interaction", analyticsEvent.bundle)
        VagasLog.d("AnalyticsEvent NonInteraction: ${analyticsEvent.bundle}")
        return analyticsEvent
    }

    // Promotion
    fun onPromotionEvent(analyticsPromotionEvent: AnalyticsPromotionEvent): AnalyticsPromotionEvent {

        // The promotion's type doubles as the event name, for example "view_promotion" or
        // "select_promotion" from AppUpdateAnalyticsEvents.
        val eventType = analyticsPromotionEvent.promotion.type

        VagasLog.d("AnalyticsEvent onPromotionEvent: eventType($eventType), " +
                "promotionBundle: ${analyticsPromotionEvent.bundle}")

        sendEvent(eventType, analyticsPromotionEvent.bundle)
        return analyticsPromotionEvent
    }

    fun setUserProperty() {
        // With no user, the safe call yields null and toString() turns it into the string "null",
        // which is what gets set as the property.
        analyticsManager.setUserProperty(this.sessionManager.getUser()?.id.toString())
        VagasLog.d("AnalyticsEvent UserProperty: ${this.sessionManager.getUser()?.id.toString()}")
    }

    // Private Functions
    private fun sendEvent(eventType: String, bundle: Bundle) {
        this.analyticsManager.sendFirebaseEvent(eventType, bundle)
    }

    /**
     * A CLICK action becomes the CLICK value, a colon, then the formatted action. A SWIPE discards
     * the action and uses only the SWIPE value. Any other type, such as IDIOM, keeps the action
     * unchanged.
     */
    private fun onActionHandle(action: String, interactionType: AnalyticsInteractionType): String {
        return when (interactionType) {
            AnalyticsInteractionType.CLICK -> "${AnalyticsInteractionType.CLICK.value}:${action.formatToAnalyticsTextMode()}"
            AnalyticsInteractionType.SWIPE -> AnalyticsInteractionType.SWIPE.value
            else -> action
        }
    }

    /**
     * Only SWIPE and IDIOM labels are formatted. A CLICK label stays as trimmed, so click callers
     * must pass labels already in their final form.
     */
    private fun onLabelInteractionHandle(label: String, interactionType: AnalyticsInteractionType): String {
        return when (interactionType) {
            AnalyticsInteractionType.SWIPE,
            AnalyticsInteractionType.IDIOM -> label.formatToAnalyticsTextMode()
            else -> label
        }
    }

    /**
     * This when has no else branch, so a new AnalyticsNonInteractionType value must be handled
     * here before the code compiles. ORGANIC labels are only trimmed.
     */
    private fun onLabelNonInteractionHandle(label: String, nonInteractionType: AnalyticsNonInteractionType): String {
        return when (nonInteractionType) {
            AnalyticsNonInteractionType.SUCCESS,
            AnalyticsNonInteractionType.ERROR -> label.formatToAnalyticsTextMode()
            AnalyticsNonInteractionType.ORGANIC -> label
        }
    }
}
