/*
 * Serves as the base for the portal's lists. initialize stores the handlers and reads the
 * side-menu flag, getZPlatformListData hands back whatever rows currentListData holds, and
 * getBundle passes the flag on to the next screen. Binding and actions do nothing here, so filling
 * rows and handling taps is up to subclasses.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import com.zoho.desk.asap.common.utils.DeskCommonUtil
import com.zoho.desk.platform.binder.core.ZPlatformListDataBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformActionBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType

/** Base of the portal's lists: keeps the handlers the renderer gives and the rows shown. */
open class ZDPortalListBinder(val context: Context) : ZPlatformListDataBridge, ZPlatformActionBridge {

    var uiHandler: ZPlatformOnListUIHandler? = null
    var navHandler: ZPlatformOnNavigationHandler? = null
    val deskCommonUtil = DeskCommonUtil.getInstance()
    /**
     * Subclasses fill this list, and the same list object goes to the renderer on every load.
     */
    val currentListData = ArrayList<ZPlatformContentPatternData>()
    /**
     * Defaults to showing the side menu until initialize reads the arguments.
     */
    var isHideSideMenu = false

    override fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                            listUIHandler: ZPlatformOnListUIHandler, navigationHandler: ZPlatformOnNavigationHandler) {
        uiHandler = listUIHandler
        navHandler = navigationHandler
        // The flag keeps its current value when the arguments are null or lack the key.
        isHideSideMenu = arguments?.getBoolean("isHideSideMenu", isHideSideMenu) ?: isHideSideMenu
    }

    override fun getZPlatformListData(onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
                                      onFail: (ZPUIStateType) -> Unit, search: String?, isLoadMore: Boolean) {
        // search and isLoadMore are ignored in the base, and an empty list is passed on as it is.
        onListSuccess(currentListData)
    }

    /**
     * Returns the items unchanged, so nothing is bound unless a subclass overrides this.
     */
    override fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>) = items

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {}

    /**
     * Forwards the stored flag under the same key that initialize reads.
     */
    open fun getBundle(actionKey: String) = Bundle().apply { putBoolean("isHideSideMenu", isHideSideMenu) }
}
