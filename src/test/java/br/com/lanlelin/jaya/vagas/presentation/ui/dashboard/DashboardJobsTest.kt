/*
 * Checks the logged-in dashboard and its tabs against the stub user's data: greeting, match card,
 * application history, tip of the day, recommendations and settings. setUp starts the app through
 * LoggedInApp, builds a SessionActivity and idles so the first screen has loaded. Tests read every
 * shown text through shown() and click through click(), which idles after the click so the next
 * screen is drawn before it is read. Screens outside the activity are checked through the intents
 * it started. The recommendation and saved-search state is read from the helpers that store it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.domain.services.recommendations.RecommendationsNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOhTheDayDetailsActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import com.zoho.desk.platform.sdk.ui.PlatformActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    private lateinit var activity: SessionActivity

    @Before
    fun setUp() {
        LoggedInApp.start()
        activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        LoggedInApp.idle()
    }

    @After
    fun tearDown() = LoggedInApp.stop()

    /**
     * Every text in the window, so checks go by content rather than by view id.
     */
    private fun shown() = AppStart.texts(activity.window.decorView)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idles after each click so the app's reaction has run before anything is checked.
        LoggedInApp.idle()
    }

    @Test
    fun dashboardShowsTheUserMatchHistoryAndTip() {
        val texts = shown()
        assertTrue(texts.toString(), texts.containsAll(listOf("Olá, Mariana!", "Ver vaga", "Ver histórico completo", "Dica do dia")))
        // The texts come from different cards of the pager, which must hold three.
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.cardsViewPager).adapter!!.itemCount)
    }

    @Test
    fun matchCardOpensTheJobDetails() {
        click(R.id.seeJobDetails)
        // The details screen shows the job's expiry and the apply button.
        assertTrue(shown().containsAll(listOf("Anúncio expira em 30 dias", "Candidatar-se")))
        // The match is a recommendation: its details come from the recommendation endpoint.
        assertTrue(AppStart.idleUntil { LoggedInApp.requests("dashboard/detalhe_vaga/") == 1 })
    }

    @Test
    fun historicSeeMoreOpensTheListByMonth() {
        click(R.id.seeMoreHistoric)
        val texts = shown()
        // The history is grouped under month names.
        assertTrue(texts.toString(), texts.containsAll(listOf("Minhas candidaturas", "Maio", "Março", "Recepcionista Bilíngue")))
    }

    @Test
    fun tipCardOpensItsDetailsThatShareTheTip() {
        click(R.id.tipCardView)
        // nextStartedActivity removes the intent it returns, so later calls in a test see later
        // screens.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TipOhTheDayDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(TipOhTheDayDetailsActivity::class.java, intent).setup().get()
        details.findViewById<View>(R.id.tipDetailsSharedButton).performClick()
        // Sharing wraps the send intent in a chooser, so the shared one is read from EXTRA_INTENT;
        // this overload of getParcelableExtra needs API 33.
        val shared = shadowOf(details).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text is the id of the tip in the stub store.
        assertEquals(Intent.ACTION_SEND to JobBoardServer.store.tipOfTheDay().id, shared.action to shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun recommendationsTabListsTheRecommendedJobsAndRemembersThemAsViewed() {
        // The badge shows 7 before the tab is opened.
        assertTrue(shown().containsAll(listOf("7", "Novas recomendações")))
        // Set before the tab opens, so the last check has a notice to find.
        SavedSearchNotificationsHelper.setHasNotifications(activity, true)
        activity.menuFragment!!.openTabMenu(MenuViewPagerItems.RECOMMENDATIONS_TAB)
        LoggedInApp.idle()
        assertTrue(shown().contains("7 vagas recomendadas"))
        // Opening the tab stores all seven recommendation IDs as seen.
        assertEquals(7, RecommendationsNotificationHelper.Persistence.getPrevRecommendationIds(activity)!!.size)
        // Viewing the recommendations leaves a pending saved-search notice alone.
        assertTrue(SavedSearchNotificationsHelper.hasNotifications(activity))
    }

    @Test
    fun settingsTabShowsTheUserAndOpensHelp() {
        activity.menuFragment!!.openTabMenu(MenuViewPagerItems.CONFIG_TAB)
        LoggedInApp.idle()
        // Shows the user's name and the app version.
        assertTrue(shown().containsAll(listOf("Mariana Souza", "Versão 13.1.0")))
        click(R.id.helpTableRow)
        // Help opens the help library's own activity.
        assertEquals(PlatformActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(R.id.updateCVButton)
        // Updating the CV opens the links screen.
        assertEquals(LinksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // "Give your opinion" asks Play for a review flow, which this host has not: the app says so.
        click(R.id.opinionTableRow)
        assertTrue(AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.review_store_error) })
    }
}
