/*
 * Binds chat attachment rows. It picks a file-type icon from the attachment's MIME type. For
 * "ATTACHMENT" chats it also styles the bubble, finds the local copy under the app's attachments
 * folder, may start a download, and passes that file to the subclass's bindPreview. reset and
 * refresh both rerun bindAttachment, and reset clears the container background first. openPreview
 * launches a preview activity chosen by MIME type, and subclasses call it for files not yet stored
 * locally.
 */
package com.zoho.desk.conversation.chat.holder

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.ZDChatSDK
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.desk.filechooser.ZDFileChooserDetailedPreviewActivity
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum
import java.io.File

abstract class AttachmentViewHolder2(view: View, listener: ChatHelperInterface) :
    MessageViewHolder(view, listener) {

    val description = itemView.findViewById<TextView>(R.id.description)
    val fileTypeIcon = itemView.findViewById<ImageView>(R.id.file_type)
    /**
     * Captured once from the inflated layout so the else branch below can restore it after a
     * recycled row showed a typed icon.
     */
    private val defaultFileTypeIcon = fileTypeIcon.drawable


    override fun reset() {
        getContainer().background = null
        bindAttachment(getMessageModel())
    }

    fun bindAttachment(messagemodel: MessageModel) {
        val message = messagemodel.message
        val chat = message.chat
        val layouts = message.layouts
        val attachment = chat.attachment
        val type = attachment.type

        // Types that match none of these get the layout's default icon.
        when {
            // Checks are substring matches in this order, so "audio/mpeg" gets the audio icon and
            // "image/png" the image icon.
            type.contains("audio") -> fileTypeIcon.setImageResource(R.drawable.zd_attachment_audio_type)
            type.contains("video") -> fileTypeIcon.setImageResource(R.drawable.zd_attachment_video_type)
            type.contains("image") -> fileTypeIcon.setImageResource(R.drawable.zd_attachment_image_type)
            else -> fileTypeIcon.setImageDrawable(defaultFileTypeIcon)
        }

        if (chat.type == "ATTACHMENT") {
            val color = ZDThemeUtil.getColor(ZDColorEnum.LEFT_BUBBLE_COLOR)

            // Bubble corners follow the message's position within its group
            val bubbleType = when {
                // A lone message, being both first and last, gets a FULL bubble; a three-message
                // group gets TOP, MIDDLE, BOTTOM.
                messagemodel.isFirst && messagemodel.isLast -> BubbleType.FULL
                messagemodel.isFirst -> BubbleType.TOP
                messagemodel.isLast -> BubbleType.BOTTOM
                else -> BubbleType.MIDDLE
            }
            ZDDrawableUtil.applyBubbleCorners(
                color,
                getContainer(),
                bubbleType,
                chat.direction
            )

            val chat = messagemodel.message.chat
            val attachmentsDir = File(
                itemView.context.filesDir.absolutePath + "/" + ZDUtil.attachmentsFolder
            )
            // For example, messageId "42" and name "report.pdf" give "42_report.pdf".
            val storedName = chat.messageId + "_" + (chat.attachment.name)
            val requestedFile = File(
                attachmentsDir.absolutePath + "/" + storedName
            )
            // If the canonical path leaves the folder, for example a name such as "a/../../x", the
            // fallback keeps only the final segment "x" inside the folder.
            val isInAttachmentsDir = isInsideDirectory(attachmentsDir, requestedFile)
            val file = if (isInAttachmentsDir) {
                requestedFile
            } else {
                File(attachmentsDir, File(storedName).name)
            }

            // A download starts only when the path stayed inside the folder, the file is missing
            // and autoDownload is on; a CloneNotSupportedException skips it silently.
            if (isInAttachmentsDir && !file.exists() && ZDChatSDK.autoDownload) {
                try {
                    getChatHelper().downloadAttachment(
                        getMessageModel().message.clone(),
                        getMessageModel().message.chat.attachment.name
                    )
                } catch (e: CloneNotSupportedException) {
                }
            }

            bindPreview(file)

            // A blank or whitespace-only message hides the description.
            description.visibility = if (chat.message.trim().isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }


            description.text = "“ ${chat.message}"

            description.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.TEXT_COLOR_PRIMARY))
        }
    }

    abstract fun bindPreview(file: File)

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // The trailing separator stops a sibling such as ".../attachments2/f" from matching the
        // prefix ".../attachments".
        val directoryPath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(directoryPath)
    }

    fun openPreview(context: Context, file: File, chat: ZDChat, url: String?) {

        // Only image types switch to the image preview; a null type keeps this detailed preview.
        var previewClass: Class<*> = ZDFileChooserDetailedPreviewActivity::class.java

        // Choose the preview screen from the attachment's MIME type
        chat.attachment.let {
            val mimeType = it.type
            if (mimeType != null) {
                previewClass = when {
                    mimeType.contains("video") -> ZDFileChooserDetailedPreviewActivity::class.java
                    mimeType.contains("image") -> ZDFileChooserImagePreviewActivity::class.java
                    mimeType.contains("audio") -> ZDFileChooserDetailedPreviewActivity::class.java
                    else -> ZDFileChooserDetailedPreviewActivity::class.java
                }
            }
        }

        val preview = Intent(context, previewClass)

        // The extra "path" carries the remote url, which may be null, and not the local file path.
        preview.putExtra("path", url)
        preview.putExtra("fileName", file.name)
        context.startActivity(preview)
    }

    /**
     * Unlike reset, refresh leaves the container background as it is.
     */
    override fun refresh() {
        bindAttachment(getMessageModel())
    }
}
