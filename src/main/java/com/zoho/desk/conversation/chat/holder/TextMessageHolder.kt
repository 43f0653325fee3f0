/*
 * Binds a plain text chat message into a bubble whose corner shape follows the message's position
 * in a run of messages. refresh() rebinds the current model. reset() first removes the container's
 * first child when it has more than one child, then clears the container background and rebinds.
 * Only messages of type "TEXT" are drawn; any other type leaves the views as they were.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.TextView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
import org.json.JSONObject

class TextMessageHolder(view: View, listener: ChatHelperInterface) : MessageViewHolder(view, listener) {

    private val messageText = itemView.findViewById<TextView>(R.id.text)

    override fun refresh() {
        bindTextMessage(messageModel)
    }

    override fun reset() {
        // Removal happens only with two or more children, so a container holding just its own
        // child view is left intact.
        if (container.childCount > 1) {
            container.removeViewAt(0)
        }
        container.background = null
        bindTextMessage(messageModel)
    }


    /**
     * The bubble drawable goes on messageText itself, not on the container; reset() clears the
     * container background so only this bubble shows.
     */
    private fun bindTextMessage(messageModel: MessageModel) {
        val message = messageModel.message.chat
        when (message.type) {
            "TEXT" -> {
                // typeObject must be JSON with a "message" string; otherwise JSONObject or
                // getString throws.
                val messageObject = JSONObject(message.typeObject)
                messageText.apply {
                    text = messageObject.getString("message")
                    setTextColor(ZDThemeUtil.getColor(TEXT_COLOR_PRIMARY))
                }
                when {

                    // The shape follows the message's place in its group. For example, a message
                    // that is neither first nor last gets MIDDLE, one that is both gets FULL, and
                    // first-only gets TOP.
                    !messageModel.isFirst && !messageModel.isLast -> {
                        ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), messageText, BubbleType.MIDDLE, message.direction)

                    }
                    messageModel.isFirst && messageModel.isLast -> {
                        ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), messageText, BubbleType.FULL, message.direction)

                    }
                    messageModel.isFirst -> {
                        ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), messageText, BubbleType.TOP, message.direction)

                    }
                    messageModel.isLast -> {
                        ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), messageText, BubbleType.BOTTOM, message.direction)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
