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

    @After
    fun tearDown() {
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

    private fun searchFromQuickTag(tag: TabsJobEvents): Pair<SessionActivity, SearchResultsFragment> {
        fetchOffToken()
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        waitUntil { activity.find<DashboardOffFragment>() != null }
        activity.find<DashboardOffFragment>()!!.tabTagClickResults(tag.textId)

        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        return activity to activity.find<SearchResultsFragment>()!!
    }

    @Test
    fun aQuickSearchTagShowsTheResultsPageWithItsTotal() {
        val (_, results) = searchFromQuickTag(TabsJobEvents.RECEPTIONIST)
        waitUntil { texts(results.view).any { it.contains("Recepcionista") } }
        assertEquals(1, results.presenter.jobsResponse.totalItems)
    }

    @Test
    fun aResultOpensItsDetailsAndTheLoggedInUserApplies() {
        val (activity, results) = searchFromQuickTag(TabsJobEvents.RECEPTIONIST)
        logIn("mariana.souza", "Senha123")
        val job = results.presenter.jobsResponse.viewResultsList.jobList[0]
        results.openJobDetails(results.presenter.jobsResponse.viewResultsList.resultsList.indexOf(job))
        waitUntil { activity.find<SearchDetailsFragment>()?.presenter?.isJobDetailsEmpty() == false }
        val details = activity.find<SearchDetailsFragment>()!!
        waitUntil { texts(details.view).any { it.contains(job.role) } }
        details.view!!.findViewById<View>(R.id.detailsJobApplicationButton).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(JobApplicationMessages.APPLIED_JOB, next.getSerializableExtra("jobApplicationType"))
        assertTrue(JobBoardServer.store.hasApplied(JobBoardServer.store.findUser("mariana.souza").single().id, job.idInt()))
    }
}
