/*
 * Handles a successful refresh (skipConversation) reply by passing the returned conversation data
 * to loadChatMessages. It uses botOrFlowId as the app id and true for isSkip, which is what sets
 * it apart from ConversationCallback.
 */
package com.zoho.gc.livechat.asService

import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDGCConversation

import retrofit2.Response

class ConversationRefreshCallback(private val chat: ZDChat, private val viewModel: ChatViewModel): ResponseListener<ZDGCConversation>
{


    override fun onResponse(response: Response<ZDGCConversation>) {
        if(response.body() != null)
        {
            val responseBody = response.body() as ZDGCConversation
            val data = responseBody.data
            viewModel.loadChatMessages(chat, data, viewModel.botOrFlowId, true)


        }
    }
}
