/*
 * Shows a fixed list of tag strings as chips, without fetching anything and without a failure
 * path. getZPlatformListData wraps each tag in pattern data keyed by its position, and
 * bindListItem writes the tag text into the row's "zpTag" view. initialize reports success and
 * then asks the list handler to render the list-item segment.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

open class ZDPChipListBaseBinder(var c: Context, var tags: List<String>?): ZDPortalListBinder(c) {

    override fun bindListItem(
        data: ZPlatformContentPatternData,
        items: ArrayList<ZPlatformViewData>
    ): ArrayList<ZPlatformViewData> {
        // When no view has key "zpTag", the elvis branch returns items unchanged, so both paths
        // return the same list. Data that is not a String sets null text.
        items.find { it.key == "zpTag" }
            ?.setData(data.data as? String) ?: return items
        return items
    }

    override fun getZPlatformListData(
        onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        search: String?,
        isLoadMore: Boolean
    ) {
        val list = ArrayList<ZPlatformContentPatternData>()
        // Example: tags ["a", "b"] give keys "0" and "1". Null tags give an empty list, which is
        // still passed to onListSuccess.
        tags?.forEachIndexed { index, s ->
            list.add(ZPlatformContentPatternData(index.toString(), s))
        }
        onListSuccess(list)
    }

    override fun initialize(
        arguments: Bundle?,
        onSuccess: () -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        listUIHandler: ZPlatformOnListUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(arguments, onSuccess, onFail, listUIHandler, navigationHandler)
        // Success is reported before the list-item segment is requested.
        onSuccess()
        listUIHandler.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.listItem)
    }

}
