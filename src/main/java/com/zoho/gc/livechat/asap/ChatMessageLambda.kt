/*
 * Once headers are supplied, resends a chat through the fragment's view model, with the chat text
 * as the "message" payload.
 */
package com.zoho.gc.livechat.asap

import com.zoho.desk.conversation.pojo.ZDChat

internal class ChatMessageLambda(
    private val chat: ZDChat,
    private val presenter: AsapChatFragment,
) : (HashMap<String, Any>) -> Unit {

    override fun invoke(headers: HashMap<String, Any>) {
        val payload = HashMap<String, Any>()
        // A null chat value is sent as an empty string.
        payload["message"] = chat.value ?: ""
        // If the fragment has no view model, nothing is sent.
        presenter.chatViewModel?.retryChat(chat, payload, headers)
    }
}
