/*
 * Opens the IM connection on the view model's channel once the token step resolves. It connects
 * with the token when one arrives and as a guest on goAsGuest, then registers the message handler
 * in both cases.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.livechat.chatinterface.ChatConnectionCallback
import com.zoho.gc.livechat.wms.registry.WmsRegistry
import com.zoho.wms.common.WmsService

internal class TokenCallback(
    private val viewModel: LiveChatViewModel,
    private val listener: ChatConnectionCallback,
) : ZDChatCallback.ZDTokenHook {

    override fun onTokenReceived(token: String) {
        WmsRegistry.connect(WmsService("IM"), token, viewModel.channelName, listener)
        viewModel.registerMessageHandler()
    }

    /**
     * A failure neither connects nor registers the message handler.
     */
    override fun onFailed(exception: Exception) {
    }

    override fun goAsGuest() {
        WmsRegistry.connectAsGuest(WmsService("IM"), viewModel.channelName, listener)
        viewModel.registerMessageHandler()
    }
}
