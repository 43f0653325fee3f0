/*
 * Shows a link row of a chat message. The content JSON's text becomes the accent-coloured label,
 * and tapping it passes the content's source to chatHelper.openKb through the companion
 * onSourceClick.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil

import org.json.JSONObject

class UrlHolder(outMessageModel: MessageModel, view: View, val chatHelper: ChatHelperInterface) : RecyclerView.ViewHolder(view) {
    init {
        // The chat is read but not kept
        outMessageModel.message.chat
    }
    val urlText = itemView.findViewById<TextView>(R.id.url)
    val typeIcon: ImageView = itemView.findViewById(R.id.type_icon)
    val textItem: ConstraintLayout = itemView.findViewById(R.id.text_item)

    fun bindUrl(layoutDetail : ZDLayoutDetail) {

        val urlInfo = JSONObject(layoutDetail.content)

        val source = urlInfo.getString("source")
        val text = urlInfo.getString("text")
        // All three stroke colours are the window background, so the border looks the same in
        // every state.
        ZDDrawableUtil.applyStateStroke(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), textItem)

        urlText.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        urlText.text = text

        // The listener captures this holder and the source read at bind time; each rebind replaces
        // it.
        urlText.setOnClickListener {
            onSourceClick(this, source, it)
        }

        typeIcon.imageTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
    }

    companion object {

        /**
         * source is already a String, so toString returns the same text; the holder is used only
         * for its chatHelper.
         */
        fun onSourceClick(holder: UrlHolder, source: String, view: View) {
            holder.chatHelper.openKb(source.toString())
        }
    }
}
