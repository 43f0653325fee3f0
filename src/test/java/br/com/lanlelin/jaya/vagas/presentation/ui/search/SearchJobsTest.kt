package br.com.lanlelin.jaya.vagas.presentation.ui.search

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.*
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.DashboardOffFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs.TabsJobEvents
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompleteFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertRegisterUser
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs.TabsCommonEvents
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton
import java.time.Duration
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchFragment
import android.widget.EditText
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The search jobs (issue 9) from the app's session screen against the job-board stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchJobsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        System.setProperty(ApiBuilder.BASE_URL_PROPERTY, JobBoardServer.start())
        // What VagasApplication.onCreate hands on, until it starts under Robolectric (app-start issue).
        VagasApplication.instance = VagasApplication()
        app.registerActivityLifecycleCallbacks(LifecycleHandler())
        // The manifest line Google Play services reads (the app-start issue adds it to the manifest).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            android.os.Bundle().apply { putInt("com.google.android.gms.version", 12451000) }
        startKoin {
            androidContext(app)
            modules(appModule, schedulersModule, utilsModule, analyticsEventsModule, presenterModule,
                useCaseModule, repositoryModule, daoModule, networkModule, firebaseModule)
        }
    }

    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<SessionActivity>>()

    private fun launch(intent: Intent?) =
        Robolectric.buildActivity(SessionActivity::class.java, intent).also { launched += it }.setup().get()

    @After
    fun tearDown() {
        // Stopped activities leave LifecycleHandler's count of visible screens as it found it.
        launched.forEach { it.pause().stop().destroy() }
        System.clearProperty(ApiBuilder.BASE_URL_PROPERTY)
        JobBoardServer.stop()
        stopKoin()
    }

    private val api get() = GlobalContext.get().get<NetworkApi>()
    private val persistence get() = Persistence(app)
    private val basic get() = SessionManager(persistence).getBasicAuthorization()

    /** The off token the start screen fetches before the session screen opens. */
    private fun fetchOffToken() {
        persistence.save(Session.OffSession::class.java.name, api.getOffToken(basic, "client_credentials").blockingGet().body())
    }

    private fun logOut() {
        persistence.delete(Session::class.java.name)
        persistence.delete(UserData::class.java.name)
    }

    private fun logIn(user: String, password: String) {
        val session = api.basicLogin(hashMapOf("grant_type" to "password", "username" to user, "password" to password), basic)
            .blockingGet().body()!!
        persistence.save(Session::class.java.name, session)
        persistence.save(UserData::class.java.name, api.getUser(session.token()).blockingGet().body()!!)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    private inline fun <reified T : Fragment> FragmentActivity.find(): T? =
        fragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun startLoggedOut(): SessionActivity {
        fetchOffToken()
        val activity = launch(null)
        waitUntil { activity.find<DashboardOffFragment>() != null }
        return activity
    }

    private fun searchFromQuickTag(tag: Int): Pair<SessionActivity, SearchResultsFragment> {
        val activity = startLoggedOut()
        activity.find<DashboardOffFragment>()!!.tabTagClickResults(tag)

        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        return activity to activity.find<SearchResultsFragment>()!!
    }

    @Test
    fun aQuickSearchTagShowsTheResultsPageWithItsTotal() {
        val (_, results) = searchFromQuickTag(TabsJobEvents.RECEPTIONIST.textId)
        waitUntil { texts(results.view).any { it.contains("Recepcionista") } }
        assertEquals(1, results.presenter.jobsResponse.totalItems)
    }

    /** Searches by a tag, logs the user in (none when null), opens the first job and taps apply. */
    private fun applyFromResults(tag: Int, user: String?, password: String = ""): Pair<SessionActivity, Job> {
        val (activity, results) = searchFromQuickTag(tag)
        if (user != null) logIn(user, password)
        val job = results.presenter.jobsResponse.viewResultsList.jobList[0]
        results.openJobDetails(results.presenter.jobsResponse.viewResultsList.resultsList.indexOf(job))
        waitUntil { activity.find<SearchDetailsFragment>()?.presenter?.isJobDetailsEmpty() == false }
        val details = activity.find<SearchDetailsFragment>()!!
        waitUntil { texts(details.view).any { it.contains(job.role) } }
        details.view!!.findViewById<View>(R.id.detailsJobApplicationButton).performClick()
        return activity to job
    }

    private fun outcome(activity: SessionActivity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aResultOpensItsDetailsAndTheLoggedInUserApplies() {
        val (activity, job) = applyFromResults(TabsJobEvents.RECEPTIONIST.textId, "mariana.souza", "Senha123")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(JobApplicationResultsActivity::class.java.name, next.component!!.className)
        assertEquals(JobApplicationMessages.APPLIED_JOB, next.getSerializableExtra("jobApplicationType"))
        assertTrue(JobBoardServer.store.hasApplied(JobBoardServer.store.findUser("mariana.souza").single().id, job.idInt()))
    }

    @Test
    fun theApplyOutcomesFollowTheServersRefusals() {
        val (applied) = applyFromResults(TabsJobEvents.ADMINISTRATIVE_ASSISTANT.textId, "mariana.souza", "Senha123")
        assertEquals(JobApplicationMessages.UNAVAILABLE_JOB_N2, outcome(applied).getSerializableExtra("jobApplicationType"))
        logOut()
        val (incomplete) = applyFromResults(TabsJobEvents.RECEPTIONIST.textId, "joao.lima", "Senha456")
        val n4 = outcome(incomplete)
        assertEquals(JobApplicationMessages.INCOMPATIBLE_PROFILE_N4, n4.getSerializableExtra("jobApplicationType"))
        assertTrue(n4.getStringArrayListExtra("jobApplicationIncompatibleList")!!.any { it.contains("CPF") })
        logOut()
        val (tests) = applyFromResults(TabsCommonEvents.TRAINEE.textId, "mariana.souza", "Senha123")
        assertEquals(JobApplicationMessages.IMPOSSIBLE_JOB_N5, outcome(tests).getSerializableExtra("jobApplicationType"))
    }

    @Test
    fun aLoggedOutApplyAsksToRegisterOrLogIn() {
        val (activity) = applyFromResults(TabsJobEvents.RECEPTIONIST.textId, null)
        waitUntil { activity.find<AlertRegisterUser>() != null }
        assertTrue(JobBoardServer.store.findUser("mariana.souza").none { JobBoardServer.store.hasApplied(it.id, 4101) })
    }

    @Test
    fun aTypedRoleIsSuggestedSearchedAndKeptAsRecent() {
        val (activity, search) = searchTab()
        val role = search.view!!.findViewById<EditText>(R.id.roleEditText)
        role.requestFocus()
        waitUntil { GlobalContext.get().get<android.content.SharedPreferences>().getLong("updateDateRolesId", -1) != -1L }
        Thread.sleep(300)
        role.setText("Enf")
        waitUntil { search.view!!.findViewById<RecyclerView>(R.id.roleRecyclerView).adapter?.itemCount?.let { it > 0 } == true }
        role.setText("a")
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        val results = activity.find<SearchResultsFragment>()!!
        assertEquals(results.presenter.jobsResponse.totalItems, results.presenter.jobsListSize)
        val recents = GlobalContext.get().get<RecentSearchDao>()
        waitUntil { java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<String>> { recents.getAllOrderByMostRecents().map { it.role } }.get().firstOrNull() == "a" }
    }

    @Test
    fun theResultsSwitchSavesTheSearchAsAJobAlertAndRemovesIt() {
        val (_, results) = searchFromQuickTag(TabsJobEvents.NURSE.textId)
        logIn("mariana.souza", "Senha123")
        val saved = JobBoardServer.store.findUser("mariana.souza").single().savedSearches
        val before = saved.size
        val switch = results.view!!.findViewById<CompoundButton>(R.id.notificationsSwitch)
        switch.isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { saved.size == before + 1 && results.presenter.isThereSavedSearch() }
        switch.isChecked = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { saved.size == before && !results.presenter.isThereSavedSearch() }
    }

    @Test
    fun theSavedSearchesTabListsTheUsersSavedSearches() {
        fetchOffToken()
        logIn("mariana.souza", "Senha123")
        val activity = launch(null)
        waitUntil { activity.find<MenuFragment>() != null }
        activity.find<MenuFragment>()!!.openTabMenu(MenuViewPagerItems.SAVED_SEARCH_TAB)
        val expected = JobBoardServer.store.findUser("mariana.souza").single().savedSearches.size
        waitUntil { activity.find<SavedSearchFragment>()?.view?.findViewById<RecyclerView>(R.id.savedSearchRecyclerView)?.adapter?.itemCount == expected }
    }

    @Test
    fun aJobLinkOpensTheResultsForThatJob() {
        fetchOffToken()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jobboard.example/vagas/v4102?fnt=3"), app, SessionActivity::class.java)
        val activity = launch(link)
        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        assertEquals(listOf(4102), activity.find<SearchResultsFragment>()!!.presenter.jobsResponse.viewResultsList.jobList.map { it.idInt() })
    }

    private fun searchTab(): Pair<SessionActivity, SearchAutoCompleteFragment> {
        val activity = startLoggedOut()
        activity.find<MenuFragment>()!!.openOffTabMenu(MenuViewOffPagerItems.SEARCH_TAB)
        return activity to activity.find<SearchAutoCompleteFragment>()!!
    }

    @Test
    fun aPlaceTypedWithoutAccentsIsSuggestedWithHomeOffice() {
        val (_, search) = searchTab()
        search.view!!.findViewById<EditText>(R.id.localEditText).setText("Sao")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val places = search.view!!.findViewById<RecyclerView>(R.id.localRecyclerView)
        waitUntil { (places.adapter?.itemCount ?: 0) >= 2 }
    }

    @Test
    fun aSearchWithoutJobsShowsTheEmptyState() {
        val (activity, search) = searchTab()
        search.view!!.findViewById<EditText>(R.id.roleEditText).setText("Astronauta")
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        waitUntil { activity.find<SearchResultsFragment>()?.view?.findViewById<View>(R.id.emptyViewArea)?.visibility == View.VISIBLE }
        assertTrue(texts(activity.find<SearchResultsFragment>()!!.view).any { it.contains("Astronauta") })
    }
}
