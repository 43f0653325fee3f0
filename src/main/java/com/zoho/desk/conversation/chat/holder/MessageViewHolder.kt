/*
 * Base holder for chat message rows. It stores the MessageModel, lets subclasses bind content,
 * then fills the shared header and error line. bind does a full bind through reset, and
 * bindPayload does a partial update through refresh. Both then run bindHeader and bindErrorState
 * in that order. messageModel is lateinit, so getMessageModel needs bind or bindPayload to run
 * first.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.util.ZDDateUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum

abstract class MessageViewHolder(view: View, @JvmField protected val chatHelper: ChatHelperInterface) :
    ErrorMessageHolder(view) {

    /**
     * Renames the generated getter so it does not clash with the explicit getMessageModel() below.
     */
    @get:JvmName("messageModel")
    protected lateinit var messageModel: MessageModel
    val senderName = itemView.findViewById<TextView>(R.id.sender_name)
    val dateText = itemView.findViewById<TextView>(R.id.date)
    val actorPicture: ImageView = itemView.findViewById(R.id.actor_picture)
    @JvmField
    protected val container: ViewGroup = itemView.findViewById(R.id.container)

    fun bind(messageModel: MessageModel) {

        this.messageModel = messageModel

        val chat = messageModel.message.chat

        // This changes the chat object itself. For example, clickable true with isLast false
        // becomes false and stays false on later rebinds.
        chat.isClickable = (chat.isClickable && messageModel.isLast == true)

        // The model is assigned first because subclasses read getMessageModel inside reset.
        reset()

        bindHeader()

        bindErrorState()

    }

    fun bindPayload(payloads: MutableList<Any>, messageModel: MessageModel) {
        this.messageModel = messageModel

        val chat = messageModel.message.chat

        chat.isClickable = (chat.isClickable && messageModel.isLast == true)

        refresh()

        bindHeader()

        bindErrorState()
    }

    open fun getContainer(): ViewGroup = container
    fun getChatHelper(): ChatHelperInterface = chatHelper
    fun getMessageModel(): MessageModel = messageModel

    fun bindHeader() {
        val chat = getMessageModel().message.chat

        // The sender name shows only on the first message of a group.
        senderName.visibility = if (getMessageModel().isFirst) View.VISIBLE else View.GONE
        senderName.text = chat.actorInfo.name
        senderName.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.HINT))
        // Picture and date show on the last message of a group, or on any skipped message.
        actorPicture.visibility =
            if (!getMessageModel().isLast && !chat.isSkipped) View.GONE else View.VISIBLE

        val photoUrl = chat.actorInfo.photoUrl
        // A null or empty url clears the view, so a recycled row drops the previous avatar.
        if (photoUrl != null && photoUrl.isNotEmpty()) {
            Glide.with(actorPicture).load(photoUrl).into(actorPicture)
        } else {
            Glide.with(actorPicture).clear(actorPicture)
        }

        dateText.visibility =
            if (!getMessageModel().isLast && !chat.isSkipped) View.GONE else View.VISIBLE

        // A message with an empty messageId shows no time; otherwise the time is formatted as, for
        // example, "03:45 PM".
        dateText.text = if (chat.messageId.isNotEmpty()) {
            val displayTime = ZDDateUtil.convertMillisToString(chat.createdTime, "hh:mm a")
            displayTime
        } else {
            ""
        }

        dateText.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.HINT))

    }

    fun bindErrorState() {
        val msg = getMessageModel().message.chat
        // Skipped errors get a click that opens the bottom sheet. Clickable errors show the text
        // with any earlier listener removed. Every other case hides the line.
        if (msg.status == "ERROR" && msg.isSkipped) {
            val inflaterr = LayoutInflater.from(itemView.context)
            val err = errorMessage
            err.visibility = View.VISIBLE
            err.text = msg.errorMessage
            err.setOnClickListener {
                onErrorClick(this, inflaterr, it)
            }
            err.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.ERROR_COLOR))

        } else if (msg.status == "ERROR" && msg.isClickable) {
            val err = errorMessage
            err.setOnClickListener(null)
            err.visibility = View.VISIBLE
            err.text = msg.errorMessage
            err.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.ERROR_COLOR))
        } else {
            errorMessage.visibility = View.GONE
        }
    }

    /**
     * The holder is passed in explicitly, and its model, container and chat helper are read at
     * click time.
     */
    fun onErrorClick(holder: MessageViewHolder, inflaterr: LayoutInflater, v: View?) {
        val msg = holder.getMessageModel()
        val layout = holder.getContainer()
        val helper = holder.getChatHelper()
        ZDUIUtil.openBottomSheet(msg, inflaterr, layout, helper, true)
    }

    abstract fun refresh()

    abstract fun reset()
}
