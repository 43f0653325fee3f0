/*
 * Maps each analytics field to the string key it is stored under in an event Bundle;
 * AnalyticsEvent reads keyValue when filling one.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

enum class AnalyticsEventKeys(val keyValue: String) {
    EVENT_CATEGORY("event_category"),
    EVENT_ACTION("event_action"),
    EVENT_LABEL("event_label"),
    EVENT_VALUE("event_value"),
    SCREEN_NAME("screen_name"),
    EVENT_DEBUG("is_debug"),
    CUSTOM("custom"),
    ERRORS("errors")
}
