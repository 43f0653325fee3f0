/*
 * Binds one button from a card's JSON to the chat listener, styling it with theme colors. bind
 * takes its label from "text". The "action" value is checked only when the button is tapped.
 * "REPLY" and "SELECT" both report a toggled selection through onItemSelected and differ only in
 * the last flag. Any other action value makes the tap do nothing.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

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

internal class ActionButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val buttonView = itemView.findViewById<TextView>(R.id.button)

    fun bind(message:ZDMessage,layoutDetail: ZDLayoutDetail,listener: ChatHelperInterface,buttonObject: JSONObject) {

        buttonView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        buttonView.text = buttonObject.getString("text")
        val normalStoke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val selectStoke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_SECONDARY)
        val layerColor = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)
        // The window-background, secondary-text and accent colors go to ZDDrawableUtil in that
        // order. The same colors are used by UrlButtonHolder.
        ZDDrawableUtil.applyStateStroke(normalStoke, selectStoke, layerColor, buttonView)
        buttonView.setOnClickListener {
            // "action" is read inside the click handler, so a missing key throws JSONException on
            // the tap, not during bind.
            if (buttonObject.getString("action") == "REPLY") {
                // The third argument inverts the current selection: null or false gives true, and
                // true gives false. The fourth argument is true only for REPLY.
                listener.onItemSelected(message, layoutDetail, layoutDetail.isSelected != true, true)
            } else if (buttonObject.getString("action") == "SELECT") {
                listener.onItemSelected(message, layoutDetail, layoutDetail.isSelected != true, false)
            }
        }
    }
}
