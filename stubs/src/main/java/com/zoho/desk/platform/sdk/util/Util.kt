// Stand-in for the portal screen renderer's logger and result record (not served by any registry).
package com.zoho.desk.platform.sdk.util

import android.content.Intent
import android.util.Log

object PlatformLogger {
    fun log(message: String) {
        Log.d("ZPlatform", message)
    }
}

/** What an app opened by a native action answered. */
class ZPlatformResultData(val resultCode: Int, val data: Intent?)
