/*
 * Renders one button-style choice of a chat message and turns taps into selection events.
 * bindButton sets the label and theme colours once, then calls bindState. bind reruns only
 * bindState, which works out bold text, checkbox state, enablement and click listeners from
 * layoutDetail.isSelected and chat.isClickable. The row and checkbox listeners hand off to
 * companion functions, which disable the tapped view and report the toggled selection through
 * chatHelper.onItemSelected. The last argument is true for a REPLY action and false for SELECT,
 * while the open-URL icon opens the content's source in a custom tab.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.app.Activity
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.chat.util.ZDUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDThemeUtil

import org.json.JSONObject

class ButtonHolder(val message : ZDMessage, view: View, val chatHelper: ChatHelperInterface) : RecyclerView.ViewHolder(view) {
    val urlButton: ConstraintLayout = itemView.findViewById(R.id.url_button)
    val button = itemView.findViewById<TextView>(R.id.button)
    val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    val openUrlIcon : ImageView = itemView.findViewById(R.id.open_url)

    fun bindButton(layoutDetail : ZDLayoutDetail) {
        // layoutDetail.content must be a JSON object with a text string, or getString throws
        // JSONException.
        val contentObject = JSONObject(layoutDetail.content)
        button.text = contentObject.getString("text")

        val accent = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)
        val textColor = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY)
        ZDDrawableUtil.applyTextColorState(accent, textColor, button)

        ZDDrawableUtil.applyStateStroke(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), urlButton)
        bindState(message, layoutDetail)

    }

    /**
     * Every listener is set again on each call, so a recycled holder keeps only listeners for the
     * current message and layoutDetail.
     */
    fun bindState(message : ZDMessage, layoutDetail : ZDLayoutDetail) {
        val contentObject = JSONObject(layoutDetail.content)

        val chat = message.chat

        if(layoutDetail.isSelected) {
            button.setTypeface(button.typeface, Typeface.BOLD)
        }else {
            button.setTypeface(null)
        }

        // The old listener is removed before isChecked is set, otherwise the programmatic change
        // would fire onCheckChanged and report a selection the user never made.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = layoutDetail.isSelected
        checkBox.isEnabled = true
        checkBox.isClickable = true
        urlButton.isSelected = layoutDetail.isSelected

        // Only the row follows chat.isClickable; the checkbox is re-enabled above whatever the
        // chat says.
        urlButton.isEnabled = chat.isClickable
        urlButton.isClickable = chat.isClickable

        if(chat.isClickable) {
            urlButton.setOnClickListener {
                onActionClick(urlButton, contentObject, this, message, layoutDetail, it)
            }
        }else {
            urlButton.setOnClickListener(null)
        }

        // For a REPLY action the checkbox is hidden, so only a tap on the row selects.
        checkBox.visibility = if(contentObject.getString("action") == "REPLY") View.GONE else View.VISIBLE
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckChanged(contentObject, this, message, layoutDetail, buttonView, isChecked)
        }

        openUrlIcon.setOnClickListener {
            onOpenUrlClick(contentObject, it)
        }
    }

    fun bind(message : ZDMessage, layoutDetail : ZDLayoutDetail) {
        bindState(message, layoutDetail)
    }

    companion object {

        /**
         * Disables the row at once, so repeated taps send no further events until the next bind
         * re-enables it. The event carries the inverse of the current isSelected, e.g. false
         * becomes true. Actions other than REPLY and SELECT send nothing but still leave the row
         * disabled.
         */
        fun onActionClick(actionButton: ConstraintLayout, buttonObject: JSONObject, holder : ButtonHolder, message: ZDMessage, layoutDetail : ZDLayoutDetail, it: View) {
            actionButton.isClickable = false
            actionButton.isEnabled = false
            if(buttonObject.getString("action") == "REPLY") {
                holder.chatHelper.onItemSelected(message, layoutDetail, !layoutDetail.isSelected, true)

            }else if(buttonObject.getString("action") == "SELECT") {
                holder.chatHelper.onItemSelected(message, layoutDetail, !layoutDetail.isSelected, false)
            }
        }

        /**
         * Follows the same rules as onActionClick, applied to the checkbox; the new state comes
         * from !layoutDetail.isSelected, not from checked.
         */
        fun onCheckChanged(buttonObject: JSONObject, holder : ButtonHolder, message : ZDMessage, layoutDetail : ZDLayoutDetail, button : CompoundButton, checked : Boolean) {
            button.isClickable = false
            button.isEnabled = false
            if(buttonObject.getString("action") == "REPLY") {
                holder.chatHelper.onItemSelected(message, layoutDetail, !layoutDetail.isSelected, true)

            }else if(buttonObject.getString("action") == "SELECT") {
                holder.chatHelper.onItemSelected(message, layoutDetail, !layoutDetail.isSelected, false)
            }
        }

        fun onOpenUrlClick(buttonObject: JSONObject, view: View) {
            val source = buttonObject.getString("source")
            // The view's context must be an Activity, otherwise the cast throws
            // ClassCastException.
            val activity = (view.context as Activity)
            val uri = Uri.parse(source)
            ZDUtil.openCustomTab(activity, uri)
        }

    }
}
