/*
 * Reacts to connection events by posting true or false to the view model's loadingState. On
 * connect or reconnect it first asks for auth headers and hands them to a lambda that reloads
 * session history.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.chatinterface.ChatConnectionCallback
import com.zoho.gc.livechat.database.ZDGCSessionEntity

internal class ChatConnectionListener(
    private val viewModel: LiveChatViewModel,
    private val startTime: Long,
    private val entity: ZDGCSessionEntity,
) : ChatConnectionCallback {

    override fun onConnected() {
        // SessionRetryLambda and ReconnectLambda both call loadHistory with the same entity, start
        // time and 50. Connect and reconnect therefore reload history in the same way.
        viewModel.withAuthHeaders(SessionRetryLambda(viewModel, startTime, entity))
        viewModel.loadingState.postValue(true)
    }

    override fun onDisconnected() {
        viewModel.loadingState.postValue(false)
    }

    override fun onBeforeconnect() {
        viewModel.loadingState.postValue(false)
    }

    override fun onNetworkUp() {
        viewModel.loadingState.postValue(true)
    }

    override fun onReconnect() {
        viewModel.withAuthHeaders(ReconnectLambda(viewModel, startTime, entity))
        viewModel.loadingState.postValue(true)
    }
}
