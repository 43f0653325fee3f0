/*
 * Stand-in for com.zoho.messenger.api.ZohoMessenger of the push messaging client (not served): the
 * channels' message handlers; push hands a message to a connected channel's handler.
 */
package com.zoho.messenger.api

import com.zoho.messenger.api.handler.MessageHandler
import java.util.concurrent.ConcurrentHashMap

object ZohoMessenger {
    private val handlers = ConcurrentHashMap<String, MessageHandler>()

    @JvmStatic
    fun setMessageHandler(channel: String, handler: MessageHandler) {
        handlers[channel] = handler
    }

    /** Delivers msg on channel; false when the channel is not connected or has no handler. */
    @JvmStatic
    fun push(channel: String, msg: Any): Boolean {
        if (!PEXLibrary.isConnected(channel)) return false
        val handler = handlers[channel] ?: return false
        handler.onCustomMessage(msg)
        return true
    }
}
