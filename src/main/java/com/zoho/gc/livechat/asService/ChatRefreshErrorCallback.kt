/*
 * Turns a failed conversation refresh into a ZDGCErrorMessage that carries the exception and its
 * chat, and posts it to the view model's errorLiveData.
 */
package com.zoho.gc.livechat.asService

import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.gc.livechat.network.ErrorListener
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage

class ChatRefreshErrorCallback(private val chat: ZDChat, private val viewModel: ChatViewModel): ErrorListener
{

    override fun onError(exception: Exception) {
        val msg = ZDGCErrorMessage()
        msg.exception = exception
        msg.chat = chat
        viewModel.errorLiveData.postValue(msg)

    }
}
