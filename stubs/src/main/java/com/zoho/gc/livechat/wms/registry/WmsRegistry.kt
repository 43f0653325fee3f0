/*
 * Stand-in for com.zoho.gc.livechat.wms.registry.WmsRegistry of the push messaging client (not
 * served): connects a chat channel, with the user's token or as a guest, and reports the states.
 */
package com.zoho.gc.livechat.wms.registry

import com.zoho.gc.livechat.chatinterface.ChatConnectionCallback
import com.zoho.messenger.api.PEXLibrary
import com.zoho.wms.common.WmsService

object WmsRegistry {
    @JvmStatic
    fun connect(service: WmsService, token: String, channel: String, callback: ChatConnectionCallback) {
        callback.onBeforeconnect()
        PEXLibrary.connect(token, channel)
        callback.onConnected()
    }

    @JvmStatic
    fun connectAsGuest(service: WmsService, channel: String, callback: ChatConnectionCallback) {
        callback.onBeforeconnect()
        PEXLibrary.connect(channel)
        callback.onConnected()
    }
}
