package com.zoho.desk.asap.common.utils

import android.content.Context
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZohoDeskPortalSDK

class ZDPCommonUtil(private val context: Context) {

    /** The server's message, else the given text (-1 for none). */
    fun checkAndGetErrorMsg(exception: ZDPortalException, fallbackRes: Int): String? =
        exception.errorMsg?.takeIf { it.isNotBlank() } ?: fallbackRes.takeIf { it != -1 }?.let { context.getString(it) }

    /** The portal's name of a language, e.g. "pt" gives "Português". */
    fun getLanguageFromLocale(locale: String): String = ZohoDeskPortalSDK.server.settings.languages[locale] ?: locale
}
