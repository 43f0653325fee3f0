/*
 * Converts a fetched conversation's chats and posts them to the view model's messagesLiveData.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDGCConversation
import retrofit2.Response

internal class ConversationCallback(
    private val viewModel: LiveChatViewModel,
) : ResponseListener<ZDGCConversation?> {

    override fun onResponse(retrofitResponse: Response<ZDGCConversation?>) {
        // Without a body, nothing is posted.
        val body = retrofitResponse.body() ?: return
        val chatList = body.data
        // The list is reversed in place before conversion, so the posted order is the reverse of
        // the order received.
        chatList.reverse()
        viewModel.messagesLiveData.postValue(viewModel.convertChats(chatList, viewModel.appId))
    }
}
