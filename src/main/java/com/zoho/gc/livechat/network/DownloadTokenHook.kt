/*
 * Starts a chat file download once a token outcome arrives. A received token becomes an
 * Authorization header, and guest mode downloads with no headers. A failure starts no download.
 */
package com.zoho.gc.livechat.network

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDChatCallback

class DownloadTokenHook(
    val downloadService: ZDGCDownloadService,
    val message: ZDMessage, val orgId: String,
    val chatId: String,
    val fileId: String,
) : ZDChatCallback.ZDTokenHook {
    override fun onTokenReceived(token: String) {
        val headerParams = HashMap<String, Any?>()
        // The header value is the token after a fixed scheme prefix.
        headerParams["Authorization"] = "Zoho-oauthtoken $token"
        downloadService.downloadFile(message, orgId, chatId, headerParams, fileId)
    }

    override fun goAsGuest() {
        val headerParams = HashMap<String, Any?>()
        downloadService.downloadFile(message, orgId, chatId, headerParams, fileId)
    }

    override fun onFailed(exception: Exception) {
    }
}
