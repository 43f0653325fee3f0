/*
 * A Robolectric test for how navigation data changes the screen stack in the ticket flow. It opens
 * the add-ticket root and walks to a ticket form by tapping rows. It then checks
 * finishCurrentScreen and setPopUpTo by which fragment is on top afterwards. It also checks when
 * the activity itself finishes.
 */
package com.zoho.desk.platform.sdk.ui.fragments

import androidx.core.os.bundleOf
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.sdk.ui.PlatformActivity
import com.zoho.desk.platform.sdk.ui.PortalHost
import com.zoho.desk.platform.sdk.ui.PortalHost.rows
import com.zoho.desk.platform.sdk.ui.PortalHost.text
import com.zoho.desk.platform.sdk.ui.PortalHost.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationDataHandlerTest {

    @Before
    fun setUp() = PortalHost.connect()

    /**
     * Taps the row at that position on the current top screen, lets the navigation settle, and
     * returns the screen that is on top afterwards.
     */
    private fun PlatformActivity.pick(row: Int): PlatformFragment {
        top().rows()[row].performClick()
        PortalHost.idle()
        return top()
    }

    private fun PlatformFragment.navigate(data: ZPlatformNavigationData) {
        // Navigation is started directly through the screen's view model handler instead of
        // through a click.
        viewModel.navigationHandler.startNavigation(data)
        PortalHost.idle()
    }

    @Test
    fun finishAndPopUpToLeaveTheRightScreenOnTop() {
        val activity = PortalHost.open("asapRootScreen", bundleOf("asapScreenKey" to "addTicket"))
        val layouts = activity.pick(1)
        assertEquals(listOf("Cobrança", "Reembolso"), layouts.rows().map { it.text("zptitle") })
        val form = activity.pick(1)
        // The form's arguments carry the department and layout chosen by the two taps.
        assertEquals(listOf("d2", "l3"), listOf(form.requireArguments().getString("departmentId"), form.requireArguments().getString("layoutId")))

        form.navigate(ZPlatformNavigationData.invoke().finishCurrentScreen().build())
        // finishCurrentScreen removes only the form, which leaves the layout list on top.
        assertEquals("ticketLayoutScreen", activity.top().tag)

        activity.pick(0).navigate(ZPlatformNavigationData.invoke().setPopUpTo("ticketLayoutScreen").build())
        // Pop-up-to removes the named screen as well, so the departments screen below it becomes
        // the top.
        assertEquals("ticketDepartmentsScreen", activity.top().tag)
        assertFalse(activity.isFinishing)

        activity.top().navigate(ZPlatformNavigationData.invoke().setPopUpTo("ticketDepartmentsScreen").build())
        // Popping up to the departments screen leaves no screen in the activity, so the activity
        // finishes.
        assertTrue(activity.isFinishing)
    }
}
