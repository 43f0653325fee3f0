/*
 * Robolectric tests of the dashboard's rules for logged-in and logged-out users: the notification
 * permission prompt, daily reuse of the match and tip cards, state brought back after recreation,
 * historic paging and the tab screens. Each test calls LoggedInApp.start first, which starts
 * AppStart, runs Rx IO work in line and logs a user in unless null is passed; tearDown resets
 * both. Screens are built through start(), which runs the activity to resumed and drains the main
 * looper. Request counts from LoggedInApp.requests, taken before and after an action, show whether
 * the screen fetched again.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.stubserver.Application
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest {

    @After
    fun tearDown() = LoggedInApp.stop()

    /**
     * setup() runs create, start and resume; the looper idle that follows delivers the results
     * that the in-line IO work posted, so callers read a loaded screen.
     */
    private fun start(): ActivityController<SessionActivity> =
        Robolectric.buildActivity(SessionActivity::class.java).setup().also { LoggedInApp.idle() }

    private fun launch(): SessionActivity = start().get()

    private fun shown(activity: SessionActivity) = AppStart.texts(activity.window.decorView)

    /**
     * Walks the fragment tree depth first, listing each fragment before the fragments of its child
     * manager, so fragments nested in pagers and tabs are found too; an empty manager ends the
     * recursion.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * single() fails the test when the type is missing or present more than once, so a duplicated
     * card fragment is reported instead of silently picked.
     */
    private inline fun <reified T> fragment(activity: SessionActivity) =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().single()

    @Test
    fun notificationPermissionIsAskedOncePerVersion() {
        LoggedInApp.start()
        // The first launch asks for exactly POST_NOTIFICATIONS; the second launch in the same test
        // must request nothing.
        val request = shadowOf(launch()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request?.requestedPermissions?.toList())
        assertNull(shadowOf(launch()).lastRequestedPermission)
    }

    @Test
    fun matchIsKeptForTheDayAndTheTipRefreshedDaily() {
        LoggedInApp.start()
        val controller = start()
        val activity = controller.get()
        // Waits for the card text before the match requests are counted, so the count includes the
        // first load.
        assertTrue(AppStart.idleUntil { shown(activity).contains("7") })
        val matches = LoggedInApp.requests("match_ia_h")
        controller.pause().resume()
        // A condition that is never true makes idleUntil just run the looper up to its 500 limit,
        // giving any refetch time to happen.
        AppStart.idleUntil(500) { false }
        assertEquals(matches, LoggedInApp.requests("match_ia_h"))

        val pager = activity.findViewById<ViewPager2>(R.id.cardsViewPager)
        // The card after the shown one peeks in smaller.
        assertTrue((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.scaleY < 1f)
        // getTipPosition is the adapter index of the tip card; reaching it again on the same day
        // must reuse the loaded tip.
        val tipPosition = fragment<DashboardFragment>(activity).dashboardPagerAdapter.getTipPosition()
        val tips = LoggedInApp.requests("dica_do_dia")
        pager.setCurrentItem(tipPosition, false)
        AppStart.idleUntil(500) { false }
        assertEquals(tips, LoggedInApp.requests("dica_do_dia"))
        pager.setCurrentItem(0, false)
        // Moving away first and setting the presenter's updateDate to a past day makes the next
        // visit count as a new day, so exactly one more tip request is expected.
        fragment<TipOfTheDayCardFragment>(activity).presenter.updateDate = "2000-01-01"
        pager.setCurrentItem(tipPosition, false)
        assertTrue(AppStart.idleUntil { LoggedInApp.requests("dica_do_dia") == tips + 1 })
    }

    @Test
    fun theDashboardComesBackWhenTheActivityIsRecreated() {
        LoggedInApp.start()
        // recreate() destroys the activity and builds it again from its saved state; the greeting
        // must come back after one idle.
        val activity = start().recreate().get()
        LoggedInApp.idle()
        assertTrue(shown(activity).contains("Olá, Mariana!"))
    }

    @Test
    fun theLoggedOutScreensComeBackWhenTheActivityIsRecreated() {
        LoggedInApp.start(user = null)
        val controller = start()
        // The settings tab is opened before recreation, so the check shows that the restored
        // screen is the chosen tab rather than the default one.
        controller.get().menuFragment!!.openOffTabMenu(MenuViewOffPagerItems.CONFIG_TAB)
        LoggedInApp.idle()
        val activity = controller.recreate().get()
        LoggedInApp.idle()
        assertTrue(shown(activity).containsAll(listOf("Configurações", "Tenha tudo em um só lugar")))

        // A search tag of the restored dashboard still searches.
        activity.menuFragment!!.openOffTabMenu(MenuViewOffPagerItems.DASHBOARD_TAB)
        LoggedInApp.idle()
        // traineeButton is a search tag on the dashboard; after the dashboard is rebuilt from
        // saved state, its click must still open a SearchResultsFragment.
        activity.findViewById<View>(R.id.traineeButton).performClick()
        assertTrue(AppStart.idleUntil { fragments(activity.supportFragmentManager).any { it is SearchResultsFragment } })
    }

    @Test
    fun historicListLoadsTheNextPageAtItsEnd() {
        LoggedInApp.start()
        // Ten extra applications for user 1001, ids 9100 to 9109, push the historic list past one
        // page, so a second page exists to load.
        repeat(10) { JobBoardServer.store.applications += Application(id = 9100 + it, jobId = 4111, userId = 1001, applied = "15/01/2025") }
        val activity = launch()
        activity.findViewById<View>(R.id.seeMoreHistoric).performClick()
        LoggedInApp.idle()
        val list = fragment<HistoricListFragment>(activity).requireView().findViewById<RecyclerView>(R.id.historicRecyclerView)
        // Page 1: May, March and January headers with 10 applications; page 2: January again with 2.
        assertTrue(AppStart.idleUntil { list.adapter!!.itemCount == 13 })
        // Scrolling far past the end loads the next page: the count goes from 13 to 16, one header
        // and two items, and page 2 is requested only once.
        list.scrollBy(0, 100_000)
        assertTrue(AppStart.idleUntil { list.adapter!!.itemCount == 16 })
        assertEquals(1, LoggedInApp.requests("pagina=2"))
    }

    @Test
    fun historicItemOpensItsStatusTimeline() {
        LoggedInApp.start()
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.historicRecyclerView)
        // Clicking the first row of the dashboard's historic list must open the timeline with its
        // steps and the similar jobs.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        LoggedInApp.idle()
        assertTrue(shown(activity).containsAll(listOf("Etapas da candidatura", "Candidatura confirmada", "Vagas parecidas", "Programa de Trainee 2025")))
    }

    @Test
    fun recommendationsTabShowsTheEmptyViewWhenThereAreNone() {
        // The second seeded account is used because it has no recommendations.
        LoggedInApp.start("joao.lima", "Senha456")
        val activity = launch()
        activity.menuFragment!!.openTabMenu(MenuViewPagerItems.RECOMMENDATIONS_TAB)
        LoggedInApp.idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recommendationsEmptyViewArea).visibility)
    }

    @Test
    fun settingsTabLoggedOutShowsTheRegisterPrompt() {
        LoggedInApp.start(user = null)
        val activity = launch()
        activity.menuFragment!!.openOffTabMenu(MenuViewOffPagerItems.CONFIG_TAB)
        LoggedInApp.idle()
        assertTrue(shown(activity).containsAll(listOf("Configurações", "Tenha tudo em um só lugar")))
    }
}
