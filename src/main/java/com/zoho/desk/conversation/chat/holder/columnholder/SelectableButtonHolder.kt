/*
 * Shows a toggle button whose text and "action" come from the JSON in layoutDetail.content. bind
 * sets the text and the theme colors, then calls updateState for selection and clickability.
 * refresh reruns only updateState, using the message passed to it, while bind uses the message
 * given to the constructor. A tap disables the button at once and reports a toggled selection,
 * passing true as the last argument for REPLY and false for SELECT.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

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

internal class SelectableButtonHolder(private val message: ZDMessage, itemView: View, private val listener: ChatHelperInterface) : RecyclerView.ViewHolder(itemView) {

    private val buttonView = itemView.findViewById<TextView>(R.id.button)

    fun bind(layoutDetail: ZDLayoutDetail) {
        val chatObject = JSONObject(layoutDetail.content)
        buttonView.text = chatObject.getString("text")
        val pressColor = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)
        val normalColor = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY)
        ZDDrawableUtil.applyTextColorState(pressColor, normalColor, buttonView)

        val normalStoke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val selectStoke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        // Both stroke colors passed here are the window background, unlike ActionButtonHolder,
        // which passes the secondary text color as the second one.
        ZDDrawableUtil.applyStateStroke(normalStoke, selectStoke, pressColor, buttonView)
        updateState(message, layoutDetail)
    }

    private fun updateState(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        // The content is parsed again here so that refresh works without going through bind.
        val chatObject = JSONObject(layoutDetail.content)
        val chat = message.chat
        if (layoutDetail.isSelected == true) {
            buttonView.setTypeface(buttonView.typeface, Typeface.BOLD)
        } else {
            // A null typeface drops any bold face set by an earlier selected state.
            buttonView.setTypeface(null)
        }
        // A null isSelected counts as unselected.
        buttonView.isSelected = layoutDetail.isSelected == true

        val clickAble = chat.isClickable
        buttonView.isEnabled = clickAble
        buttonView.isClickable = clickAble
        if (clickAble) {
            buttonView.setOnClickListener {
                // The button is disabled before the listener is called, so a quick second tap
                // cannot send the same selection twice. The next updateState enables it again from
                // chat.isClickable.
                buttonView.isClickable = false
                buttonView.isEnabled = false
                if (chatObject.getString("action") == "REPLY") {
                    listener.onItemSelected(message, layoutDetail, layoutDetail.isSelected != true, true)
                } else if (chatObject.getString("action") == "SELECT") {
                    listener.onItemSelected(message, layoutDetail, layoutDetail.isSelected != true, false)
                }
            }
        } else {
            // Removes any click listener left from an earlier bind when the chat is no longer
            // clickable.
            buttonView.setOnClickListener(null)
        }
    }

    fun refresh(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        updateState(message, layoutDetail)
    }


}
