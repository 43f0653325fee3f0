/*
 * Drives a bottom-sheet pick list. initialize reads the request key, the preselected value and a
 * JSON array of strings from the arguments, builds one row per string, and then asks the sheet to
 * draw its list and bottom bar. getZPlatformListData hands those rows to the renderer, and
 * bindListItem shows each string with a tick on the preselected one. A selectLookupItem action
 * sends the picked string back under reqKey and finishes. Since initialize stores the handlers, it
 * must run before any action.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import com.zoho.desk.asap.common.utils.ZDPCommonConstants
import com.zoho.desk.platform.binder.core.ZPlatformBottomSheetDataBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformActionBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnBottomSheetUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType
import org.json.JSONArray

/**
 * A pick list in a bottom sheet: the values of "menuData" (a JSON array); picking one returns it
 * as "selectedValues" under "reqKey" and closes the sheet.
 */
open class ZDPBottomSheetPickListBinder(val context: Context) : ZPlatformBottomSheetDataBridge, ZPlatformActionBridge {

    var uiHandler: ZPlatformOnBottomSheetUIHandler? = null
    var navHandler: ZPlatformOnNavigationHandler? = null
    val oldListData = ArrayList<ZPlatformContentPatternData>()
    val currentListData = ArrayList<ZPlatformContentPatternData>()
    /**
     * Keeps its earlier value when the arguments lack "reqKey", so a value set beforehand survives
     * initialize.
     */
    var reqKey = ""
    /**
     * The done button stays hidden unless this is true when the bottom bar is bound.
     */
    var needDoneBtn = false
    private var selectedValue: String? = null

    override fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                            bottomSheetUIHandler: ZPlatformOnBottomSheetUIHandler, navigationHandler: ZPlatformOnNavigationHandler) {
        uiHandler = bottomSheetUIHandler
        navHandler = navigationHandler
        reqKey = arguments?.getString("reqKey") ?: reqKey
        selectedValue = arguments?.getString(ZDPCommonConstants.BUNDLE_KEY_SELECTED_ID)
        // Missing menuData parses as an empty array and so gives an empty list. A string that is
        // not a JSON array makes JSONArray throw.
        val values = JSONArray(arguments?.getString("menuData") ?: "[]")
        // Clearing first stops a second initialize from duplicating rows.
        currentListData.clear()
        for (i in 0 until values.length()) {
            val value = values.getString(i)
            // Each value serves as both the row id and its data, and the pattern key marks the
            // preselected row. For example, menuData ["A","B"] with "B" selected gives row A with
            // a null key and row B with "selectedCell".
            currentListData.add(ZPlatformContentPatternData(value, value, if (isSelected(value)) "selectedCell" else null))
        }
        // The list is complete before onSuccess runs and before either segment is rendered.
        onSuccess()
        bottomSheetUIHandler.renderSegmentUI(ZPSegmentType.listItem)
        bottomSheetUIHandler.renderSegmentUI(ZPSegmentType.bottomNavigationBar)
    }

    override fun getZPlatformListData(onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
                                      onFail: (ZPUIStateType) -> Unit, search: String?, isLoadMore: Boolean) {
        // search and isLoadMore are ignored; every call returns the whole list built in
        // initialize.
        onListSuccess(currentListData)
    }

    override fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData> {
        // The tick is shown only on rows whose pattern key is selectedCell, so at most the
        // preselected string carries it.
        items.forEach {
            when (it.key) {
                "zpPickListItem" -> it.setData(data.data as? String)
                "zpSelectedIcon" -> it.setHide(data.patternKey != "selectedCell")
            }
        }
        return items
    }

    override fun bindBottomNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? {
        // Only the zpDone item is changed; the other bottom-bar items are returned untouched.
        items.find { it.key == "zpDone" }?.setHide(!needDoneBtn)
        return items
    }

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        // Any other action key does nothing.
        if (actionKey == "selectLookupItem") {
            navHandler?.setResultAndFinish(reqKey, Bundle().apply {
                // If the data is not a content row, or its data is not a string, selectedValues is
                // sent as null.
                putString("selectedValues", (data as? ZPlatformContentPatternData)?.data as? String)
            })
        }
    }

    /**
     * Open, so a subclass can change the match. By default only the exact preselected string
     * counts, and nothing counts when no id was passed.
     */
    open fun isSelected(key: String) = key == selectedValue
}
