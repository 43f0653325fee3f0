// Stand-in for the portal screen renderer's data contract (not served by any registry): the
// records a binder returns, the item values it binds, and the navigations it asks for.
package com.zoho.desk.platform.binder.core.data

import android.graphics.drawable.Drawable
import android.os.Bundle
import com.zoho.desk.platform.binder.core.ZPlatformListDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformWebViewDataBridge

open class ZPlatformPatternData

/** One record; patternKey picks the row pattern (e.g. "selectedCell"). */
class ZPlatformContentPatternData(
    id: String,
    var data: Any? = null,
    var patternKey: String? = null,
    val section: String? = null
) : ZPlatformPatternData() {
    val uniqueId: String = id
}

/** A page of a view pager: the screen to show in it, with its arguments and title. */
class ZPlatformPageContentPatternData(val key: String, val screenKey: String, val bundle: Bundle, val title: String?) :
    ZPlatformPatternData()

/** The value of one item of a segment, as the binder binds it. */
class ZPlatformViewData(val key: String) {
    var value: String? = null
        private set
    @set:JvmName("updateHide")
    var hide: Boolean = false
    var placeholderText: String? = null
        private set
    var drawable: Drawable? = null
        private set
    var imageUrl: String? = null
        private set
    var listDataBridge: ZPlatformListDataBridge? = null
        private set
    var webViewDataBridge: ZPlatformWebViewDataBridge? = null
        private set

    fun setData(value: String?) {
        this.value = value
    }

    fun setHide(hide: Boolean) {
        this.hide = hide
    }

    fun setImageData(phontext: String? = null, drawable: Drawable? = null, url: String? = null, placeholder: Drawable? = null) {
        placeholderText = phontext
        this.drawable = drawable ?: placeholder
        imageUrl = url
    }

    fun setListDataBridge(bridge: ZPlatformListDataBridge) {
        listDataBridge = bridge
    }

    fun setWebViewDataBridge(bridge: ZPlatformWebViewDataBridge) {
        webViewDataBridge = bridge
    }
}

/**
 * A navigation a binder asks for: "add" opens the screen the action (or, with passOn, the screen's
 * pass-on action) leads to, under navigationKey when given; the bundle goes to that screen.
 */
class ZPlatformNavigationData private constructor(builder: Builder) {
    val isAdd = builder.isAdd
    val isPassOn = builder.isPassOn
    val isFinish = builder.isFinish
    val navigationKey = builder.navigationKey
    val requestKey = builder.requestKey
    val popUpTo = builder.popUpTo
    val bundle = builder.bundle

    class Builder {
        internal var isAdd = false
        internal var isPassOn = false
        internal var isFinish = false
        internal var navigationKey: String? = null
        internal var requestKey: String? = null
        internal var popUpTo: String? = null
        internal var bundle: Bundle? = null

        fun add() = apply { isAdd = true }
        fun passOn() = apply { isPassOn = true }
        fun finishCurrentScreen() = apply { isFinish = true }
        fun setNavigationKey(key: String) = apply { navigationKey = key }
        fun setRequestKey(key: String) = apply { requestKey = key }
        fun setPopUpTo(screenId: String) = apply { popUpTo = screenId }
        fun passData(bundle: Bundle) = apply { this.bundle = bundle }
        fun build() = ZPlatformNavigationData(this)
    }

    companion object {
        operator fun invoke() = Builder()
    }
}
