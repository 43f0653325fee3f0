/*
 * Builds the analytics events for the recommendations screen and for its entry points on the
 * dashboard. Each method builds one AnalyticsEvent and passes it to the injected Analytics
 * instance. Ids and actions come from the RecommendationsEvents enum, and categories come from the
 * two screen-name constants below. Labels supplied by the caller go through
 * formatToAnalyticsTextMode before they are sent. The class keeps no state besides the Analytics
 * reference, so its methods can be called in any order, and each returns whatever the Analytics
 * call returns.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_BANNER_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_BANNER_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_ERROR_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_ERROR_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_ERROR_LABEL
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_HIGHTLIGHT_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_HIGHTLIGHT_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_ITEM_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_ITEM_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_NAV_ITEM_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_NAV_ITEM_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_NOT_FOUND_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_NOT_FOUND_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_NOT_FOUND_LABEL
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_SHARE_ITEM_ACTION
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsEvents.EVENT_SHARE_ITEM_ID
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType.CLICK
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElement
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode

/**
 * Category for onBannerClick and onVacancyHightlightClick, even though both methods belong to the
 * recommendations class.
 */
const val analyticsDashboardScreenName = "dashboard"
/**
 * Serves as the screen-view name and as the category of every other event in this class. Changing
 * it moves the screen view and those clicks together.
 */
const val analyticsRecommendationsScreenName = "minhas-recomendacoes"

class RecommendationsAnalyticsEvents(private val analytics: Analytics) {

    fun onScreenView() =
        analytics.onScreenView(analyticsRecommendationsScreenName)

    /**
     * Sends only the fixed id and action pair, with no label and no custom element.
     */
    fun onNavigationItemClick() =
        analytics.onInteractionEvent(
            event = AnalyticsEvent(
                id = EVENT_NAV_ITEM_ID.value,
                action = EVENT_NAV_ITEM_ACTION.value,
                category = analyticsRecommendationsScreenName
            ),
            type = CLICK
        )

    /**
     * Uses the dashboard category rather than the recommendations one, like
     * onVacancyHightlightClick.
     */
    fun onBannerClick() =
        analytics.onInteractionEvent(
            event = AnalyticsEvent(
                id = EVENT_BANNER_ID.value,
                action = EVENT_BANNER_ACTION.value,
                category = analyticsDashboardScreenName
            ),
            type = CLICK
        )

    /**
     * The button text becomes the label after formatToAnalyticsTextMode. jobCustomElement is
     * required here, while onVacancyHightlightClick accepts null.
     */
    fun onItemClick(buttonLabel: String, jobCustomElement: JobCustomElement) =
        analytics.onInteractionEvent(
            event = AnalyticsEvent(
                id = EVENT_ITEM_ID.value,
                action = EVENT_ITEM_ACTION.value,
                label = buttonLabel.formatToAnalyticsTextMode(),
                category = analyticsRecommendationsScreenName,
                customElement = jobCustomElement
            ),
            type = CLICK
        )

    /**
     * Has the same shape as onItemClick. The two events differ only in the id and action values
     * taken from the share constants.
     */
    fun onShareItemClick(itemLabel: String, jobCustomElement: JobCustomElement) =
        analytics.onInteractionEvent(
            event = AnalyticsEvent(
                id = EVENT_SHARE_ITEM_ID.value,
                action = EVENT_SHARE_ITEM_ACTION.value,
                label = itemLabel.formatToAnalyticsTextMode(),
                category = analyticsRecommendationsScreenName,
                customElement = jobCustomElement
            ),
            type = CLICK
        )

    /**
     * Here the label is a fixed enum value rather than caller text, and no custom element is
     * attached. The when is the function's result and has no else branch, so it must cover every
     * RecommendationButtonEventType value, and any new value needs its own branch here.
     */
    fun onButtonClick(recommendationButtonEventType: RecommendationButtonEventType) =
        when (recommendationButtonEventType) {

            RecommendationButtonEventType.NOT_FOUND ->
                analytics.onInteractionEvent(
                    AnalyticsEvent(
                        id = EVENT_NOT_FOUND_ID.value,
                        action = EVENT_NOT_FOUND_ACTION.value,
                        label = EVENT_NOT_FOUND_LABEL.value,
                        category = analyticsRecommendationsScreenName,
                    ),
                    type = CLICK
                )

            RecommendationButtonEventType.ERROR ->
                analytics.onInteractionEvent(
                    AnalyticsEvent(
                        id = EVENT_ERROR_ID.value,
                        action = EVENT_ERROR_ACTION.value,
                        label = EVENT_ERROR_LABEL.value,
                        category = analyticsRecommendationsScreenName,
                    ),
                    type = CLICK
                )
        }

    /**
     * A null jobCustomElement is passed straight into AnalyticsEvent. The event goes under the
     * dashboard category.
     */
    fun onVacancyHightlightClick(buttonLabel: String, jobCustomElement: JobCustomElement?) =
        analytics.onInteractionEvent(
            AnalyticsEvent(
                id = EVENT_HIGHTLIGHT_ID.value,
                action = EVENT_HIGHTLIGHT_ACTION.value,
                label = buttonLabel.formatToAnalyticsTextMode(),
                category = analyticsDashboardScreenName,
                customElement = jobCustomElement
            ),
            type = CLICK
        )
}
