/*
 * Bridges a token outcome to ZDGCFileDownloadService without a chat id. The token is sent as an
 * Authorization header, guest mode sends an empty header map, and onFailed triggers nothing.
 */
package com.zoho.gc.livechat.network

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDChatCallback

internal class FileDownloadTokenHook (
    val fileDownloadService: ZDGCFileDownloadService,
    val message: ZDMessage, val orgId: String, val fileId: String
): ZDChatCallback.ZDTokenHook {
    override fun onTokenReceived(token: String) {
        val headerParams = HashMap<String, Any?>()
        headerParams["Authorization"] = "Zoho-oauthtoken $token"
        fileDownloadService.downloadFile(message, orgId, headerParams, fileId)
    }

    override fun goAsGuest() {
        // With an empty map, the request carries no Authorization header.
        val headerParams = HashMap<String, Any?>()
        fileDownloadService.downloadFile(message, orgId, headerParams, fileId)
    }

    override fun onFailed(exception: Exception) {

    }

}
