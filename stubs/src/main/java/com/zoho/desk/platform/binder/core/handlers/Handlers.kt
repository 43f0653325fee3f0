// Stand-in for the portal screen renderer's handlers (not served by any registry): what a binder
// may ask of the screen that shows it.
package com.zoho.desk.platform.binder.core.handlers

import android.os.Bundle
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType

interface ZPlatformOnNavigationHandler {
    fun startNavigation()
    fun startNavigation(builder: ZPlatformNavigationData)
    fun onBackPressed()
    fun subscribeForResult(requestKey: String)
    fun setResult(requestKey: String, data: Bundle)
    fun setParentResult(requestKey: String, data: Bundle)
    fun setResultAndFinish(requestKey: String, data: Bundle)
    fun restartFragment()
}

interface ZPlatformOnListUIHandler {
    fun renderSegmentUI(segmentType: ZPSegmentType)
    fun refresh()
}

interface ZPlatformOnDetailUIHandler : ZPlatformOnListUIHandler {
    fun updateSegmentItemUI(segmentType: ZPSegmentType, item: ZPlatformViewData)
    fun updateSegmentItemUI(segmentType: ZPSegmentType, items: List<ZPlatformViewData>)
    fun showToast(message: String)
    fun getSavedInstanceState(): Bundle?
    fun setDrawerLockMode(lockMode: Int)
}

interface ZPlatformOnBottomSheetUIHandler : ZPlatformOnListUIHandler {
    fun updateData(data: ZPlatformContentPatternData, index: Int)
}

interface ZPlatformOnWebViewHandler {
    fun evaluateJavascript(script: String)
    fun setHint(hint: String)
    fun setZoomEnable(enable: Boolean)
    fun setBaseURL(url: String?)
    fun addJavascriptInterface(bridge: Any, name: String)
    fun setContent(content: String, isHtml: Boolean)
}
