/*
 * Turns a session response into an active session entity, saves it and makes its id the view
 * model's session. It then converts any returned chats and posts true to sessionActive.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.database.ZDGCSessionEntity
import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDGCSession
import retrofit2.Response

internal class SessionCallback(
    private val viewModel: LiveChatViewModel,
) : ResponseListener<ZDGCSession?> {

    override fun onResponse(retrofitResponse: Response<ZDGCSession?>) {
        // Without a body, nothing is saved and sessionActive is not posted.
        retrofitResponse.body()?.let { body ->
            val entity = ZDGCSessionEntity().apply {
                id = body.id
                appId = body.appId
                active = true
                scopeId = body.scopeId
                // A missing user object or field becomes an empty string, so userType and wmsId
                // are never null.
                userType = body.user?.get("type")?.asString ?: ""
                wmsId = body.user?.get("wmsId")?.asString ?: ""
            }
            viewModel.saveSession(entity)
            viewModel.setSessionId(body.id)
            body.data?.let { viewModel.convertChats(it, body.appId) }
            viewModel.sessionActive.postValue(true)
        }
    }
}
