// Stand-in for the portal screen renderer's list adapter (not served by any registry): one row per
// record, built from the list segment's row item and bound by the screen's binder; a row's check
// item takes part in the list's selection; a loader row while the next page loads.
package com.zoho.desk.platform.sdk.ui.classic.recyclerview.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.binder.core.action.ZPlatformInputActionBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPAction
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPSegment
import com.zoho.desk.platform.sdk.ui.classic.ItemViewBuilder
import com.zoho.desk.platform.sdk.ui.classic.ZPCheckBox
import com.zoho.desk.platform.sdk.ui.classic.recyclerview.SelectionManager
import com.zoho.desk.platform.sdk.ui.classic.recyclerview.SingleSelectionCallback

abstract class ItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}

class ItemAdapter(
    val segment: ZPSegment?,
    val binder: ItemBinder,
    private val onRowAction: (ZPAction, ZPlatformContentPatternData) -> Unit,
    loadMore: (Int, ZPlatformContentPatternData?) -> Unit,
    pageSize: Int,
    private val inputBridge: ZPlatformInputActionBridge?
) : LoadMoreAdapter<Any?, ZPlatformContentPatternData, Any?>(object : LoadMoreListener<ZPlatformContentPatternData> {
    override fun onLoadMore(lastPosition: Int, lastItem: ZPlatformContentPatternData?) = loadMore(lastPosition, lastItem)
}, pageSize) {

    /** The binder's options and how it binds a row's values. */
    class ItemBinder(val config: Config, val transform: (ZPlatformContentPatternData, ArrayList<ZPlatformViewData>) -> ArrayList<ZPlatformViewData>?)

    class Config(val options: Bundle? = null)

    val selectionManager = SelectionManager(segment?.singleSelection ?: false)

    override fun getDataViewType(position: Int) = TYPE_NONE

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ZPlatformContentPatternData> {
        val row = segment?.items?.firstOrNull()
        val view = row?.let { ItemViewBuilder.build(it, parent.context, null, null) } ?: View(parent.context)
        return object : ItemViewHolder<ZPlatformContentPatternData>(view) {
            override fun bind(item: ZPlatformContentPatternData) {
                ViewDataSupplier(this@ItemAdapter, item)()?.forEach { data ->
                    val itemView = view.findViewWithTag<View>(data.key) ?: return@forEach
                    ItemViewBuilder.bind(itemView, data)
                    if (itemView is ZPCheckBox) bindSelection(itemView, item.uniqueId, data.key)
                }
                row?.action?.let { action -> view.setOnClickListener { onRowAction(action, item) } }
            }
        }
    }

    private fun bindSelection(check: ZPCheckBox, rowId: String, fieldName: String) {
        check.setOnCheckedChangeListener(null)
        selectionManager.selectables[rowId] = check
        check.isChecked = (selectionManager.states[rowId] ?: 0) == 2
        check.setOnCheckedChangeListener { _, checked ->
            SingleSelectionCallback(selectionManager, rowId, check).onValueChanged(if (checked) 2 else 0)
            inputBridge?.onCheckedChange(rowId, fieldName, checked)
        }
    }

    override fun createLoaderViewHolder(parent: ViewGroup): ItemViewHolder<Boolean> = object : ItemViewHolder<Boolean>(ProgressBar(parent.context)) {
        override fun bind(item: Boolean) {}
    }
}
