/*
 * Binds a link button from JSON, taking its label from "text" and using the same theme colors as
 * ActionButtonHolder. A tap opens the "source" URL through ZDUtil.openCustomTab instead of
 * reporting to a listener.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.chat.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import org.json.JSONObject

internal class UrlButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val buttonView = itemView.findViewById<TextView>(R.id.button)

    fun bind(buttonObject: JSONObject) {

        buttonView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        buttonView.text = buttonObject.getString("text")
        val normalStoke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val selectStoke = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_SECONDARY)
        val layerColor = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)
        ZDDrawableUtil.applyStateStroke(normalStoke, selectStoke, layerColor, buttonView)
        buttonView.setOnClickListener {
            // "source" is read only at tap time. The button's context must be an Activity, or the
            // cast below throws ClassCastException.
            val source = buttonObject.getString("source")
            ZDUtil.openCustomTab(it.context as Activity, Uri.parse(source))
        }
    }
}
