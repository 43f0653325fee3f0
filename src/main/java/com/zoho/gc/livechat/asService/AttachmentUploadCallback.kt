/*
 * Handles the server's reply to an attachment upload by passing the stored attachment's metadata
 * and the local file to the view model.
 */
package com.zoho.gc.livechat.asService

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDNewGCAttachment

import java.io.File

import retrofit2.Response

class AttachmentUploadCallback(private val viewModel: ChatViewModel, private val message: ZDMessage, private val file: File):ResponseListener<ZDNewGCAttachment>
{

    override fun onResponse(response: Response<ZDNewGCAttachment>) {
        if(response.body() == null)
        {

        }else
        {

            // The id, name, type and size come from the server's response, while the path is the
            // absolute path of the local file that was uploaded.
            viewModel.updateMessageWithFile(message, response.body()!!.attachment.id, response.body()!!.attachment.name,
                response.body()!!.attachment.type,  response.body()!!.attachment.size,
                file.absolutePath, 100)
        }
    }
}
