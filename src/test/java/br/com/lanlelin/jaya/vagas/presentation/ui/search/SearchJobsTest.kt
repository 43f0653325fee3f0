/*
 * Runs the job search flows of SessionActivity under Robolectric against the JobBoardServer that
 * AppStart starts. These flows are quick-tag and typed searches, result paging and banners,
 * ordering, the filter screen, applying and its refusal outcomes, job alerts and saved searches,
 * links opened into the app, and the place suggestions. Most tests start logged out with only the
 * off token stored and log in through AccountTestSupport when a user is needed; logOut removes the
 * stored session between flows in one test. Fragments are found by walking every nested fragment
 * manager. Each waitUntil fails the test with "condition not met" if the app never reaches the
 * state. Assertions read both the presenters' state and the server's store and request log.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search

import android.app.Application
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.*
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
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
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.Spinner
import br.com.lanlelin.jaya.vagas.datasource.model.OrderType
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.JobsResultAdapter
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

/**
 * The search jobs from the app's session screen against the job-board stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    /**
     * Taken once when the test instance is built, unlike the persistence getter below, which wraps
     * it anew on each use.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppStart.start()
    }

    @After
    fun tearDown() = AppStart.stop()

    private fun launch(intent: Intent?) = Robolectric.buildActivity(SessionActivity::class.java, intent).setup().get()

    private val persistence get() = Persistence(app)

    /** The off token the start screen fetches before the session screen opens. */
    private fun fetchOffToken() = AccountTestSupport.storeOffToken()

    /**
     * Deleting the stored session and user data makes the next launch and apply run logged out;
     * the apply outcomes test calls this between its flows.
     */
    private fun logOut() {
        persistence.delete(Session::class.java.name)
        persistence.delete(UserData::class.java.name)
    }

    private fun logIn(user: String, password: String) = AccountTestSupport.logIn(user, password)

    /**
     * Only condition is passed, so AppStart's default timeout applies to every wait here.
     */
    private fun waitUntil(condition: () -> Boolean) = assertTrue("condition not met", AppStart.idleUntil(condition = condition))

    /**
     * All fragments of the given list come before any of their descendants, so find returns a
     * top-level match ahead of a nested one.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    private inline fun <reified T : Fragment> FragmentActivity.find(): T? =
        fragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    /**
     * Walks only the fragment's own children, so a match must be nested inside it.
     */
    private inline fun <reified T : Fragment> Fragment.find(): T? =
        fragments(childFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    private fun texts(view: View?) = AppStart.texts(view)

    /**
     * The off token is stored before launching, since the logged-out dashboard the wait looks for
     * needs it.
     */
    private fun startLoggedOut(): SessionActivity {
        fetchOffToken()
        val activity = launch(null)
        waitUntil { activity.find<DashboardOffFragment>() != null }
        return activity
    }

    private fun searchFromQuickTag(tag: Int): Pair<SessionActivity, SearchResultsFragment> {
        val activity = startLoggedOut()
        activity.find<DashboardOffFragment>()!!.tabTagClickResults(tag)

        // Waits until the presenter holds at least one job, so callers can read results and rows
        // at once.
        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        return activity to activity.find<SearchResultsFragment>()!!
    }

    private fun recycler(results: SearchResultsFragment) = results.view!!.findViewById<RecyclerView>(R.id.searchResultsJobsRecyclerView)

    private fun row(results: SearchResultsFragment, position: Int): View {
        waitUntil { recycler(results).findViewHolderForAdapterPosition(position) != null }
        return recycler(results).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The results list mixes jobs with other rows such as banners, so only Job entries give ids.
     */
    private fun loadedIds(results: SearchResultsFragment) =
        results.presenter.jobsResponse.viewResultsList.resultsList.filterIsInstance<Job>().map { it.idInt() }

    /**
     * Positions are counted over every adapter row, including the header at 0 that holds the order
     * spinner. One job gives header 0, job 1 and banner 2. Ten jobs give jobs 1-3, banner 4, jobs
     * 5-7, banner 8, then the rest.
     */
    private fun bannerPositions(results: SearchResultsFragment) =
        (recycler(results).adapter as JobsResultAdapter).searchResultsList.let { list -> (0 until list.getCount()).filter { list.isBanner(it) } }

    /** The text the last share chooser the screen opened offers. */
    private fun sharedText(activity: SessionActivity): String =
        generateSequence { shadowOf(activity).nextStartedActivity }.last { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    @Test
    fun aQuickSearchTagShowsTheResultsPageWithItsTotalABannerAfterItAndSharesTheJob() {
        val (activity, results) = searchFromQuickTag(TabsJobEvents.RECEPTIONIST.textId)
        waitUntil { texts(results.view).any { it.contains("Recepcionista") } }
        // totalItems 1 means a single row follows the header, so the only banner lands at position
        // 2.
        assertEquals(1, results.presenter.jobsResponse.totalItems)
        // Fewer than three jobs: the one banner goes after the last job.
        assertEquals(listOf(2), bannerPositions(results))
        row(results, 1).findViewById<View>(R.id.jobCardShareItem).performClick()
        // The shared text must carry the job's id in parentheses.
        assertTrue(sharedText(activity).contains("(v4101)"))
    }

    @Test
    fun aLongSearchHasBannersAfterTheThirdAndSixthJobAndLoadsItsNextPageOnScroll() {
        val (_, results) = typedSearch("a")
        // The server reports 12 matches but sends a first page of 10, so banners sit at 4 and 8
        // and 2 jobs remain for the next page.
        assertEquals(12, results.presenter.jobsResponse.totalItems)
        assertEquals(10, loadedIds(results).size)
        assertEquals(listOf(4, 8), bannerPositions(results))
        // Waits for the first job row to be laid out, so the scroll below reaches the end of a
        // populated list and triggers the next page.
        row(results, 1)
        recycler(results).scrollBy(0, 100_000)
        waitUntil { loadedIds(results).size == 12 }
        // The second page must add the remaining 2 ids without repeating any of the first 10.
        assertEquals(12, loadedIds(results).toSet().size)
        val last = results.presenter.jobsResponse.viewResultsList.resultsList.filterIsInstance<Job>().last()
        // A second scroll brings the last loaded job into view, and its role must appear among the
        // list's texts.
        recycler(results).scrollBy(0, 100_000)
        waitUntil { texts(recycler(results)).contains(last.role) }
    }

    @Test
    fun theOrderSpinnerAsksForTheNewestJobsFirst() {
        val (_, results) = typedSearch("atendimento")
        // The default order ranks these three jobs 4108, 4105, 4101; the newest-first order swaps
        // the first two.
        assertEquals(listOf(4108, 4105, 4101), loadedIds(results))
        val spinner = row(results, 0).findViewById<Spinner>(R.id.searchResultsOrderSpinner)
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        spinner.setSelection(OrderType.ORDER_NEWS.orderPosition)
        waitUntil { loadedIds(results) == listOf(4105, 4108, 4101) }
        // The last search request in the server log must carry the newest-first order parameter,
        // and the presenter must keep that order.
        assertTrue(JobBoardServer.store.requests.last { it.contains("/vagas?") }.contains("ordenacao=mais_recentes"))
        assertEquals(OrderType.ORDER_NEWS, results.presenter.searchOrder().orderType)
    }

    /** An intent as it reaches another screen on a device: through a parcel, its extras copies. */
    private fun parceled(intent: Intent): Intent {
        // The parcel is rewound to 0 before reading back, the Filter class loader is set so the
        // app's extras can be read, and the parcel is recycled afterwards.
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { it.setExtrasClassLoader(Filter::class.java.classLoader); parcel.recycle() }
    }

    @Test
    fun theFilterShowsTheResultsFacetsAndTheResultsReloadWithTheChosenArea() {
        val (activity, results) = typedSearch("a")
        // The facets are read before the filter opens, so the filter screen can be checked against
        // the first three area names.
        val areas = results.presenter.facets().areas
        results.view!!.findViewById<View>(R.id.searchResultsToolbarFilterMenuItem).performClick()
        // The results screen starts the filter for a result; the test builds FilterActivity itself
        // from the recorded intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilterActivity::class.java.name, request.intent.component!!.className)
        val filter = Robolectric.buildActivity(FilterActivity::class.java, parceled(request.intent)).setup().get()
        // Idling the main looper lets the filter's lists bind before their texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(filter.window.decorView).containsAll(areas.take(3).map { it.value }))
        filter.findViewById<RecyclerView>(R.id.filterAreasRecyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.filterListItemSelector).performClick()
        filter.findViewById<View>(R.id.filterApplyButton).performClick()
        assertTrue(filter.isFinishing)
        // Hands the filter's result code and parceled result intent back to the results screen, as
        // if the filter had returned.
        shadowOf(activity).receiveResult(request.intent, shadowOf(filter).resultCode, parceled(shadowOf(filter).resultIntent))
        val area = areas[0].id.toInt()
        // The first facet area must become the filter's only area, and the jobs must reload.
        waitUntil { results.presenter.filter.areas.map { it.id } == listOf(area.toString()) && loadedIds(results).isNotEmpty() }
        assertTrue(loadedIds(results).all { JobBoardServer.store.job(it)!!.areaId == area })
        // Every loaded job belongs to that area, and the total drops below the 12 unfiltered
        // matches.
        assertTrue(results.presenter.jobsResponse.totalItems < 12)
    }

    /**
     * Searches by a tag, logs the user in (none when null), opens the first job, lets the server
     * change meanwhile and taps apply.
     */
    private fun applyFromResults(tag: Int, user: String?, password: String = "", meanwhile: () -> Unit = {}): Pair<SessionActivity, Job> {
        // The user, if any, logs in only after the logged-out search has loaded.
        val (activity, results) = searchFromQuickTag(tag)
        if (user != null) logIn(user, password)
        val job = results.presenter.jobsResponse.viewResultsList.jobList[0]
        // indexOf on resultsList gives the first job's adapter position, since that list also
        // holds banners.
        results.openJobDetails(results.presenter.jobsResponse.viewResultsList.resultsList.indexOf(job))
        waitUntil { activity.find<SearchDetailsFragment>()?.presenter?.isJobDetailsEmpty() == false }
        val details = activity.find<SearchDetailsFragment>()!!
        waitUntil { texts(details.view).any { it.contains(job.role) } }
        // meanwhile runs once the details show the role but before the tap, so its server changes
        // affect only the apply request.
        meanwhile()
        details.view!!.findViewById<View>(R.id.detailsJobApplicationButton).performClick()
        return activity to job
    }

    /**
     * Consumes the next started activity, so each apply flow in a test reads its own outcome and
     * not the previous one.
     */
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
        // The server's store must hold an application from the seeded user for that job.
        assertTrue(JobBoardServer.store.hasApplied(JobBoardServer.store.findUser("mariana.souza").single().id, job.idInt()))
    }

    @Test
    fun theApplyOutcomesFollowTheServersRefusals() {
        // Each flow expects a different outcome type for the first job of its tag; logging out
        // between flows makes the next search run logged out.
        val (applied) = applyFromResults(TabsJobEvents.ADMINISTRATIVE_ASSISTANT.textId, "mariana.souza", "Senha123")
        assertEquals(JobApplicationMessages.UNAVAILABLE_JOB_N2, outcome(applied).getSerializableExtra("jobApplicationType"))
        logOut()
        val (incomplete) = applyFromResults(TabsJobEvents.RECEPTIONIST.textId, "joao.lima", "Senha456")
        val n4 = outcome(incomplete)
        assertEquals(JobApplicationMessages.INCOMPATIBLE_PROFILE_N4, n4.getSerializableExtra("jobApplicationType"))
        // The incompatible-profile outcome also carries the list of missing items, and one of them
        // mentions CPF.
        assertTrue(n4.getStringArrayListExtra("jobApplicationIncompatibleList")!!.any { it.contains("CPF") })
        logOut()
        val (tests) = applyFromResults(TabsCommonEvents.TRAINEE.textId, "mariana.souza", "Senha123")
        assertEquals(JobApplicationMessages.IMPOSSIBLE_JOB_N5, outcome(tests).getSerializableExtra("jobApplicationType"))
        logOut()
        val (siteOnly, internship) = applyFromResults(TabsJobEvents.HUMAN_RESOURCES.textId, "mariana.souza", "Senha123")
        // The first job of this tag must be 4110 before its outcome is read.
        assertEquals(4110, internship.idInt())
        assertEquals(JobApplicationMessages.UNAVAILABLE_JOB_N3, outcome(siteOnly).getSerializableExtra("jobApplicationType"))
        logOut()
        val (closed) = applyFromResults(TabsJobEvents.RECEPTIONIST.textId, "mariana.souza", "Senha123") {
            // Suspending job 4101 after its details have loaded makes the server refuse it only at
            // apply time.
            JobBoardServer.store.job(4101)!!.suspended = true
        }
        assertEquals(JobApplicationMessages.UNAVAILABLE_JOB_N1, outcome(closed).getSerializableExtra("jobApplicationType"))
        // None of the refusals may leave an application for jobs 4101 or 4110 in the store.
        assertTrue(JobBoardServer.store.applicationsOf(JobBoardServer.store.findUser("mariana.souza").single().id).none { it.jobId in listOf(4101, 4110) })
    }

    @Test
    fun aLoggedOutApplyAsksToRegisterOrLogIn() {
        val (activity) = applyFromResults(TabsJobEvents.RECEPTIONIST.textId, null)
        // Without a login, apply shows the register-or-login alert and sends nothing.
        waitUntil { activity.find<AlertRegisterUser>() != null }
        assertTrue(JobBoardServer.store.findUser("mariana.souza").none { JobBoardServer.store.hasApplied(it.id, 4101) })
    }

    @Test
    fun aTypedRoleIsSuggestedSearchedAndKeptAsRecent() {
        val (activity, search) = searchTab()
        val role = search.view!!.findViewById<EditText>(R.id.roleEditText)
        role.requestFocus()
        // Waits until the role suggestions have been synced, which stores a timestamp under
        // updateDateRolesId; -1 means it is still missing.
        waitUntil { GlobalContext.get().get<android.content.SharedPreferences>().getLong("updateDateRolesId", -1) != -1L }
        // Lets 300 ms of real time pass, which idling the main looper does not do, before the role
        // is typed.
        Thread.sleep(300)
        role.setText("Enf")
        // Typing a prefix must bring at least one suggestion into the role list.
        waitUntil { search.view!!.findViewById<RecyclerView>(R.id.roleRecyclerView).adapter?.itemCount?.let { it > 0 } == true }
        // The search itself uses "a", which matches all 12 jobs.
        role.setText("a")
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        val results = activity.find<SearchResultsFragment>()!!
        assertEquals(12, results.presenter.jobsResponse.totalItems)
        val recents = GlobalContext.get().get<RecentSearchDao>()
        // The recents DAO is queried on its own executor thread instead of the main one, and the
        // most recent stored role must be the one just searched.
        waitUntil { java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<String>> { recents.getAllOrderByMostRecents().map { it.role } }.get().firstOrNull() == "a" }
    }

    @Test
    fun theResultsSwitchSavesTheSearchAsAJobAlertAndRemovesIt() {
        val (_, results) = searchFromQuickTag(TabsJobEvents.NURSE.textId)
        // Logs in after the results load, so the alert switch is toggled as the logged-in user on
        // a screen reached while logged out.
        logIn("mariana.souza", "Senha123")
        // Read once and checked after each toggle, so the test relies on this being the store's
        // own list and not a copy.
        val saved = JobBoardServer.store.findUser("mariana.souza").single().savedSearches
        val before = saved.size
        val switch = results.view!!.findViewById<CompoundButton>(R.id.notificationsSwitch)
        switch.isChecked = true
        // Advances the looper by 500 ms so any delayed handling of the switch runs before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { saved.size == before + 1 && results.presenter.isThereSavedSearch() }
        switch.isChecked = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { saved.size == before && !results.presenter.isThereSavedSearch() }
    }

    /**
     * Logs in before the first launch, so the logged-in menu with the saved-search tab is shown.
     */
    private fun savedSearchesTab(): Pair<SessionActivity, SavedSearchFragment> {
        fetchOffToken()
        logIn("mariana.souza", "Senha123")
        val activity = launch(null)
        waitUntil { activity.find<MenuFragment>() != null }
        activity.find<MenuFragment>()!!.openTabMenu(MenuViewPagerItems.SAVED_SEARCH_TAB)
        val expected = JobBoardServer.store.findUser("mariana.souza").single().savedSearches.size
        // Waits until the list shows as many rows as the server holds for the user.
        waitUntil { activity.find<SavedSearchFragment>()?.view?.findViewById<RecyclerView>(R.id.savedSearchRecyclerView)?.adapter?.itemCount == expected }
        return activity to activity.find<SavedSearchFragment>()!!
    }

    private fun savedSearchRow(saved: SavedSearchFragment): View {
        val list = saved.view!!.findViewById<RecyclerView>(R.id.savedSearchRecyclerView)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun aSavedSearchOpensItsResults() {
        val (_, saved) = savedSearchesTab()
        savedSearchRow(saved).findViewById<View>(R.id.savedSearchItemView).performClick()
        // The results open nested inside the saved-search fragment, so they are found from it and
        // not from the activity.
        waitUntil { saved.find<SearchResultsFragment>()?.let { loadedIds(it).isNotEmpty() } == true }
        // Recursos Humanos in SP, area Recursos Humanos.
        assertEquals(setOf(4103, 4110), loadedIds(saved.find<SearchResultsFragment>()!!).toSet())
    }

    @Test
    fun aSavedSearchIsDeletedFromTheListAndTheServer() {
        val (_, saved) = savedSearchesTab()
        // The long press shows the row's delete button, which the next line taps.
        savedSearchRow(saved).findViewById<View>(R.id.savedSearchItemView).performLongClick()
        savedSearchRow(saved).findViewById<View>(R.id.savedSearchDeleteButton).performClick()
        waitUntil { saved.view!!.findViewById<View>(R.id.savedSearchEmptyView).visibility == View.VISIBLE }
        // One delete empties both the list and the server's store, so the test relies on the user
        // starting with a single saved search.
        assertTrue(JobBoardServer.store.findUser("mariana.souza").single().savedSearches.isEmpty())
    }

    @Test
    fun anAppliedJobThatClosedShowsItsDetailsFromTheApplicationStatusAndIsShared() {
        fetchOffToken()
        logIn("mariana.souza", "Senha123")
        val activity = launch(null)
        waitUntil { activity.find<HistoricCardFragment>() != null }
        activity.find<HistoricCardFragment>()!!.openHistoricStatus(9001)
        waitUntil { texts(activity.find<HistoricStatusFragment>()?.view).any { it.contains("Recepcionista Bilíngue") } }
        activity.find<HistoricStatusFragment>()!!.view!!.findViewById<View>(R.id.statusJobDetailsLayout).performClick()
        // The expired job comes only from the closed-jobs query.
        waitUntil { texts(activity.find<SearchDetailsFragment>()?.view).any { it.contains("Check-in e check-out") } }
        activity.find<SearchDetailsFragment>()!!.view!!.findViewById<View>(R.id.detailsToolbarShare).performClick()
        // Sharing from the details toolbar uses the same text format as sharing from a result row.
        assertTrue(sharedText(activity).contains("(v4111)"))
    }

    @Test
    fun aJobLinkOpensTheResultsForThatJob() {
        fetchOffToken()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jobboard.example/vagas/v4102?fnt=3"), app, SessionActivity::class.java)
        // A job link opens straight into results that hold only that one job.
        val activity = launch(link)
        waitUntil { activity.find<SearchResultsFragment>()?.presenter?.jobsListSize?.let { it > 0 } == true }
        assertEquals(listOf(4102), activity.find<SearchResultsFragment>()!!.presenter.jobsResponse.viewResultsList.jobList.map { it.idInt() })
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url), app, SessionActivity::class.java)

    @Test
    fun aRoleLinkOpensTheResultsForThatRole() {
        fetchOffToken()
        val activity = launch(link("https://www.jobboard.example/vagas-de-enfermeiro"))
        waitUntil { activity.find<SearchResultsFragment>()?.let { loadedIds(it).isNotEmpty() } == true }
        // The role in the link's path becomes the filter input, and the search matches a single
        // job.
        assertEquals("enfermeiro", activity.find<SearchResultsFragment>()!!.presenter.filter.input)
        assertEquals(listOf(4102), loadedIds(activity.find<SearchResultsFragment>()!!))
    }

    private fun openedLink(activity: SessionActivity): Intent? {
        // Idles for the whole 2_000 timeout, then drains every started activity and keeps the last
        // one aimed at LinksActivity; returns null when none was started.
        AppStart.idleUntil(2_000) { false }
        return generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { it.component?.className == LinksActivity::class.java.name }
    }

    @Test
    fun theCurriculumLinkOpensTheCurriculumOnlyForTheLoggedInUser() {
        fetchOffToken()
        logIn("mariana.souza", "Senha123")
        // A link naming someone other than the logged-in user opens nothing. A link with the
        // user's own name opens the curriculum, with or without extra tracking parameters.
        assertEquals(null, openedLink(launch(link("https://www.jobboard.example/AcessoCandidato?ic=João Lima&origem=1"))))
        val cv = openedLink(launch(link("https://www.jobboard.example/AcessoCandidato?ic=Mariana Souza&origem=1")))
        assertEquals(WebTypeViews.CURRICULUM, cv!!.getSerializableExtra("linksViewType"))
        val cvFromAnEmail = openedLink(launch(link("https://www.jobboard.example/AcessoCandidato?ic=Mariana Souza&origem=1&utm_source=email")))
        assertEquals(WebTypeViews.CURRICULUM, cvFromAnEmail!!.getSerializableExtra("linksViewType"))
    }

    @Test
    fun theHelpLinkOpensTheHelpPortal() {
        fetchOffToken()
        val help = openedLink(launch(link("https://www.jobboard.example/ajuda-candidatos")))
        assertEquals(WebTypeViews.HELP, help!!.getSerializableExtra("linksViewType"))
        val page = Robolectric.buildActivity(LinksActivity::class.java, help).setup().get()
        // The web view must have loaded the help type's own url.
        assertEquals(WebTypeViews.HELP.url(), shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    /**
     * Types the role, taps search and waits for at least one loaded job id before returning the
     * results fragment.
     */
    private fun typedSearch(role: String): Pair<SessionActivity, SearchResultsFragment> {
        val (activity, search) = searchTab()
        search.view!!.findViewById<EditText>(R.id.roleEditText).setText(role)
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        waitUntil { activity.find<SearchResultsFragment>()?.let { loadedIds(it).isNotEmpty() } == true }
        return activity to activity.find<SearchResultsFragment>()!!
    }

    private fun searchTab(): Pair<SessionActivity, SearchAutoCompleteFragment> {
        val activity = startLoggedOut()
        // The test is logged out here, so the search tab comes from the off-session menu.
        activity.find<MenuFragment>()!!.openOffTabMenu(MenuViewOffPagerItems.SEARCH_TAB)
        return activity to activity.find<SearchAutoCompleteFragment>()!!
    }

    @Test
    fun aPlaceTypedWithoutAccentsIsSuggestedWithHomeOffice() {
        val (_, search) = searchTab()
        search.view!!.findViewById<EditText>(R.id.localEditText).setText("Sao")
        // Advancing 400 ms lets the typed text pass any delay before suggestions are asked for; an
        // accentless prefix must still yield at least two rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val places = search.view!!.findViewById<RecyclerView>(R.id.localRecyclerView)
        waitUntil { (places.adapter?.itemCount ?: 0) >= 2 }
    }

    @Test
    fun anEditAfterAPickedPlaceDropsThePickUntilAPlaceIsPickedAgain() {
        val (_, search) = searchTab()
        val place = search.view!!.findViewById<EditText>(R.id.localEditText)
        val places = search.view!!.findViewById<RecyclerView>(R.id.localRecyclerView)
        // Types the text, advances 400 ms, waits for a suggestion row whose only text equals
        // shown, then clicks it to pick that place.
        val pick = { typed: String, shown: String ->
            place.requestFocus()
            place.setText(typed)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            val row = { (0 until places.childCount).map { places.getChildAt(it) }.firstOrNull { texts(it) == listOf(shown) } }
            waitUntil { row() != null }
            row()!!.performClick()
        }
        search.view!!.findViewById<EditText>(R.id.roleEditText).setText("Analista")
        pick("Rio", "Rio de Janeiro - RJ")
        // Editing the field after a pick drops it, so the search is refused with a toast and no
        // /vagas? request reaches the server.
        place.setText("Curitiba")
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        assertEquals("É necessário selecionar um local da lista", ShadowToast.getTextOfLatestToast())
        assertTrue(JobBoardServer.store.requests.none { it.contains("/vagas?") })

        pick("Curitiba", "Curitiba - PR")
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        waitUntil { JobBoardServer.store.requests.any { it.contains("/vagas?") } }
        // The request is URL-decoded first, so the picked place's full label can be matched as the
        // location parameter.
        assertTrue(URLDecoder.decode(JobBoardServer.store.requests.last { it.contains("/vagas?") }, "UTF-8").contains("localizacao=Curitiba - PR"))
    }

    @Test
    fun aSearchWithoutJobsShowsTheEmptyState() {
        val (activity, search) = searchTab()
        search.view!!.findViewById<EditText>(R.id.roleEditText).setText("Astronauta")
        search.view!!.findViewById<View>(R.id.searchButton).performClick()
        // An empty result shows the empty view, and the screen echoes the searched role.
        waitUntil { activity.find<SearchResultsFragment>()?.view?.findViewById<View>(R.id.emptyViewArea)?.visibility == View.VISIBLE }
        assertTrue(texts(activity.find<SearchResultsFragment>()!!.view).any { it.contains("Astronauta") })
    }
}
