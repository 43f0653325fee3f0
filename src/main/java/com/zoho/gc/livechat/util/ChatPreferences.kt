package com.zoho.gc.livechat.util

import android.content.Context

/**
 * The chat's stored language choices: the labels' language and the time zones' locale, each with
 * the version of the server resources fetched for it, and the locale last used for a session and
 * for the org.
 */
class ChatPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("zd_gc_preferences", Context.MODE_PRIVATE)

    fun curLocale() = prefs.getString("curLocale", "") ?: ""
    fun curLocaleEndTime() = prefs.getInt("curLocaleEndTime", 0)
    fun currentLang() = prefs.getString("currentLang", "") ?: ""
    fun currentLangEndTime() = prefs.getInt("currentLangEndTime", 0)

    /** The labels' language and their version. */
    fun savePreference(language: String, version: Int) =
        prefs.edit().putString("currentLang", language).putInt("currentLangEndTime", version)
            .putString("sessionLocale", language).apply()

    /** The time zones' locale and their version. */
    fun saveSecondaryPreference(locale: String, version: Int) =
        prefs.edit().putString("curLocale", locale).putInt("curLocaleEndTime", version)
            .putString("orgLocale", locale).apply()

    fun getSessionLocale() = prefs.getString("sessionLocale", "") ?: ""
    fun clearSessionLocale() = prefs.edit().remove("sessionLocale").apply()
    fun getOrgLocale() = prefs.getString("orgLocale", "") ?: ""
    fun clearOrgLocale() = prefs.edit().remove("orgLocale").apply()
    fun clear() = prefs.edit().clear().apply()
}
