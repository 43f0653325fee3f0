/*
 * Shows the typing or loading indicator as an animated image in an outgoing-style TOP bubble.
 * bindOutMessage and bindOutPayloads run the same steps and ignore the payload list, so a partial
 * update gives the same result as a full bind. Each bind sets the row's visibility from the chat
 * status, redraws the bubble, tints the image with the accent color and starts the drawable's
 * animation if it supports one.
 */
package com.zoho.desk.conversation.chat.holder

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.COLOR_ACCENT
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR

class LoaderHolder(view: View, val chatHelper: ChatHelperInterface) : RecyclerView.ViewHolder(view) {
    private var loader = itemView.findViewById<ImageView>(R.id.loader)
    fun bindOutMessage(outMessageModel: MessageModel.LoaderMessageModel) {

        val message: ZDChat? = outMessageModel.message.chat
        // INVISIBLE rather than GONE keeps the row's space in the list. A null chat or any status
        // other than "VISIBLE" hides the row.
        itemView.visibility = if (message?.status == "VISIBLE") View.VISIBLE else View.INVISIBLE
        // To draw rounded corners around the loader
        ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), loader, BubbleType.TOP, "out")
        val  drawable=loader.drawable
        loader.imageTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(COLOR_ACCENT))
        // Only drawables that implement Animatable are started; a static drawable is just shown
        // tinted.
        if(drawable is Animatable){
            drawable.start()
        }
    }

    fun bindOutPayloads(payloads: MutableList<Any>, outMessageModel: MessageModel.LoaderMessageModel) {

        val message: ZDChat? = outMessageModel.message.chat
        // Same visibility rule as the full bind: only status "VISIBLE" shows the row.
        itemView.visibility = if (message?.status == "VISIBLE") View.VISIBLE else View.INVISIBLE
        // To draw rounded corners around the loader
        ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), loader, BubbleType.TOP, "out")
        val  drawable=loader.drawable
        loader.imageTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(COLOR_ACCENT))
        if(drawable is Animatable){
            drawable.start()
        }
    }


    init {
        val actorImage = itemView.findViewById<ImageView>(R.id.actor_picture)
    }


}
