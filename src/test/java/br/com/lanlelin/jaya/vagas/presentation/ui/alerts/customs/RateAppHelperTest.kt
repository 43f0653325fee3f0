/*
 * Drives the rating dialog through real session starts. Each launch builds a SessionActivity and
 * advances the launch count kept in the "dialog_rate" preferences, so the tests seed that count to
 * reach the launch that shows the dialog. Each button is then judged by what it writes back to the
 * same preferences: the ask-later date or the opt-out flag.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.LoggedInApp
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rating dialog the session start shows, by launch count, and where its buttons lead. */
@RunWith(RobolectricTestRunner::class)
class RateAppHelperTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("dialog_rate", Context.MODE_PRIVATE)

    @Before
    fun setUp() = LoggedInApp.start()

    @After
    fun tearDown() {
        // Dismisses any dialog left showing before the app is stopped.
        ShadowDialog.getLatestDialog()?.dismiss()
        LoggedInApp.stop()
    }

    /** Opens the session and returns the rating dialog it shows, if any. */
    private fun launch(): Dialog? {
        // Kept so that a dialog left from an earlier launch is not taken for a new one.
        val before = ShadowDialog.getLatestDialog()
        Robolectric.buildActivity(SessionActivity::class.java).setup()
        LoggedInApp.idle()
        // Only a dialog that is new, showing and holding the rating title counts, so other dialogs
        // the session shows are ignored.
        return ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing && it.findViewById<View>(R.id.rate_title) != null }
    }

    @Test
    fun dialogComesOnTheFifthLaunchAndLaterStopsTheLaunchCount() {
        // With three stored launches, the next launch is the fourth and shows nothing; the one
        // after is the fifth and shows the dialog.
        prefs.edit().putInt("launch_times", 3).commit()
        assertNull(launch())
        val dialog = launch()!!
        assertTrue(AppStart.texts(dialog.window!!.decorView).contains(app.getString(R.string.rate_app_title)))
        dialog.findViewById<View>(R.id.rate_cancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancel stores a timestamp as the ask-later date.
        assertTrue(prefs.getLong("rta_ask_later_date", 0) > 0)
        // Once that date is set, even a count of ten brings no dialog, so the count alone no
        // longer triggers it.
        prefs.edit().putInt("launch_times", 10).commit()
        assertNull(launch())
    }

    @Test
    fun yesStartsTheStoreReviewAndNoStopsAsking() {
        // Four stored launches make the next one the fifth.
        prefs.edit().putInt("launch_times", 4).commit()
        launch()!!.findViewById<View>(R.id.rate_confirm).performClick()
        assertTrue(prefs.getBoolean("rta_opt_out", false))
        // The review flow is asked of Play, which this host has not: the app says so.
        assertTrue(AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.review_store_error) })

        // Clearing removes the opt-out that the first button stored, so the dialog can show again
        // for the second button.
        prefs.edit().clear().putInt("launch_times", 4).commit()
        launch()!!.findViewById<View>(R.id.rate_recuse).performClick()
        assertTrue(prefs.getBoolean("rta_opt_out", false))
    }
}
