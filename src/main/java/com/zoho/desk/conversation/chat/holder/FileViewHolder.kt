/*
 * Shows a generic file attachment with its name, size, a "preview" label and a download icon. Both
 * reset and refresh first run the base binding, which calls bindPreview, and then bindFileInfo.
 * Tapping the holder layout opens the local file if it exists, otherwise the remote preview.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDResourceUtil.ZDResourceName
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum
import java.io.File

class FileViewHolder(view: View, listener: ChatHelperInterface) :
    AttachmentViewHolder2(view, listener) {

    val previewLabel = itemView.findViewById<TextView>(R.id.preview)
    val downloadIcon = itemView.findViewById<ImageView>(R.id.download)
    val fileName = itemView.findViewById<TextView>(R.id.file_name)
    val fileSize = itemView.findViewById<TextView>(R.id.file_size)
    val holderLayout = itemView.findViewById<ConstraintLayout>(R.id.holder)

    override fun refresh() {
        super.refresh()
        bindFileInfo()
    }

    override fun bindPreview(file: File) {

        val messageItem = getMessageModel().message
        // The file is resolved at bind time, but its existence is checked at click time. A
        // download that finishes after binding therefore opens the local copy.
        holderLayout.setOnClickListener {
            if (file.exists()) {
                ZDUtil.openDetailView(itemView.context, file, messageItem.chat)
            } else {
                openPreview(
                    itemView.context, file, messageItem.chat,
                    messageItem.chat.attachment.url
                )
            }
        }
    }

    override fun reset() {
        super.reset()
        bindFileInfo()
    }

    fun bindFileInfo() {
        val attachment = getMessageModel().message.chat.attachment

        // Colors are reapplied on each bind so they follow the current theme.
        downloadIcon.imageTintList =
            ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT))
        fileName.setTextColor(
            ZDThemeUtil.getColor(
                ZDColorEnum.TEXT_COLOR_PRIMARY
            )
        )
        previewLabel.text = ZDResourceUtil.renderLabel(ZDResourceName.PREVIEW)
        previewLabel.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT))
        fileSize.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.HINT))

        // The name shown is the original attachment name, not the stored "messageId_name" file
        // name.
        fileName.text = getMessageModel().message.chat.attachment.name

        // The size is a string of bytes, shown in MB with " . " appended. An empty size clears the
        // text.
        if (attachment.size.isNotEmpty()) {
            val size = attachment.size
            // The byte string is parsed to a Long, so for example "1048576" is passed to bytesToMb
            // and then followed by " . ".
            fileSize.text = com.zoho.desk.conversation.chat.util.ZDUtil.bytesToMb(size.toString().toLong()) + " . "
        } else {
            fileSize.text = ""
        }

    }
}
