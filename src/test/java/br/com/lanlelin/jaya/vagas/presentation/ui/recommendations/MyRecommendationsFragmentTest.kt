/*
 * Exercises the logged-in recommendations tab of SessionActivity against the JobBoardServer set up
 * by LoggedInApp. It covers sharing and opening a list item, the error view while the server is
 * down, the reload once it returns, and the new-recommendations badge. launch counts requests to
 * the match_ia_h path before building the activity and waits until that count grows, so a test
 * goes on only once the recommendations request has reached the server. Tabs are switched through
 * the menu fragment, and each helper idles the app before returning.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.RecommendationsNotification
import br.com.lanlelin.jaya.vagas.domain.services.recommendations.RecommendationsNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.LoggedInApp
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** The recommendations tab beyond its list (DashboardJobsTest): errors, items, and the badge. */
@RunWith(RobolectricTestRunner::class)
class MyRecommendationsFragmentTest {

    @Before
    fun setUp() = LoggedInApp.start()

    @After
    fun tearDown() = LoggedInApp.stop()

    private fun launch(): SessionActivity {
        // Counted before the activity is built, so a request from an earlier launch in the same
        // test cannot satisfy the wait below.
        val asked = LoggedInApp.requests("match_ia_h")
        return Robolectric.buildActivity(SessionActivity::class.java).setup().get()
            .also { AppStart.idleUntil { LoggedInApp.requests("match_ia_h") > asked }; LoggedInApp.idle() }
    }

    private fun open(activity: SessionActivity, tab: MenuViewPagerItems) {
        // The !! fails the test if the set-up activity has no menu fragment.
        activity.menuFragment!!.openTabMenu(tab)
        LoggedInApp.idle()
    }

    /**
     * Every text shown anywhere in the activity's window, used for the looser content checks.
     */
    private fun shown(activity: SessionActivity) = AppStart.texts(activity.window.decorView)

    @Test
    fun itemSharesTheJobAndOpensItsRecommendationDetails() {
        val activity = launch()
        open(activity, MenuViewPagerItems.RECOMMENDATIONS_TAB)
        val list = activity.findViewById<RecyclerView>(R.id.recommendationJobsRecyclerView)
        // Waits until the row at adapter position 1 is laid out before reading its item view.
        assertTrue(AppStart.idleUntil { list.findViewHolderForAdapterPosition(1) != null })
        val item = list.findViewHolderForAdapterPosition(1)!!.itemView
        item.findViewById<View>(R.id.jobCardShareItem).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // Sharing starts a chooser, and the intent it wraps must be an ACTION_SEND one.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        item.performClick()
        // Tapping the card must fetch the job detail exactly once and then show the apply label.
        assertTrue(AppStart.idleUntil { LoggedInApp.requests("dashboard/detalhe_vaga/") == 1 })
        assertTrue(AppStart.idleUntil { shown(activity).contains("Candidatar-se") })
    }

    @Test
    fun noAnswerShowsTheErrorViewAndComingBackRetries() {
        // The port is read before the server stops, so it can be restarted on the same address the
        // app's API was built with.
        val port = URI(System.getProperty(ApiBuilder.BASE_URL_PROPERTY)).port
        JobBoardServer.stop()
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        // The condition never holds, so this idles for the whole 1_000 timeout and lets the
        // failing requests settle before the tab opens.
        AppStart.idleUntil(1_000) { false }
        open(activity, MenuViewPagerItems.RECOMMENDATIONS_TAB)
        assertTrue(AppStart.idleUntil { activity.findViewById<View>(R.id.recommendationsErrorViewArea).visibility == View.VISIBLE })

        // keepStore = true keeps the seeded data, so the retry finds the same 7 recommendations.
        JobBoardServer.start(port, keepStore = true)
        // Leaving the tab and coming back to it is what makes the screen ask the server again.
        open(activity, MenuViewPagerItems.DASHBOARD_TAB)
        open(activity, MenuViewPagerItems.RECOMMENDATIONS_TAB)
        assertTrue(AppStart.idleUntil { shown(activity).contains("7 vagas recomendadas") })
    }

    @Test
    fun badgeShowsOnlyWhenTheRecommendationsChange() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Opening the tab stores the current recommendation ids as seen, so the next launch shows
        // no count of 7.
        open(launch(), MenuViewPagerItems.RECOMMENDATIONS_TAB) // seen: their ids are kept
        assertFalse(shown(launch()).contains("7"))

        // One seen recommendation is gone: the list changed.
        RecommendationsNotificationHelper.Persistence.saveRecommendationList(context, listOf(RecommendationsNotification("1")))
        // After the saved list is cut down to the single id "1", the server's list no longer
        // matches it, so the next launch shows the count 7 and the new-recommendations label.
        assertTrue(shown(launch()).containsAll(listOf("7", "Novas recomendações")))
    }
}
