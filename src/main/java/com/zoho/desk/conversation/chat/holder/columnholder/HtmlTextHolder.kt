/*
 * Shows a column item whose content JSON carries an HTML source string, displayed as styled,
 * trimmed text in the theme's primary text colour.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.gc.gc_base.ZDThemeUtil

import org.json.JSONObject

class HtmlTextHolder(outMessageModel: MessageModel, view: View) : RecyclerView.ViewHolder(view) {
    init {
        // The chat is read but not kept
        outMessageModel.message.chat
    }
    val textView = itemView.findViewById<TextView>(R.id.text_view)

    fun bind(layoutDetail : ZDLayoutDetail) {

        val contentObject = JSONObject(layoutDetail.content)
        val sdk = Build.VERSION.SDK_INT
        val source = contentObject.getString("source")
        // Below API 24 (N) only the one-argument fromHtml exists; from N on, the flagged overload
        // is used with FROM_HTML_MODE_LEGACY.
        val spannedText : Spanned = if (sdk < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        } else
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        // trim drops leading and trailing whitespace, such as the line breaks that block tags like
        // p leave at the end of the text.
        textView.text = spannedText.trim()
        textView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
    }
}
