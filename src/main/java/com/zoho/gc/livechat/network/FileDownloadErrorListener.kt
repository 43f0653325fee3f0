/*
 * Error listener that ZDGCFileDownloadService passes in. On failure it builds a ZDGCErrorMessage
 * from the exception and the chat of the message it was created for.
 */
package com.zoho.gc.livechat.network

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage

internal class FileDownloadErrorListener(private val message: ZDMessage) : ErrorListener {
    override fun onError(e: Exception) {
        val errorMessage = ZDGCErrorMessage()
        errorMessage.exception = e
        errorMessage.chat = message.chat
    }
}
