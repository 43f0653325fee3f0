package com.zoho.desk.conversation.util

import com.zoho.desk.conversation.pojo.ZDLayoutDetail

object LayoutUtil {
    fun getSelectedCount(layouts: List<ZDLayoutDetail>) = layouts.count { it.isSelected }

    /** Selected answers; the SUBMIT and skip buttons are controls, not answers. */
    fun countSubmittable(layouts: List<ZDLayoutDetail>) =
        layouts.count { it.isSelected && it.type != "SUBMIT" && it.type != "BUTTON" }
}
