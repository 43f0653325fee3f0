/*
 * Shows one attachment message in the chat list: it picks a file-type icon from the attachment's
 * type string, shapes the bubble from the message's place in its run, and shows a rounded preview
 * of a local copy. The local copy is kept under the app's files directory as messageId_name.
 * loadPreview finds that copy, asks for a download when it is missing and auto-download is on, and
 * loads it at most once per bind, using the icon view's tag as the marker. refreshContent runs
 * loadPreview again, so a copy that appears later can fill the preview. A tap opens the local
 * copy, or opens a preview screen on the attachment URL when there is no copy.
 */
package com.zoho.desk.conversation.chat.holder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.ZDChatSDK
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.chat.util.ZDImageLoader
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.desk.filechooser.ZDFileChooserDetailedPreviewActivity
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum
import java.io.File

class AttachmentViewHolder(view: View, listener: ChatHelperInterface) :
        BaseAttachmentViewHolder(view, listener) {

    private val preview: ImageView = itemView.findViewById(R.id.preview)
    private val fileTypeIcon: ImageView = itemView.findViewById(R.id.file_type)
    /**
     * Keeps the icon from the inflated layout so that recycled holders can be reset to it for
     * types that are not audio, video or image.
     */
    private val defaultFileTypeIcon = fileTypeIcon.drawable
    override fun bindViews() {
        val message = messageModel.message
        val chat = message.chat
        // Views are recycled, so the old preview is cleared here and the tag is reset; a null tag
        // lets loadPreview load the preview again.
        preview.setImageDrawable(null)
        fileTypeIcon.tag = null

        // The first matching substring wins: a type such as "image/png" gets the image icon, and a
        // type containing none of audio, video or image gets the default icon.
        when {
            chat.attachment.type.contains("audio") -> {
                fileTypeIcon.setImageResource(R.drawable.zd_attachment_audio_type)
            }
            chat.attachment.type.contains("video") -> {
                fileTypeIcon.setImageResource(R.drawable.zd_attachment_video_type)
            }
            chat.attachment.type.contains("image") -> {
                fileTypeIcon.setImageResource(R.drawable.zd_attachment_image_type)
            }
            else -> fileTypeIcon.setImageDrawable(defaultFileTypeIcon)
        }

        // Corners follow the place in a run: MIDDLE when neither first nor last, FULL when both,
        // TOP when only first, BOTTOM when only last; these four cases cover every combination, so
        // exactly one applies.
        if(chat.type == "ATTACHMENT") {
            val type = chat.direction
            if(!messageModel.isFirst && !messageModel.isLast){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.MIDDLE
                ZDDrawableUtil.applyBubbleCorners(color, container, bubbleType, type)

            } else if(messageModel.isFirst && messageModel.isLast){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.FULL
                ZDDrawableUtil.applyBubbleCorners(color, container, bubbleType, type)

            } else if(messageModel.isFirst ){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.TOP
                ZDDrawableUtil.applyBubbleCorners(color, container, bubbleType, type)

            } else if(messageModel.isLast){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.BOTTOM
                ZDDrawableUtil.applyBubbleCorners(color, container, bubbleType, type)

            }
            loadPreview(messageModel)
        }
    }


    private fun loadPreview(
        messageModel: MessageModel
    ) {
        val message = messageModel.message
        val chat = message.chat
        // Example: message 42 with attachment report.pdf maps to 42_report.pdf inside the
        // attachments folder under filesDir.
        val attachmentsDir = File(itemView.context.filesDir.absolutePath + "/" + ZDUtil.attachmentsFolder)
        val file = attachmentFile(attachmentsDir, "" + chat.messageId + "_" + chat.attachment.name)
        // The file's existence is checked again at click time, so a copy that is downloaded after
        // binding is opened directly.
        preview.setOnClickListener {
            openAttachment(file, this, message, it)
        }
        // If the file does not exist yet, download it.
        if (!file.exists() && ZDChatSDK.autoDownload) {
            downloadAttachment()
        }
        // A non-null tag means a preview was already loaded; bindViews clears the tag, but
        // refreshContent does not.
        if (fileTypeIcon.tag == null) {
            if (file.exists()) {
                fileTypeIcon.tag = file.absolutePath
                ZDImageLoader.loadRoundedImage(preview, file.absolutePath)
            } else if (File(message.chat.attachment.url).exists()) {
                val file1 = File(message.chat.attachment.url)
                fileTypeIcon.tag = file.absolutePath
                ZDImageLoader.loadRoundedImage(preview, file1.absolutePath)
            }
        }
    }


    /**
     * Keeps the result inside baseDir. The canonical path must start with baseDir's canonical path
     * plus a separator, so a sibling directory whose name merely begins with the same text does
     * not match. Example: 42_a/../../x resolves above baseDir, so it becomes the single name
     * 42_a_.._.._x.
     */
    private fun attachmentFile(baseDir: File, name: String): File {
        val file = File(baseDir, name)
        val basePath = baseDir.canonicalPath + File.separator
        return if (file.canonicalPath.startsWith(basePath)) {
            file
        } else {
            File(baseDir, name.replace('/', '_').replace('\\', '_'))
        }
    }

    /**
     * Runs loadPreview again without clearing the tag, so a loaded preview is kept and a missing
     * one is tried again.
     */
    override fun refreshContent() {
        loadPreview(messageModel)
    }

    companion object{

        /**
         * With a local copy it opens ZDUtil.openDetailView. Otherwise it starts a preview activity
         * on the attachment URL: the image preview for types containing "image", and the detailed
         * preview for every other type, including a null type. The local file name is passed as
         * "fileName".
         */
        private fun openAttachment(file: File, viewHolder: AttachmentViewHolder, message: ZDMessage, it: View) {
            if (file.exists()) {
                ZDUtil.openDetailView(viewHolder.itemView.context, file, message.chat)
            }
            else {
                val chat = message.chat
                val path = message.chat.attachment.url
                var cls: Class<*> = ZDFileChooserDetailedPreviewActivity::class.java
                if (chat.attachment.type != null) {
                    cls = when {
                        chat.attachment.type.contains("video") -> ZDFileChooserDetailedPreviewActivity::class.java
                        chat.attachment.type.contains("image") -> ZDFileChooserImagePreviewActivity::class.java
                        chat.attachment.type.contains("audio") -> ZDFileChooserDetailedPreviewActivity::class.java
                        else -> ZDFileChooserDetailedPreviewActivity::class.java
                    }
                }

                val intent = Intent(viewHolder.itemView.context, cls)
                intent.putExtra("path", path)
                intent.putExtra("fileName", file.name)
                viewHolder.itemView.context.startActivity(intent)
            }
        }

    }

}
