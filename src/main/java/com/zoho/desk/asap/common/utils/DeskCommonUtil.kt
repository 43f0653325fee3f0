package com.zoho.desk.asap.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Strings, images, dates and theme of the portal screens, in the language and theme the app
 * configured (ZDPortalConfiguration).
 */
class DeskCommonUtil private constructor() {

    val isDarkTheme: Boolean
        get() = ZDPortalConfiguration.themeType == ZDPThemeType.DARK

    val locale: Locale?
        get() = ZDPortalConfiguration.language?.let { Locale.forLanguageTag(it) }

    val isSideMenuEnabled: Boolean
        get() = ZohoDeskPortalSDK.server.settings.sideMenu

    /** The category a knowledge-base search from the current screen is limited to. */
    var currentKBSearchCategory: String? = null

    fun getString(context: Context, id: Int): String = context.getString(id)

    fun getString(context: Context, id: Int, arg: Any?): String = context.getString(id, arg)

    /** The text for count: one for "1", zero for "0", else many; count fills its placeholder. */
    fun getString(context: Context, one: Int, many: Int, zero: Int, count: String): String =
        context.getString(when (count) { "1" -> one; "0" -> zero; else -> many }, count)

    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** Initials shown while a picture loads or when there is none, e.g. "Ana Souza" gives "AS". */
    fun getPlaceHolderText(name: String?): String? =
        name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.take(2)
            ?.joinToString("") { it.first().uppercase() }?.takeIf { it.isNotEmpty() }

    /** Whole years from an ISO time to now. */
    fun calculateYearElapsed(context: Context, time: String): Int {
        val then = Calendar.getInstance().apply { timeInMillis = getDisplayTime(context, time) ?: return 0 }
        val now = Calendar.getInstance()
        val years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR)
        return if (now.get(Calendar.DAY_OF_YEAR) < then.get(Calendar.DAY_OF_YEAR)) years - 1 else years
    }

    /** Milliseconds of a server time (ISO 8601, UTC); null when absent or unreadable. */
    fun getDisplayTime(context: Context, time: String?): Long? = time?.let {
        runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(it)?.time
        }.getOrNull()
    }

    fun getFullDisplayDate(context: Context, time: Long?): String =
        time?.let { DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale ?: Locale.getDefault()).format(it) } ?: ""

    companion object {
        private val instance = DeskCommonUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
