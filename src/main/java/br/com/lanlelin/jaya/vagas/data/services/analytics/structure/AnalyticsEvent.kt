/*
 * Holds the fields of one analytics event and flattens them into an Android Bundle keyed by
 * AnalyticsEventKeys. The bundle getter builds a new Bundle on every read. Changes made to the var
 * fields (action, label, customElement, errors) therefore show up the next time it is read.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.os.Bundle
import java.io.Serializable

/**
 * Blank strings stand for "not set": bundle leaves them out of the Bundle instead of writing
 * empty values.
 */
class AnalyticsEvent(
    val id: String = "",
    val category: String = "",
    var action: String = "",
    var label: String = "",
    val value: Long = 0,
    val screenName: String = "",
    var customElement: JobCustomElement? = null,
    var errors: ErrorCustomElement? = null
) {

    val bundle: Bundle get() {
        val bundle = Bundle()

        if (category.isNotEmpty()) {
            bundle.putString(AnalyticsEventKeys.EVENT_CATEGORY.keyValue, category)
        }

        if (action.isNotEmpty()) {
            bundle.putString(AnalyticsEventKeys.EVENT_ACTION.keyValue, action)
        }

        if (label.isNotEmpty()) {
            bundle.putString(AnalyticsEventKeys.EVENT_LABEL.keyValue, label)
        }

        if (screenName.isNotEmpty()) {
            bundle.putString(AnalyticsEventKeys.SCREEN_NAME.keyValue, screenName)
        }

        // Custom and error elements go into the Bundle as their nested maps, not as the element
        // objects themselves.
        customElement?.let {
            bundle.putSerializable(AnalyticsEventKeys.CUSTOM.keyValue, it.toMap() as Serializable)
        }

        errors?.let {
            bundle.putSerializable(AnalyticsEventKeys.ERRORS.keyValue, it.toMap() as Serializable)
        }

        // The value is written unconditionally, so an event built without one still carries
        // event_value 0.
        bundle.putLong(AnalyticsEventKeys.EVENT_VALUE.keyValue, value)

        return bundle
    }
}
