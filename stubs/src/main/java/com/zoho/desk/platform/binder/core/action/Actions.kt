// Stand-in for the portal screen renderer's action contract (not served by any registry): what
// the renderer hands a binder when the user acts or a result comes back.
package com.zoho.desk.platform.binder.core.action

import android.os.Bundle
import com.bumptech.glide.load.model.GlideUrl
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPageContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData

interface ZPlatformActionBridge {
    fun doPerform(actionKey: String, data: ZPlatformPatternData?)
    fun onResultData(requestKey: String, data: Bundle?) {}
    fun retryAction() {}
    fun resumeFromBackStack() {}
    fun passData(): Bundle? = null
}

interface ZPlatformUtilityBridge {
    fun bindNestedListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? = items
    fun downloadImage(photoUrl: String, onCompletion: (GlideUrl, String) -> Unit) {}
    fun getZPlatformSuggestionData(suggestionText: CharSequence?): ArrayList<ZPlatformContentPatternData>? = null
    fun getZPlatformViewPagerData(recordId: String, fieldName: String): ArrayList<ZPlatformPageContentPatternData>? = null
    fun isItemCacheNeeded(): Boolean = false
}

interface ZPlatformInputActionBridge {
    fun onCheckedChange(recordId: String, fieldName: String, isChecked: Boolean) {}
    fun onFocusChange(recordId: String, fieldName: String, isFocused: Boolean) {}
    fun onPageSelected(recordId: String, fieldName: String, position: Int) {}
    fun onTextChange(recordId: String, fieldName: String, text: String?) {}
    fun onTextSubmit(recordId: String, fieldName: String, text: String?) {}
    fun onWebContentLoaded(recordId: String, fieldName: String) {}
}
