/*
 * On a download failure, builds a ZDGCErrorMessage carrying the exception and the chat of the
 * message this listener was created for.
 */
package com.zoho.gc.livechat.network

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage

class DownloadErrorListener(private val message: ZDMessage) : ErrorListener {
    override fun onError(e: Exception) {
        val errorMessage = ZDGCErrorMessage()
        errorMessage.exception = e
        errorMessage.chat = message.chat
    }
}
