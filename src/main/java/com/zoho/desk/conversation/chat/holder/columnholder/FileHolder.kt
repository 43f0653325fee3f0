/*
 * Drives the upload control for one file-input chat message: a preview, a hint of accepted types,
 * a progress bar and one action button whose label and handler follow the upload state.
 * bindAcceptedTypes styles the views and writes the hint, then calls bindState; bind calls
 * bindState alone. bindState picks an icon or a loaded preview by media type. It then reads
 * chat.value as empty, a 0..100 progress or a finished reference to choose upload, cancel or
 * remove. Each action goes to chatHelper.uploadAttachment with a ZDAttachmentAction, and the
 * holder itself only hides the progress bar and preview on cancel and remove.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDAttachmentAction
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil

import java.io.File

import org.json.JSONObject

internal class FileHolder(
    private val message: ZDMessage,
    itemView: View,
    private val chatHelper: ChatHelperInterface
) : RecyclerView.ViewHolder(itemView){

    private val previewImage: ImageView = itemView.findViewById(R.id.preview_image)
    private val actionButton: Button = itemView.findViewById(R.id.action_button)
    private val infoView: TextView = itemView.findViewById(R.id.info)
    private val fileLayout: ConstraintLayout = itemView.findViewById(R.id.file_layout_bg)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.attachmentProgress)


    /**
     * Only delegates; the progress shown afterwards comes from chat.value on later calls to
     * bindState.
     */
    private fun onUploadClick(acceptedType: String, message: ZDMessage, view: View) {
        chatHelper.uploadAttachment(acceptedType, message, ZDAttachmentAction.UPLOAD)
    }
    private fun onCancelClick(acceptedType: String, message: ZDMessage, view: View) {
        progressBar.visibility = View.GONE
        previewImage.visibility = View.GONE
        chatHelper.uploadAttachment(acceptedType, message, ZDAttachmentAction.CANCEL)
    }
    private fun onRemoveClick(acceptedType: String, message: ZDMessage, view: View) {
        progressBar.visibility = View.GONE
        previewImage.visibility = View.GONE
        chatHelper.uploadAttachment(acceptedType, message, ZDAttachmentAction.REMOVE)
    }
    private fun onPreviewClick(chat: ZDChat, view: View) {
        // The attachment url is treated as a file path for the detail view.
        val tempFile = File(chat.attachment.url)
        ZDUtil.openDetailView(itemView.context, tempFile, chat)
    }

    fun bindAcceptedTypes(layoutDetail: ZDLayoutDetail) {
        val content = JSONObject(layoutDetail.content)
        var acceptedType = content.getString("accept")
        // Turn MIME types like "image/png,image/jpeg" into "png, .jpeg" for display
        acceptedType = acceptedType.replace("[a-zA-Z]+/".toRegex(), "")
        acceptedType = acceptedType.replace(",".toRegex(), ", .")
        fileLayout.backgroundTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND))
        previewImage.backgroundTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR))
        infoView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.HINT))
        infoView.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.ACCEPTED_TYPE, acceptedType)
        ZDColorUtil.createBG(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), actionButton, 5f)
        actionButton.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY))
        bindState(message, layoutDetail)
    }

    fun bindState(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        val chat = message.chat
        val content = JSONObject(layoutDetail.content)
        val acceptedType = content.getString("accept")
        // While clickable, every state bind also sends the raw accept list to the helper with the
        // ELSE action.
        if (chat.isClickable) {
            chatHelper.uploadAttachment(acceptedType, message, ZDAttachmentAction.ELSE)
        }

        progressBar.progressDrawable.setColorFilter(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), PorterDuff.Mode.MULTIPLY)
        // A non-empty url shows the preview and makes it open the file; an empty url only drops
        // the click listener and leaves visibility to the branches below.
        if (chat.attachment.url.isNotEmpty()) {
            previewImage.visibility = View.VISIBLE
            previewImage.setOnClickListener { view -> onPreviewClick(chat, view) }
        } else {
            previewImage.setOnClickListener(null)
        }

        actionButton.isClickable = message.chat.isClickable
        actionButton.isEnabled = message.chat.isClickable
        var buttonText = ""
        // This is a substring test on the raw MIME list, checked in the order image, video, audio,
        // so "image/png,video/mp4" takes the image branch. Only image and video load the url
        // through Glide; audio and other types always show a fixed icon.
        if (acceptedType.contains("image")) {
            if (chat.attachment.url.isNotEmpty()) {
                Glide.with(previewImage).load(chat.attachment.url).into(previewImage)
            } else {
                previewImage.setImageResource(R.drawable.zd_file_image)
            }
            buttonText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_IMAGE)
        } else if (acceptedType.contains("video")) {
            if (chat.attachment.url.isNotEmpty()) {
                Glide.with(previewImage).load(chat.attachment.url).into(previewImage)
            } else {
                previewImage.setImageResource(R.drawable.zd_file_video)
            }
            buttonText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_VIDEO)
        } else if (acceptedType.contains("audio")) {
            previewImage.setImageResource(R.drawable.zd_file_music)
            buttonText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_AUDIO)
        } else {
            previewImage.setImageResource(R.drawable.zd_file)
            buttonText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_FILE)
        }

        if (chat.isClickable) {
            // The chat value is empty before upload, a 0..100 progress while uploading, or the uploaded reference
            if (chat.value.isEmpty()) {
                progressBar.visibility = View.GONE
                previewImage.visibility = View.GONE
                actionButton.setOnClickListener { view -> onUploadClick(acceptedType, message, view) }
            } else if (chat.value.toIntOrNull() != null && chat.value.toInt() in 0..100) {
                progressBar.progress = chat.value.toInt()
                progressBar.visibility = View.VISIBLE
                previewImage.visibility = View.VISIBLE
                buttonText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CANCEL)
                actionButton.setOnClickListener { view -> onCancelClick(acceptedType, message, view) }
            } else if(chat.value.length > 3) {
                buttonText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.REMOVE)
                progressBar.visibility = View.GONE
                actionButton.setOnClickListener { view -> onRemoveClick(acceptedType, message, view) }
            }
        } else {
            // A non-clickable chat always shows the preview, either the loaded url or the type
            // icon chosen above.
            previewImage.visibility = View.VISIBLE
        }

        // The text is set last, so Cancel or Remove from the state branches replaces the type's
        // upload label.
        actionButton.visibility = if (chat.isClickable) View.VISIBLE else View.GONE
        actionButton.text = buttonText
    }

    fun bind(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        bindState(message, layoutDetail)
    }
}
