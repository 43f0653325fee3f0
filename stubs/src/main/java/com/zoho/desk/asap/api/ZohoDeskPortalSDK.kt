// Stand-in for the help-desk portal SDK's entry point (not served by any registry): keeps the
// portal the app initialises.
package com.zoho.desk.asap.api

import android.content.Context
import android.util.Log

class ZohoDeskPortalSDK private constructor(val context: Context) {

    enum class DataCenter { US }

    var orgId: Long? = null
        private set
    var appId: String? = null
        private set
    var dataCenter: DataCenter? = null
        private set

    fun initDesk(orgId: Long, appId: String?, dataCenter: DataCenter) {
        this.orgId = orgId
        this.appId = appId
        this.dataCenter = dataCenter
        Logger.log("initDesk $orgId $dataCenter")
    }

    fun clearDeskPortalData() {
        Logger.log("clearDeskPortalData")
    }

    object Logger {
        var enabled = false
            private set

        @JvmStatic
        fun enableLogs() {
            enabled = true
        }

        fun log(message: String) {
            if (enabled) Log.d("ZohoDeskPortalSDK", message)
        }
    }

    companion object {
        private var instance: ZohoDeskPortalSDK? = null

        @JvmStatic
        fun getInstance(context: Context): ZohoDeskPortalSDK? =
            instance ?: ZohoDeskPortalSDK(context.applicationContext ?: context).also { instance = it }
    }
}
