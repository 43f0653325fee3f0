// Stand-in for the help-desk portal SDK's entry point (not served by any registry): keeps the
// portal the app initialises and hands the portal APIs the in-process help-desk server (PortalServer).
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

    /** Connects to the portal: a fresh server session, loaded from its data file. */
    fun initDesk(orgId: Long, appId: String?, dataCenter: DataCenter) {
        this.orgId = orgId
        this.appId = appId
        this.dataCenter = dataCenter
        server = PortalServer.load(context)
        Logger.log("initDesk $orgId $dataCenter")
    }

    /** Signs the portal user out and drops what the SDK keeps locally. */
    fun clearDeskPortalData() {
        server.signOut()
        clearHooks.forEach { it() }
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
        /** What the SDK's parts keep locally, dropped by clearDeskPortalData. */
        val clearHooks = arrayListOf<() -> Unit>()
        private var serverOrNull: PortalServer? = null

        /** The server the portal APIs talk to; loaded on first use when initDesk was not called. */
        var server: PortalServer
            get() = serverOrNull ?: PortalServer.load(requireNotNull(instance).context).also { serverOrNull = it }
            private set(value) { serverOrNull = value }

        @JvmStatic
        fun getInstance(context: Context): ZohoDeskPortalSDK? =
            instance ?: ZohoDeskPortalSDK(context.applicationContext ?: context).also { instance = it }
    }
}
