/*
 * Row that shows an error message in the theme's error color with a leading error icon tinted the
 * same color. The styling is set once in init because it does not depend on bound data, and
 * callers set the text through the public errorMessage view.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.ERROR_COLOR

open class ErrorMessageHolder(view: View) : RecyclerView.ViewHolder(view){

    val errorMessage = itemView.findViewById<TextView>(R.id.error_message)


    init {
        errorMessage.run {
            setTextColor(ZDThemeUtil.getColor(ERROR_COLOR))
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.zd_ic_error, 0,0,0)
            ZDUIUtil.setTextViewDrawableColor(this,ZDThemeUtil.getColor(ERROR_COLOR))
        }
    }
}
