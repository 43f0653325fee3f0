/*
 * Reads the knowledge-base settings from the SDK's server settings on each access and works out
 * the selected language: the configured one, else the device's.
 */
package com.zoho.desk.asap.kb.utils

import android.content.Context
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.kb.ZDPortalKB
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import org.json.JSONArray
import java.util.Locale

/** The knowledge base's language and display settings. */
class KbUtil private constructor() {

    private val settings get() = ZohoDeskPortalSDK.server.settings

    val showAuthorInfo get() = settings.showAuthorInfo

    val showTimeInfo get() = settings.showTimeInfo

    /**
     * context is not read. Example: with no configured language on a device set to Portuguese, the
     * result is "pt".
     */
    fun getSelectedLanguage(context: Context): String = ZDPortalConfiguration.language ?: Locale.getDefault().language

    /**
     * A null setting gives null. A name that matches no SearchScope constant makes valueOf throw
     * IllegalArgumentException.
     */
    fun getSearchScope(context: Context) = settings.searchScope?.let { ZDPortalKB.SearchScope.valueOf(it) }

    /** The language chooser shows the selected language, and only when the portal has more than one. */
    fun addLangView(context: Context, items: ArrayList<ZPlatformViewData>) {
        items.find { it.key == "zpLangChooser" }?.run {
            // If the selected language is not among the portal's languages, the chooser gets null
            // data.
            setData(settings.languages[getSelectedLanguage(context)])
            setHide(settings.languages.size < 2)
        }
    }

    /**
     * A JSON array of the languages map's keys.
     */
    fun getLangMenuList(context: Context): String = JSONArray(settings.languages.keys).toString()

    companion object {
        private val instance = KbUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
