/*
 * Handles the reply to an attachment upload by copying the first returned attachment's id, name,
 * type and size, plus the local file's absolute path, onto the sent message through the view
 * model.
 */
package com.zoho.gc.livechat.asap

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDGCFile
import java.io.File
import retrofit2.Response

internal class AttachmentUploadCallback(
    private val owner: LiveChatViewModel,
    private val message: ZDMessage,
    private val file: File,
) : ResponseListener<ZDGCFile?> {

    override fun onResponse(retrofitResponse: Response<ZDGCFile?>) {
        val body = retrofitResponse.body() ?: return
        // A missing body or an empty attachment list returns early and leaves the message
        // unchanged.
        val attachment = body.attachmentList.firstOrNull() ?: return
        owner.updateMessageWithFile(
            message,
            attachment.id,
            attachment.name,
            attachment.type,
            attachment.size,
            file.absolutePath,
            100,
        )
    }
}
