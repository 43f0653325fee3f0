/*
 * Renders one emoji option of a chat message as a selectable label and turns taps into selection
 * calls on the chat helper. bindLabels sets the text and colour states and then calls bindState.
 * bindState mirrors layoutDetail.isSelected as bold type and selected state, and attaches a click
 * listener only while the chat is clickable. bind re-runs only the state part, leaving text and
 * colours as they were.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDThemeUtil

import org.json.JSONObject

internal class EmojiHolder(
    private val message: ZDMessage,
    itemView: View,
    private val chatHelper: ChatHelperInterface
) : RecyclerView.ViewHolder(itemView) {
    private val emojiView = itemView.findViewById<TextView>(R.id.emoji)

    @SuppressLint("SetTextI18n")
    fun bindLabels(layoutDetail: ZDLayoutDetail) {
        val content = JSONObject(layoutDetail.content)
        val labels = content.getJSONObject("labels")
        // The label is the "emoji" entry of the "labels" object, a space, then the top-level
        // "text"; a missing key throws JSONException.
        emojiView.text = "${labels.getString("emoji")} ${content.getString("text")}"

        val strokeState = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)
        val strokeDefault = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY)
        ZDDrawableUtil.applyTextColorState(strokeState, strokeDefault, emojiView)

        val normalStroke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val pressedStroke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val selectedStroke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)
        ZDDrawableUtil.applyStateStroke(normalStroke, pressedStroke, selectedStroke, emojiView)
        bindState(message, layoutDetail)
    }

    @SuppressLint("SetTextI18n")
    fun bindState(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        val content = JSONObject(layoutDetail.content)
        val chat = message.chat

        if (layoutDetail.isSelected) {
            // setTypeface with BOLD keeps the current family, while the unselected branch resets
            // to the default face.
            emojiView.setTypeface(emojiView.typeface, Typeface.BOLD)
        } else {
            emojiView.typeface = null
        }
        emojiView.isSelected = layoutDetail.isSelected
        val clickable = chat.isClickable
        emojiView.isEnabled = clickable
        emojiView.isClickable = clickable
        // A non-clickable chat gets its listener removed, so a listener set on an earlier bind no
        // longer fires.
        if (clickable) {
            emojiView.setOnClickListener { view ->
                onButtonClick(emojiView, content, message, layoutDetail, view)
            }
        } else {
            emojiView.setOnClickListener(null)
        }
    }

    private fun onButtonClick(view: TextView, buttonObject: JSONObject, message: ZDMessage, layoutDetail: ZDLayoutDetail, clickedView: View) {
        // The view is disabled at once, so further taps do nothing until bindState runs again with
        // a clickable chat.
        view.apply {
            isClickable = false
            isEnabled = false
        }
        // Both actions ask for the opposite of the current selection; "REPLY" passes true as the
        // last flag and "SELECT" passes false. Any other action calls nothing and leaves the view
        // disabled.
        if (buttonObject.getString("action").equals("REPLY")) {
            chatHelper.onItemSelected(
                message,
                layoutDetail,
                !layoutDetail.isSelected,
                true
            )
        } else if (buttonObject.getString("action").equals("SELECT")) {
            chatHelper.onItemSelected(
                message,
                layoutDetail,
                !layoutDetail.isSelected,
                false
            )
        }
    }

    fun bind(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        bindState(message, layoutDetail)
    }
}
