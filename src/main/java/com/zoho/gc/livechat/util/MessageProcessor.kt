package com.zoho.gc.livechat.util

import com.google.gson.Gson
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.livechat.chatinterface.ChatInterface
import com.zoho.gc.livechat.pojo.ZDGCChat
import java.util.Hashtable

/**
 * A pushed chat message ({"type":"imTalk","appId":..,"msg":<chat JSON>}): it is stored with the
 * session's chats and handed to the chat screen.
 */
object MessageProcessor {
    fun processMessage(message: Hashtable<String, Any>, sessionId: String, store: ZDChatLocalDataStore, chatInterface: ChatInterface) {
        val serverChat = Gson().fromJson(message["msg"].toString(), ZDGCChat::class.java)
        val chat = ChatLauncherHelper.toChat(serverChat, sessionId, message["appId"].toString())
        val layouts = ChatLauncherHelper.buildLayouts(chat, serverChat.layout.toString())
        store.insertMessage(arrayListOf(chat), layouts)
        chatInterface.initChat(ZDMessage().also { it.chat = chat; it.layouts = layouts })
    }
}
