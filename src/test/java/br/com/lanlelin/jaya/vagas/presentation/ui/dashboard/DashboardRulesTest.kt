package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardRulesTest {

    @After
    fun tearDown() = LoggedInApp.stop()

    private fun launch(): SessionActivity =
        Robolectric.buildActivity(SessionActivity::class.java).setup().get().also { LoggedInApp.idle() }

    private fun shown(activity: SessionActivity) = LoggedInApp.texts(activity.window.decorView)

    @Test
    fun historicItemOpensItsStatusTimeline() {
        LoggedInApp.start()
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.historicRecyclerView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        LoggedInApp.idle()
        assertTrue(shown(activity).containsAll(listOf("Etapas da candidatura", "Candidatura confirmada", "Vagas parecidas", "Programa de Trainee 2025")))
    }

    @Test
    fun recommendationsTabShowsTheEmptyViewWhenThereAreNone() {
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
