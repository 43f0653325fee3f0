/*
 * Turns a portal details binder into a navigation host. On a fresh start with a bundle holding
 * "asapScreenKey", initialize immediately navigates to that key and passes the whole bundle on. It
 * then locks or unlocks the drawer based on the side-menu setting. resumeFromBackStack sets a flag
 * that stops later auto-navigation and sends a resume signal to three request keys. Only
 * "ticketsWidgetRefresh" results are forwarded to the navigation handler.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnDetailUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

class ZDPortalNavigationBinder(context: Context) : ZDPortalDetailsBinder(context) {
    /**
     * Set by resumeFromBackStack. The assignment in initialize only runs while the flag is already
     * false, so once true it stays true for this instance.
     */
    var resumedFromBackStack = false
    override fun initialize(
        bundle: Bundle?,
        onSuccess: () -> Unit,
        onFail: (type: ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        detailUIHandler: ZPlatformOnDetailUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(bundle, onSuccess, onFail, detailUIHandler, navigationHandler)
        onSuccess.invoke()

       // Auto-navigation needs no saved instance state, a bundle and no earlier resume from the
       // back stack, so the target screen is opened only on a first, fresh initialize.
       if(uiHandler?.getSavedInstanceState() == null && bundle != null && !resumedFromBackStack){
           resumedFromBackStack = false
            bundle.getString("asapScreenKey")?.let {
                navigationHandler.startNavigation(
                    ZPlatformNavigationData.invoke().setNavigationKey(it).passOn().passData(bundle).build()
                )
            }
        }

        // Runs on every initialize, whether or not navigation started: locked closed when the side
        // menu is disabled, unlocked otherwise.
        uiHandler?.setDrawerLockMode(if(!deskCommonUtil.isSideMenuEnabled)DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun getZPlatformHeaderData(
        onHeaderSuccess: (data: ZPlatformContentPatternData) -> Unit,
        onFail: (type: ZPlatformUIProtoConstants.ZPUIStateType) -> Unit
    ) {}

    override fun onResultData(requestKey: String, data: Bundle?) {

        super.onResultData(requestKey, data)
        // Other keys, and this key with null data, are handled only by super and never reach
        // navHandler.
        if (requestKey == "ticketsWidgetRefresh" && data != null) {
            navHandler?.setResult(requestKey, data)
        }
    }

    override fun resumeFromBackStack() {
        resumedFromBackStack = true
        super.resumeFromBackStack()
        // Each of the three keys receives its own bundle with resumeFromBackStack=true, so
        // listeners under those keys can tell a return from a first load.
        navHandler?.setResult("resumeFromBackStackLayout", Bundle().apply {
            putBoolean("resumeFromBackStack", true)
        })
        navHandler?.setResult("resumeFromBackStackDepartment", Bundle().apply {
            putBoolean("resumeFromBackStack", true)
        })
        navHandler?.setResult("regKeySubCategories", Bundle().apply {
            putBoolean("resumeFromBackStack", true)
        })

    }
}
