/*
 * Binds one selectable attachment option in a chat column: an image, video or audio thumbnail,
 * with either a radio button or a checkbox beside it. bindReplyText reads the caption and action
 * from the option's JSON, sets the detail-view click and records whether the action is REPLY, then
 * runs bindAttachment. bind goes straight to bindAttachment. bindAttachment picks the selection
 * control, wires both controls to the listener and starts Glide loads; ImageLoadListener then
 * hides the loader and placeholder through the public views.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import java.io.File
import org.json.JSONObject

internal class AttachmentViewHolder(
    private val message: ZDMessage,
    itemView: View,
    private val listener: ChatHelperInterface
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Public so ImageLoadListener can hide the loader and preview once a Glide load ends.
     */
    val image = itemView.findViewById<ImageView>(R.id.image)
    val loader = itemView.findViewById<ProgressBar>(R.id.loader)
    val preview = itemView.findViewById<ImageView>(R.id.preview)
    private val description = itemView.findViewById<TextView>(R.id.description)
    private val radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
    private val checkBox = itemView.findViewById<CheckBox>(R.id.checkbox)
    private val gradient = itemView.findViewById<ImageView>(R.id.gradient)
    /**
     * True picks the radio button and false the checkbox. Only bindReplyText changes it, so bind
     * reuses whatever the last bindReplyText left, starting from true.
     */
    private var isReplyAction = true

    fun bind(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        bindAttachment(message, layoutDetail)
    }

    /**
     * content must hold "text" and "action" strings, since org.json getString throws on a missing
     * key. An action of "REPLY" gives a radio button and anything else a checkbox.
     */
    fun bindReplyText(hasHeader: Boolean, layoutDetail: ZDLayoutDetail) {
        val content = JSONObject(layoutDetail.content)
        val text = content.getString("text")
        isReplyAction = content.getString("action") == "REPLY"
        description.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        ZDColorUtil.createCarouselBg(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),description)
        description.text = text
        // The click reports the holder's constructor message together with the option type.
        itemView.setOnClickListener {
            // The header row, when present, shifts the adapter position by one
            listener.openDetailView(message, absoluteAdapterPosition - if (hasHeader) 1 else 0, layoutDetail.type)
        }
        bindAttachment(message, layoutDetail)
    }
    fun bindAttachment(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        val content = JSONObject(layoutDetail.content)
        val sourceURL = content.getString("source")
        val chat = message.chat
        val attachmentView: View
        val unsupportedInputView: View
        if (isReplyAction) {
            attachmentView = radioButton
            unsupportedInputView = checkBox
            // A skipped chat shows no selection even when the option is marked selected.
            radioButton.isChecked = layoutDetail.isSelected && !chat.isSkipped
            radioButton.isEnabled = chat.isClickable
            radioButton.isClickable = chat.isClickable
        } else {
            attachmentView = checkBox
            unsupportedInputView = radioButton
            // Drops the earlier listener first so that setting isChecked on a recycled row does
            // not report a selection. The listener is attached again below.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = layoutDetail.isSelected && !chat.isSkipped
            checkBox.isEnabled = chat.isClickable
            checkBox.isClickable = chat.isClickable
        }
        attachmentView.visibility = View.VISIBLE
        unsupportedInputView.visibility = View.GONE
        // Both controls report the toggled selection, with a last argument of true for the radio
        // button and false for the checkbox. The radio button uses a click listener, so setting
        // isChecked above does not fire it.
        radioButton.setOnClickListener {
            listener.onItemSelected(message, layoutDetail, !layoutDetail.isSelected, true)
        }
        checkBox.setOnCheckedChangeListener { view, value ->
            listener.onItemSelected(message, layoutDetail,!layoutDetail.isSelected,false)
        }
        if (layoutDetail.type == "VIDEO") {
            // A video is shown only from a downloaded copy at filesDir/attachmentsFolder/id. Until
            // that file exists, the loader and a video placeholder stay up.
            val fileDir = File(preview.context.filesDir.absolutePath, ZDUtil.attachmentsFolder)
            val file = File(fileDir.absolutePath, layoutDetail.id)
            if (file.exists()) {
                val sourceURLPath = file.absolutePath
                Glide.with(image)
                    .load(sourceURLPath)
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(18)
                        )
                    )
                    .listener(ImageLoadListener(this, layoutDetail))
                    .into(image)
                // The file is local, so the loader goes at once. The preview stays as a play icon,
                // and ImageLoadListener leaves it visible for VIDEO.
                loader.visibility = View.GONE
                preview.visibility = View.VISIBLE
                preview.setImageResource(R.drawable.zd_baseline_play_circle_filled_24)
            } else {
                loader.visibility = View.VISIBLE
                preview.visibility = View.VISIBLE
                preview.setImageResource(R.drawable.zd_attachment_video_type)
            }
        } else if (layoutDetail.type == "IMAGE") {
            // An image loads straight from the source URL. The loader and placeholder stay until
            // ImageLoadListener hides them on success or on failure.
            preview.visibility = View.VISIBLE
            loader.visibility = View.VISIBLE
            Glide.with(image)
                .load(sourceURL)
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(18)
                    )
                )
                .listener(ImageLoadListener(this, layoutDetail))
                .into(image)
            preview.setImageResource(R.drawable.zd_attachment_image_type)
        } else if (layoutDetail.type == "AUDIO") {
            val fileDir = File(preview.context.filesDir.absolutePath, ZDUtil.attachmentsFolder)
            val file = File(fileDir.absolutePath, layoutDetail.id)
            // Audio never loads through Glide. A downloaded file gets a fixed audio image;
            // otherwise the loader and an audio placeholder show. Types other than VIDEO, IMAGE
            // and AUDIO leave these views as they were.
            if(file.exists()){
                loader.visibility = View.GONE
                image.setImageResource(R.drawable.zd_audio_preview)
                preview.visibility = View.GONE
            }else{
                loader.visibility = View.VISIBLE
                preview.setImageResource(R.drawable.zd_attachment_audio_type)
                preview.visibility = View.VISIBLE
            }
        }
    }
}
