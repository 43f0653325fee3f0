/*
 * On each invoke, builds items from the adapter's current segment with the binder's config options
 * and returns binder.transform of the pattern data and those items, or null without a segment.
 */
package com.zoho.desk.platform.sdk.ui.classic.recyclerview.adapter

import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.sdk.ui.classic.buildItems

class ViewDataSupplier(
    private val adapter: ItemAdapter,
    private val data: ZPlatformContentPatternData
) : () -> ArrayList<ZPlatformViewData>?  {
    override fun invoke(): ArrayList<ZPlatformViewData>? {
        return adapter.segment?.run {
            val items =
               buildItems(this, adapter.binder.config.options)
            adapter.binder.transform(data, items)
        }
    }
}
