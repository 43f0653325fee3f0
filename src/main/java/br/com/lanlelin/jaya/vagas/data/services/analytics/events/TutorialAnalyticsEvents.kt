/*
 * Reports the initial tutorial screen: a screen view, three button clicks and page swipes, all
 * under the literal category "tela-inicial". In each click the id comes from TutorialEvents and
 * the caller's button text is sent unformatted as the action. The other event classes here put
 * caller text through formatToAnalyticsTextMode and send it as the label instead. The screen name
 * is repeated as a literal in several places, so renaming it means editing each one.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialEvents.EVENT_LOGIN_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialEvents.EVENT_REGISTER_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialEvents.EVENT_SEARCH_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialEvents.EVENT_SEARCH_LABEL
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType.CLICK
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType.SWIPE

class TutorialAnalyticsEvents(private val analytics: Analytics) {

    fun onScreenView() =
        analytics.onScreenView("tela-inicial")

    /**
     * Register and login differ only in their id, and both use the screen name as the label.
     */
    fun onClickRegister(buttonLabel: String) =
        analytics.onInteractionEvent(
            AnalyticsEvent(
                id = EVENT_REGISTER_ACTION.value,
                action = buttonLabel,
                label = "tela-inicial",
                category = "tela-inicial"
            ),
            CLICK
        )

    fun onClickLogin(buttonLabel: String) =
        analytics.onInteractionEvent(
            AnalyticsEvent(
                id = EVENT_LOGIN_ACTION.value,
                action = buttonLabel,
                label = "tela-inicial",
                category = "tela-inicial"
            ),
            CLICK
        )

    /**
     * The label is the fixed EVENT_SEARCH_LABEL instead of the screen name used by the other two
     * clicks.
     */
    fun onClickSearch(buttonLabel: String) =
        analytics.onInteractionEvent(
            AnalyticsEvent(
                id = EVENT_SEARCH_ACTION.value,
                action = buttonLabel,
                label = EVENT_SEARCH_LABEL.value,
                category = "tela-inicial"
            ),
            CLICK
        )

    /**
     * Uses the screen name as the id and the SWIPE type's own value as the action, with the
     * tutorial page text as the label.
     */
    fun onPageSelect(tutorialLabel: String) =
        analytics.onInteractionEvent(
            AnalyticsEvent(
                id = "tela-inicial",
                action = SWIPE.value,
                label = tutorialLabel,
                category = "tela-inicial"
            ),
            SWIPE
        )

}
