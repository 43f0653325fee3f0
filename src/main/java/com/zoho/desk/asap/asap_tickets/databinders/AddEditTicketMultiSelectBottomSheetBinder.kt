/*
 * Runs a multi-select pick list inside a bottom sheet. initialize seeds the selection from a
 * comma-separated string in the arguments, then hands off to the parent pick-list binder. Each
 * tapped row toggles its string value in or out of selectedItemsList, and that one row is
 * rewritten in place. The done action returns the whole selection as a string list under
 * "selectedValues". isSelected answers from the same list, so the seeded values, the taps and the
 * returned result all share one state.
 */
package com.zoho.desk.asap.asap_tickets.databinders

import android.content.Context
import android.os.Bundle

import com.zoho.desk.asap.common.databinders.ZDPBottomSheetPickListBinder
import com.zoho.desk.asap.common.utils.ZDPCommonConstants
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnBottomSheetUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

class AddEditTicketMultiSelectBottomSheetBinder(var con: Context) : ZDPBottomSheetPickListBinder(con) {

    /**
     * Holds the chosen display strings. A tap on a value already present removes one copy of it
     * instead of adding another.
     */
    private val selectedItemsList = arrayListOf<String>()

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        when(actionKey) {
            "selectLookupItem" -> {
                val d = data as? ZPlatformContentPatternData
                d?.let {
                    oldListData.clear()
                    oldListData.addAll(currentListData)
                    // Finds the row whose data equals the tapped data. If no row matches, indexOf
                    // gets null and returns -1, which coerceAtLeast turns into 0, so the first row
                    // is the one replaced.
                    val cIndex = currentListData.indexOf(currentListData.firstOrNull { it.data == d.data }).coerceAtLeast(0)

                    // A new row object replaces the stored one, and its patternKey marks it as
                    // selected ("selectedCell") or unselected (null).
                    val selData = ZPlatformContentPatternData(it.uniqueId, it.data, it.patternKey, it.section)
                    // Toggle the tapped value in or out of the selection
                    (it.data as? String)?.let { fieldDisplayValue ->
                        if (selectedItemsList.contains(fieldDisplayValue)) {
                            selData.patternKey = null
                            selectedItemsList.remove(fieldDisplayValue)
                        } else {
                            selData.patternKey = "selectedCell"
                            selectedItemsList.add(fieldDisplayValue)
                        }
                    }
                    // The row is swapped at the same index, and only that position is sent to the
                    // UI handler.
                    currentListData.removeAt(cIndex)
                    currentListData.add(cIndex, selData)
                    uiHandler?.updateData(selData, cIndex)
                }
            }
            "doneSelection" -> {
                navHandler?.setResultAndFinish(reqKey, Bundle().apply {
                    putStringArrayList("selectedValues", selectedItemsList)
                })
            }
            else -> super.doPerform(actionKey, data)
        }
    }

    override fun isSelected(key: String): Boolean {
        return selectedItemsList.contains(key)
    }

    override fun initialize(
        arguments: Bundle?,
        onSuccess: () -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        bottomSheetUIHandler: ZPlatformOnBottomSheetUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        // The done button flag and the seeded selection are set before super.initialize, so both
        // are already in place when the parent's setup runs.
        needDoneBtn = true
        arguments?.let {
            // For example, "A,B" seeds A and B; a null or empty string leaves the selection empty.
            val selectedVals = it.getString(ZDPCommonConstants.BUNDLE_KEY_SELECTED_ID)
            if (!selectedVals.isNullOrEmpty()) {
                selectedItemsList.addAll(selectedVals.split(","))
            }
        }
        super.initialize(arguments, onSuccess, onFail, bottomSheetUIHandler, navigationHandler)
    }
}
