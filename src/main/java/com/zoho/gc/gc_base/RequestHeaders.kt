/*
 * Lazily fills and caches the Referer and User-Agent header values in the two mutable fields of
 * RequestHeaders, so a value assigned to referer or userAgent beforehand is returned as is. Each
 * HeaderDefaults getter fills its field only when it is null or empty.
 */
package com.zoho.gc.gc_base

import android.os.Build
import android.text.TextUtils

object RequestHeaders {
    var referer: String? = null
    var userAgent: String? = null

    object HeaderDefaults {
        val refererHeader: String
            get() {
                if (TextUtils.isEmpty(referer)) {
                    referer = ZohoGCUtil.getReferer() + " v1.0_beta03"
                }
                return referer!!
            }

        val userAgentHeader: String
            get() {
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = System.getProperty("http.agent")

                    // Fall back to a user agent built from the device details
                    if (TextUtils.isEmpty(userAgent)) {
                        // Used only when the system http.agent property is null or empty, and
                        // cached in userAgent the same way.
                        userAgent = "(Linux; " +
                                "Android " + Build.VERSION.RELEASE + "; " +
                                Build.MODEL + "Build/" + Build.DISPLAY + ")"
                    }
                }
                return userAgent!!
            }
    }
}
