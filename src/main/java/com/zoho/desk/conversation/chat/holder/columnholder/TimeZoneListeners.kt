/*
 * Listeners for the time-zone list: scrolling hides the keyboard through ZDUIUtil, and each edit
 * of the search text goes to TimeZoneAdapter.filter.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.text.Editable
import android.text.TextWatcher
import android.widget.AbsListView
import com.zoho.desk.conversation.util.TimeZoneAdapter
import com.zoho.desk.conversation.util.ZDUIUtil

/** Scrolling the zone list puts the keyboard away. */
class TimeZoneScrollListener : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // Fires for touch scrolls and flings alike; returning to idle leaves the keyboard alone.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) ZDUIUtil.closeKeyBoard(view)
    }

    override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {}
}

/** Typing in the search field narrows the zone list. */
class TimeZoneSearchWatcher(private val adapter: TimeZoneAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null Editable is filtered as an empty string.
     */
    override fun afterTextChanged(s: Editable?) = adapter.filter(s?.toString() ?: "")
}
