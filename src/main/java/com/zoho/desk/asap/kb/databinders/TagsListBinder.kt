package com.zoho.desk.asap.kb.databinders

import android.content.Context
import com.zoho.desk.asap.common.databinders.ZDPChipListBaseBinder

/** An article's tags as chips; categoryId is the category the article sits in. */
class TagsListBinder(c: Context, val categoryId: String?, tags: List<String>?) : ZDPChipListBaseBinder(c, tags) {
    var hideSideMenu: Boolean
        get() = isHideSideMenu
        @JvmName("updateHideSideMenu")
        set(value) {
            isHideSideMenu = value
        }
}
