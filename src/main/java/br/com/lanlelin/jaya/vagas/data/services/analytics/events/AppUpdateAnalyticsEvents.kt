/*
 * Builds the analytics events for the app-update alert and hands them to Analytics: a screen view,
 * view and select promotion events, and a button click. The creative name in each event carries
 * the minimum version stored by setInitialParams. That call must come first, or the events carry
 * the fallback "valor-indisponivel" instead. onView and onSelect differ only in the promotion
 * type, which Analytics uses as the event name.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsPromotionEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.Promotion

class AppUpdateAnalyticsEvents(
    private val analytics: Analytics,
) {
    /**
     * An empty value means the minimum version was never set. It keeps its last value until
     * setInitialParams is called again.
     */
    private var minVersionValue: String = ""

    fun setInitialParams(minVersionValue: String) {
        this.minVersionValue = minVersionValue
    }

    fun onScreenView() {
        analytics.onScreenView("alerta-atualizar-app")
    }

    fun onView(): AnalyticsPromotionEvent = analytics.onPromotionEvent(
        AnalyticsPromotionEvent(
            Promotion(
                type = "view_promotion",
                id = AppUpdateEvents.EVENT_ID.value,
                name = AppUpdateEvents.EVENT_NAME.value,
                creativeName = buildCreativeName(),
                creativeSlot = AppUpdateEvents.EVENT_CREATIVE_SLOT.value,
                locationId = AppUpdateEvents.EVENT_LOCATION_ID.value,
            )
        )
    )

    fun onSelect(): AnalyticsPromotionEvent = analytics.onPromotionEvent(
        AnalyticsPromotionEvent(
            Promotion(
                type = "select_promotion",
                id = AppUpdateEvents.EVENT_ID.value,
                name = AppUpdateEvents.EVENT_NAME.value,
                creativeName = buildCreativeName(),
                creativeSlot = AppUpdateEvents.EVENT_CREATIVE_SLOT.value,
                locationId = AppUpdateEvents.EVENT_LOCATION_ID.value,
            )
        )
    )

    /**
     * Analytics rewrites the action into the click form built from buttonLabel. The label is the
     * creative name, which CLICK leaves untouched apart from trimming.
     */
    fun onClick(buttonLabel: String): AnalyticsEvent {
        return analytics.onInteractionEvent(
            AnalyticsEvent(
                category = AppUpdateEvents.EVENT_NAME.value,
                action = buttonLabel,
                label = buildCreativeName(),
                screenName = "alerta-atualizar-app",
            ),
            AnalyticsInteractionType.CLICK
        )
    }

    fun buildCreativeName(): String {
        // For example, minVersionValue "5.2.0" gives "atualizacao-app:android-5.2.0", and an unset
        // value gives "atualizacao-app:android-valor-indisponivel".
        return "${AppUpdateEvents.EVENT_CREATIVE_NAME.value}android-${getMinVersionName()}"
    }

    private fun getMinVersionName(): String {
        // Only the empty string triggers the fallback. A blank value such as " " is used as it is.
        return if (this.minVersionValue.isNotEmpty()) {
            this.minVersionValue
        } else {
            "valor-indisponivel"
        }
    }
}
