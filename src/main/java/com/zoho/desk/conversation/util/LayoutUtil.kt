package com.zoho.desk.conversation.util

import com.zoho.desk.conversation.pojo.ZDLayoutDetail

object LayoutUtil {
    fun getSelectedCount(layouts: List<ZDLayoutDetail>) = layouts.count { it.isSelected }

    /** The chosen answers a confirm sends (the confirm and skip buttons are never chosen). */
    fun countSubmittable(layouts: List<ZDLayoutDetail>) = getSelectedCount(layouts)
}
