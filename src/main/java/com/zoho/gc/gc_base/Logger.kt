package com.zoho.gc.gc_base

import android.util.Log

/**
 * The chat's debug log: silent until the host turns it on through ZohoGC.enableLog.
 */
object Logger {
    private var logsEnabled = false

    fun setLogsEnabled(enabled: Boolean) {
        logsEnabled = enabled
    }

    fun checkAndLogMessage(message: String?) {
        if (logsEnabled) Log.d("ZohoGC", message ?: "")
    }
}
