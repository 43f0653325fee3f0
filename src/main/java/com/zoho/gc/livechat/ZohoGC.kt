/*
 * Entry point for apps: getInstance creates one process-wide ZohoGC, and getRequiredInstance fails
 * until that has happened. show and showFlow record orgId and botId, set the domain and hand
 * launching to ChatLauncher.helper. clearData and the session-variable methods delegate to
 * ChatLauncher.helper and SessionConstants.helper.
 */
package com.zoho.gc.livechat

import android.app.Activity
import android.content.Context
import com.zoho.desk.conversation.ZDChatSDK
import com.zoho.gc.gc_base.Logger
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.asap.AsapChatFragment
import com.zoho.gc.livechat.util.ChatLauncher
import com.zoho.gc.livechat.util.SessionConstants
import java.util.Locale

class ZohoGC(val context: Context) {

    /**
     * Runs once for each constructed instance, so normally once per process via getInstance.
     */
    init {
        ZDChatSDK.setAutoDownload(true)
    }

    /**
     * Reading an empty value logs a warning but still returns the empty string. Only show and
     * showFlow can assign it.
     */
    var orgId = ""
        get() {
            if (field.isEmpty()) {
                Logger.checkAndLogMessage("Org Id should not be empty")
            }
            return field
        }
        private set
    var botId = ""
        get() {
            if (field.isEmpty()) {
                Logger.checkAndLogMessage("Bot Id should not be empty")
            }
            return field
        }
        private set

    companion object {

        private var instance: ZohoGC? = null
        /**
         * Only the first context passed is kept; later calls ignore their argument.
         */
        fun getInstance(context: Context): ZohoGC {
            if (instance==null){
                instance = ZohoGC(context)
            }
            return instance!!
        }

        fun getRequiredInstance(): ZohoGC {
            return instance ?: throw IllegalStateException("ZohoGC not created with context.")
        }

        var userId = ""
        var locale: Locale? = null
    }

    fun show(activity: Activity, orgId: String, botId: String, domain: String) {
        this.orgId = orgId
        this.botId = botId

        ZohoGCUtil.setDomain(domain)
        ChatLauncher.helper.launchChat(activity, orgId, botId)

    }

    fun showFlow(activity: Activity, orgId: String, flowId: String, domain: String) {
        this.orgId = orgId
        // The flow id is stored in botId, so updateSessionVariables sends the flow id for flows.
        this.botId = flowId

        ZohoGCUtil.setDomain(domain)
        ChatLauncher.helper.launchFlow(activity, orgId, flowId)
    }

    fun setDomain(domain: String) {
        ZohoGCUtil.setDomain(domain)
    }
    fun enableLog(isLogEnabled: Boolean) {
        Logger.setLogsEnabled(isLogEnabled)
    }

    fun getChatFragment(): AsapChatFragment {
        return AsapChatFragment()
    }


    /**
     * Also resets the locally held session variables to an empty list.
     */
    fun clearData(clearCallback: ZDChatCallback.ZDClearDataCallback) {
        ChatLauncher.helper.clearData(context, ClearDataAdapter(clearCallback))
        SessionConstants.helper.setSessionVariables(ArrayList())
    }

    fun updateSessionVariables(sessionVariables: ArrayList<HashMap<String, Any>>){
        // Reading empty ids here logs the getter warnings as well as the message below.
        if(orgId.isNotEmpty() && botId.isNotEmpty()){
            SessionConstants.helper.updateSessionVariables(context, orgId, botId, sessionVariables)
        } else {
            Logger.checkAndLogMessage("orgId and widgetId Should not be empty.")
        }
    }

    fun setSessionVariables(sessionVariables: ArrayList<HashMap<String, Any>>) {
        SessionConstants.helper.setSessionVariables(sessionVariables)
    }

}
