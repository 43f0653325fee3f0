/*
 * Styles a card label and sets its text from a JSON object with "text" and an optional "style".
 * With a style, "TITLE" makes the label bold and any other value keeps the default typeface. Both
 * styled cases use the secondary text size without caps. Without a style, the label becomes an
 * all-caps heading at card text size with a 70-pixel top margin.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.gc.gc_base.ZDThemeUtil
import org.json.JSONObject

internal class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val label: TextView = itemView.findViewById(R.id.label)
    /**
     * Captured once at construction, so each bind can undo the bold face applied by an earlier
     * TITLE bind.
     */
    private val defaultTypeface: Typeface? = label.typeface

    fun bind(textObject: JSONObject) {
        label.typeface = defaultTypeface

        if (textObject.has("style")) {
            if (textObject.getString("style") == "TITLE") {
                label.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
                label.setTypeface(null, Typeface.BOLD)
            } else {
                label.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
            }
            label.isAllCaps = false
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            label.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                label.context.resources.getDimension(R.dimen.message_secondary_text_size)
            )
        } else {
            label.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
            label.isAllCaps = true
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.context.resources.getDimension(R.dimen.card_text_size))
            val params = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes raw pixels, so 70 is not scaled by screen density. The new
            // LayoutParams carry no constraints, replacing whatever the label had.
            params.setMargins(0, 70, 0, 0)
            label.layoutParams = params

        }
        // getString throws JSONException when "text" is missing. This happens after the styling
        // has already been applied.
        val text = textObject.getString("text")
        label.text = text
    }

}
