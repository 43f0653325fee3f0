// Stand-in for the portal screen renderer's screen model (not served by any registry): holds the
// screen's binder (the class its definition names, made with the application context) and
// initialises it with the screen as its UI handler.
package com.zoho.desk.platform.sdk.ui.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zoho.desk.platform.binder.core.ZPlatformBaseDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformBottomSheetDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformDetailDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformListDataBridge
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType
import com.zoho.desk.platform.sdk.ui.fragments.PlatformFragment

class ScreenViewModel(binder: ZPlatformBaseDataBridge?) : PlatformBaseViewModel() {
    var uiHandler: PlatformFragment? = null

    init {
        attachBridge(binder)
    }

    override fun initialise(bundle: Bundle?, onInitialised: () -> Unit, onDataError: (ZPUIStateType) -> Unit) {
        val ui = uiHandler ?: return
        initialArguments = bundle
        when (val binder = baseDataBridge) {
            is ZPlatformDetailDataBridge -> binder.initialize(bundle, onInitialised, onDataError, ui, navigationHandler)
            is ZPlatformListDataBridge -> binder.initialize(bundle, onInitialised, onDataError, ui, navigationHandler)
            is ZPlatformBottomSheetDataBridge -> binder.initialize(bundle, onInitialised, onDataError, ui, navigationHandler)
        }
    }

    companion object {
        fun factory(context: Context, binderClass: String?) = viewModelFactory {
            initializer {
                ScreenViewModel(binderClass?.let { Class.forName(it).getConstructor(Context::class.java).newInstance(context) as ZPlatformBaseDataBridge })
            }
        }
    }
}
