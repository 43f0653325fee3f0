/*
 * Shows an image attachment as a rounded thumbnail once the file exists locally. A tap opens the
 * detail view for a local file, or the remote preview for a missing one.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.ImageView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.desk.conversation.chat.util.ZDImageLoader
import java.io.File

class ImagePreviewViewHolder(view: View, listener: ChatHelperInterface) :
    AttachmentViewHolder2(view, listener) {
    val previewImage = itemView.findViewById<ImageView>(R.id.preview)

    override fun bindPreview(file: File) {

        val messageItem = getMessageModel().message
        // When the file is missing, visibility is left unchanged and the image stays empty,
        // because reset cleared it.
        if (file.exists()) {
            previewImage.visibility = View.VISIBLE
            ZDImageLoader.loadRoundedImage(previewImage, file.absolutePath)
        }

        previewImage.setOnClickListener {
            if (file.exists()) {
                ZDUtil.openDetailView(itemView.context, file, messageItem.chat)
            } else {
                openPreview(
                    itemView.context,
                    file, messageItem.chat,
                    messageItem.chat.attachment.url
                )
            }
        }
    }

    override fun reset() {
        // Cleared before super.reset, which runs bindPreview, so a recycled row never shows the
        // previous message's image.
        previewImage.setImageDrawable(null)
        super.reset()
    }
}
