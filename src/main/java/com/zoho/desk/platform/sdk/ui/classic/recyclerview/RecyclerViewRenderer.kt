/*
 * Replaces this ViewGroup's children with one RecyclerView built from screen and segment protos.
 * The outer segment's size attribute chooses the layout params, falling back to MATCH_PARENT on
 * both axes. The item segment supplies list insets and a size, which are applied to the list
 * itself. The layout manager and adapter are attached before the view is added, and the callback
 * runs last, so callers receive a list that is already attached.
 */
package com.zoho.desk.platform.sdk.ui.classic.recyclerview

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.proto.ZPlatformUIProto
import com.zoho.desk.platform.sdk.ui.classic.Insets
import com.zoho.desk.platform.sdk.ui.classic.applyInsets
import com.zoho.desk.platform.sdk.ui.classic.applySize
import com.zoho.desk.platform.sdk.ui.classic.layoutParamsFor
import com.zoho.desk.platform.sdk.ui.classic.recyclerview.adapter.ItemAdapter
import com.zoho.desk.platform.sdk.ui.util.dpToPxInt
import com.zoho.desk.platform.sdk.ui.util.hideKeyboard

fun ViewGroup.setupRecyclerView(
    segment: ZPlatformUIProto.ZPSegment?,
    itemSegment: ZPlatformUIProto.ZPSegment?,
    dataAdapter: ItemAdapter,
    layoutManager: RecyclerView.LayoutManager,
    onLayoutRendered: (RecyclerView) -> Unit,
    zpScreen: ZPlatformUIProto.ZPScreen
) {
    removeAllViews()
    val recyclerView = RecyclerView(context)
    // Deriving the id from the screen's rUid gives the same id each time the same screen is
    // rendered.
    recyclerView.id =
        (zpScreen.rUid + "Z_PLATFORM_RECYCLER_VIEW").hashCode()
    val sizeAttribute = segment?.segmentSizeAttribute
    val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    recyclerView.layoutParams =
        sizeAttribute?.let { layoutParamsFor(recyclerView, it) } ?: layoutParams
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = dataAdapter
    recyclerView.setOnTouchListener { v, _ ->
        v.hideKeyboard()
        // Returning false leaves the touch unconsumed, so the list still scrolls after the
        // keyboard is hidden.
        false
    }
    itemSegment?.style?.listStyle?.listInset?.let { listInset ->
        if (itemSegment.style.listStyle.hasListInset()) {
            // With clipping to padding turned off, children are still drawn inside the list's
            // padding region while scrolling.
            recyclerView.setClipToPadding(false)
        }
        val context = recyclerView.context
        // A common inset is used only when it is set explicitly
        val all = listInset.all.value.takeIf { listInset.hasAll() }

        // For example, with all = 8 each side gets dpToPxInt(8, context). Without all, each side
        // converts its own value, so left 4 and right 12 stay different.
        val insets = all?.let {
            Insets(
                left = dpToPxInt(it, context),
                top = dpToPxInt(it, context),
                right = dpToPxInt(it, context),
                bottom = dpToPxInt(it, context)
            )
        } ?: Insets(
            left = dpToPxInt(listInset.left, context),
            right = dpToPxInt(listInset.right, context),
            top = dpToPxInt(listInset.top, context),
            bottom = dpToPxInt(listInset.bottom, context)
        )
        recyclerView.applyInsets(insets)
    }
    itemSegment?.segmentSizeAttribute?.let {
        recyclerView.applySize(it)
    }
    addView(recyclerView)
    onLayoutRendered(recyclerView)
}
