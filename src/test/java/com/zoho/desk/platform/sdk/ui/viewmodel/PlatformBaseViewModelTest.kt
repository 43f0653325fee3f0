/*
 * Checks under Robolectric that a ScreenViewModel passes bindTopNavigation to the binder it was
 * built with. The title set on that binder comes back as the value of the single zpScreenTitle
 * item. After onCleared, the same call gives null.
 */
package com.zoho.desk.platform.sdk.ui.viewmodel

import com.zoho.desk.asap.common.databinders.ZDPortalDetailsBinder
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.sdk.ui.PortalHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlatformBaseViewModelTest {

    @Test
    fun bindCallsGoToTheAttachedBinderUntilCleared() {
        PortalHost.connect()
        val viewModel = ScreenViewModel(ZDPortalDetailsBinder(PortalHost.context).apply { setScreenTitle("Ajuda") })
        val bound = viewModel.bindTopNavigation(arrayListOf(ZPlatformViewData("zpScreenTitle")))
        assertEquals("Ajuda", bound?.single()?.value)

        viewModel.onCleared()
        assertNull(viewModel.bindTopNavigation(arrayListOf(ZPlatformViewData("zpScreenTitle"))))
    }
}
