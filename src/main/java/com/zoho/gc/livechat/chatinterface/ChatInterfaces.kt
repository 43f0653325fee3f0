package com.zoho.gc.livechat.chatinterface

import com.zoho.desk.conversation.pojo.ZDMessage

/** Hears the messages the live chat receives. */
interface ChatInterface {
    fun initChat(message: ZDMessage)
}

/** The push channel's connection states. */
interface ChatConnectionCallback {
    fun onConnected()
    fun onDisconnected()
    fun onBeforeconnect()
    fun onNetworkUp()
    fun onReconnect()
}
