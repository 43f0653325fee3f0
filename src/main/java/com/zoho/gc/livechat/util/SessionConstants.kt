package com.zoho.gc.livechat.util

import android.content.Context
import com.zoho.gc.livechat.LiveChatViewModel
import com.zoho.gc.livechat.database.ZDGCDatabase
import com.zoho.gc.livechat.network.ConversationApi
import com.zoho.gc.livechat.network.GcNewNetworkInterface
import com.zoho.gc.livechat.network.LiveChatState

/**
 * The values the host gives the chat session (its session variables); they go with the next
 * session start, or to the running session on update.
 */
object SessionConstants {
    var sessionVariableValues = ArrayList<HashMap<String, Any>>()
    val helper = Helper

    object Helper {
        fun setSessionVariables(values: ArrayList<HashMap<String, Any>>) {
            sessionVariableValues = values
        }

        /** Sends them to the bot's running session; the (activity) context finishes once sent. */
        fun updateSessionVariables(context: Context, orgId: String, botId: String, values: ArrayList<HashMap<String, Any>>) {
            sessionVariableValues = values
            AsyncRunner.run {
                val session = ZDGCDatabase.getInstance(context).sessionDao().getSession(botId).blockingGet() ?: return@run
                LiveChatViewModel.withAuthHeaders { headers ->
                    ConversationApi(GcNewNetworkInterface.GcNewNetworkProvider.createService(LiveChatState.token))
                        .updateSessionVariables(ActivityFinishCallback(context), botId, orgId, session.sessionId,
                            hashMapOf("sessionVariableValues" to values), headers)
                }
            }
        }
    }
}
