/*
 * Robolectric tests for two ticket screens. The first opens the root screen with the "addTicket"
 * key, lists departments and picks one. Because that department has a single layout, the layout
 * chooser is skipped and the property editor opens with the department and layout as arguments.
 * The second drives the multi-select sheet: rows toggle, and Done posts the request key and chosen
 * values on the view model's LiveData, then finishes the activity.
 */
package com.zoho.desk.asap.asap_tickets.databinders

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.zoho.desk.platform.sdk.ui.PortalHost
import com.zoho.desk.platform.sdk.ui.PortalHost.rows
import com.zoho.desk.platform.sdk.ui.PortalHost.text
import com.zoho.desk.platform.sdk.ui.PortalHost.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketBindersTest {

    @Before
    fun setUp() = PortalHost.connect()

    @Test
    fun departmentThenItsOnlyLayoutOpensTheTicketForm() {
        val activity = PortalHost.open("asapRootScreen", bundleOf("asapScreenKey" to "addTicket"))
        val departments = activity.top()
        assertEquals("Escolha o departamento", departments.text("zpChooseTitle"))
        val rows = departments.rows()
        assertEquals(listOf("Suporte", "Financeiro"), rows.map { it.text("zptitle") })
        // The second department has two layouts, shown as a count; the first has one, which is
        // what makes the skip below happen.
        assertEquals("2 formulários", rows[1].text("zplayoutcount"))

        rows[0].performClick()
        // The click only queues the fragment transaction, so the looper must idle before the new
        // top fragment exists.
        PortalHost.idle()
        val form = activity.top()
        assertEquals("ticketPropertyEditorScreen", form.tag)
        val args = form.requireArguments()
        assertEquals(listOf("d1", "l1", "Dúvida"), listOf(args.getString("departmentId"), args.getString("layoutId"), args.getString("layoutName")))
        assertTrue(args.getBoolean("isLayoutFinished"))
        // With a single layout the layout screen is never added, so no fragment carries its tag.
        assertNull(form.parentFragmentManager.findFragmentByTag("ticketLayoutScreen"))
    }

    @Test
    fun multiSelectPickListReturnsTheChosenValues() {
        val activity = PortalHost.open("ticketMultiSelectScreen",
            bundleOf("menuData" to "[\"Android\",\"iOS\",\"Web\"]", "reqKey" to "platformField", "selectedValues" to "Android"))
        val sheet = activity.top()
        var result: Pair<String, android.os.Bundle>? = null
        // Only the first non-null emission is kept, so later or repeated postings cannot overwrite
        // the result under test.
        sheet.viewModel.resultAndFinishLiveData.observeForever(Observer { if (it != null && result == null) result = it })
        // "selectedValues" = "Android" preselects row 0.
        assertEquals(listOf(true, false, false), sheet.rows().map { it.findViewWithTag<android.view.View>("zpSelectedIcon").isShown })
        // Rows toggle: tapping Web gives {Android, Web}, then tapping Android removes it, leaving
        // only Web, so the icons read false, false, true.
        sheet.rows()[2].performClick()
        sheet.rows()[0].performClick()
        PortalHost.idle()
        assertEquals(listOf(false, false, true), sheet.rows().map { it.findViewWithTag<android.view.View>("zpSelectedIcon").isShown })

        sheet.requireView().findViewWithTag<android.view.View>("zpDone").performClick()
        PortalHost.idle()
        assertEquals("platformField", result?.first)
        assertEquals(listOf("Web"), result?.second?.getStringArrayList("selectedValues"))
        assertTrue(activity.isFinishing)
    }
}
