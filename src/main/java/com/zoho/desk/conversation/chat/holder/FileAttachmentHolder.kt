/*
 * Shows a file attachment bubble with the file name, size, a preview label and a download button.
 * The button's state follows whether the attachment already exists in app-private storage.
 * bindViews styles the views, picks bubble corners from the message's place in its group and, for
 * ATTACHMENT messages only, calls loadAttachment. refreshContent reruns only loadAttachment for
 * payload updates. Downloads go through the inherited downloadAttachment, and tapping the row
 * opens the local file with a chooser.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.ZDChatSDK
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.chat.util.ZDUtil
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.desk.filechooser.ZDFileChooserUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import java.io.File

internal class FileAttachmentHolder(view: View, chatHelperInterface: ChatHelperInterface) : BaseAttachmentViewHolder(view,chatHelperInterface) {

    private val downloadButton: ImageView = itemView.findViewById(R.id.download)
    private val downloadLoader: ProgressBar = itemView.findViewById(R.id.file_download_loader)
    private val previewText: TextView = itemView.findViewById(R.id.preview)
    private val fileSizeText: TextView = itemView.findViewById(R.id.file_size)
    private val fileNameText: TextView = itemView.findViewById(R.id.file_name)
    private val holderLayout: ConstraintLayout = itemView.findViewById(R.id.holder)

    override fun bindViews() {
        val chat = messageModel.getMessage().chat
        val attachment = chat.attachment
        downloadButton.imageTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        fileNameText.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        previewText.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.PREVIEW)
        previewText.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        fileSizeText.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.HINT))
        dateView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.HINT))
        ZDColorUtil.createCardBgColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),holderLayout)
        fileNameText.text = attachment.name
        val size = attachment.size
        // The size arrives as a string of bytes. An empty one skips the size label, and a
        // non-numeric one makes toLong throw NumberFormatException.
        if(size.isNotEmpty()){
            fileSizeText.text = "${ZDUtil.bytesToMb(size.toLong())} . "
        }
        if(chat.type == "ATTACHMENT"){
            // A message alone in its group gets FULL corners. The first of several gets TOP, the
            // last gets BOTTOM, and any in between gets MIDDLE.
            if(messageModel.isFirstInGroup() && messageModel.isLastInGroup()){
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.FULL,chat.direction)
            }else if(messageModel.isFirstInGroup()) {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.TOP,chat.direction)
            }else if (messageModel.isLastInGroup()) {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.BOTTOM,chat.direction)
            }else{
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.MIDDLE,chat.direction)
            }
            loadAttachment(messageModel)
        }
    }

    fun loadAttachment(model: MessageModel){
        val chat = model.getMessage().chat
        // The local path is filesDir/attachmentsFolder/<messageId>_<last path segment of the
        // attachment name>. For messageId 42 and name docs/report.pdf it ends in 42_report.pdf, so
        // equal names from different messages map to different files.
        val file = File(itemView.context.filesDir.absolutePath + "/" + com.zoho.desk.conversation.util.ZDUtil.attachmentsFolder + "/" + chat.messageId + "_" + File(chat.attachment.name).name)
        // With auto-download on, a missing file starts a download each time this runs. The check
        // below still sees the file as missing, so the loader stays up until loadAttachment runs
        // again and finds it.
        if(!file.exists() && ZDChatSDK.autoDownload){
            downloadAttachment()
        }
        if(!file.exists()){
            downloadLoader.visibility = View.VISIBLE
            downloadButton.visibility = View.GONE
            previewText.isEnabled = false
        } else {
            downloadLoader.visibility = View.INVISIBLE
            downloadButton.visibility = View.VISIBLE
            previewText.isEnabled = true
        }
        downloadButton.setOnClickListener {
            // A tag on the button or an existing file only hides the loader. Otherwise the tap
            // starts a download and swaps the button for the loader.
            if (downloadButton.tag == null && !file.exists()) {
                downloadLoader.visibility = View.VISIBLE
                downloadButton.visibility = View.GONE
                downloadAttachment()
            } else {
                downloadLoader.visibility = View.INVISIBLE
            }
        }
        itemView.setOnClickListener { view->
            try {
                // The file opens only when it exists and the preview label is enabled. Any
                // exception from the chooser is shown as a short toast instead of propagating.
                if (previewText.isEnabled && file.exists())
                    ZDFileChooserUtil.openIntentChooser(view.context, file)
            } catch(errorMsg: Exception) {
                Toast.makeText(view.context, errorMsg.localizedMessage ?: errorMsg.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun refreshContent() {
        loadAttachment(messageModel)
    }
}
