// Stand-in for the portal screen renderer's binder contract (not served by any registry): what a
// screen binder offers the renderer (stubs/.../platform/sdk drives them).
package com.zoho.desk.platform.binder.core

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnBottomSheetUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnDetailUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnWebViewHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType

interface ZPlatformBaseDataBridge {
    fun bindTopNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? = items
    fun bindSearch(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? = items
    fun bindBottomNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? = items
    fun bindItems(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? = items
    fun bindDataError(uiStateType: ZPUIStateType, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? = items
}

interface ZPlatformInitialiseDataBridge

/** A screen with a header (detail) part. */
interface ZPlatformDetailDataBridge : ZPlatformBaseDataBridge {
    fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                   detailUIHandler: ZPlatformOnDetailUIHandler, navigationHandler: ZPlatformOnNavigationHandler)
    fun getZPlatformHeaderData(onHeaderSuccess: (ZPlatformContentPatternData) -> Unit, onFail: (ZPUIStateType) -> Unit)
}

/** Rows of a list: a list screen, or a list nested in an item. */
interface ZPlatformListDataBridge : ZPlatformBaseDataBridge {
    fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                   listUIHandler: ZPlatformOnListUIHandler, navigationHandler: ZPlatformOnNavigationHandler)
    fun getZPlatformListData(onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
                             onFail: (ZPUIStateType) -> Unit, search: String?, isLoadMore: Boolean)
    fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>
}

/** Rows of a pick list shown as a bottom sheet. */
interface ZPlatformBottomSheetDataBridge : ZPlatformBaseDataBridge {
    fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                   bottomSheetUIHandler: ZPlatformOnBottomSheetUIHandler, navigationHandler: ZPlatformOnNavigationHandler)
    fun getZPlatformListData(onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
                             onFail: (ZPUIStateType) -> Unit, search: String?, isLoadMore: Boolean)
    fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>
}

interface ZPlatformWebViewDataBridge {
    fun initialize(webViewHandler: ZPlatformOnWebViewHandler)
    fun getLinkContent(): String? = null
    fun getScriptContent(): String? = null
    fun onContentChanged(content: String) {}
    fun onContentLoaded() {}
    fun onFocusChange(hasFocus: Boolean) {}
    fun onPageFinished() {}
    fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? = null
    fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean = false
    fun shouldOverrideUrlLoading(url: String?): Boolean = false
}

interface ZPlatformDiffUtil {
    fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean
    fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean
}
