package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.app.Application
import android.content.Context
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.services.MyFirebaseMessagingService
import br.com.lanlelin.jaya.vagas.domain.services.NotificationsType
import br.com.lanlelin.jaya.vagas.domain.services.RegistrationIntentService
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOhTheDayDetailsActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The logged-in session screen and the pushes: the device's registration, and what a tap on a
 * notification opens. The host plays the device's part: Google Play services present, WorkManager
 * started as the merged manifest's startup provider starts it, the messaging token handed over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionPushTest.PlayServicesInstalled::class], instrumentedPackages = ["com.google.android.gms.common"])
class SessionPushTest {

    /** Stands in for Google Play services on the device, which Robolectric has not: installed and up to date. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesInstalled {
        /**
         * Answers SUCCESS for any context, so code that checks Play services before registering
         * carries on as on a device; the instrumentedPackages entry lets Robolectric apply this
         * shadow to that package.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by the WorkerFactory each time WorkManager builds a worker; until the registration work
     * has run it is null, and tokenArrives would hand the presenter a null delegate.
     */
    private var worker: RegistrationIntentService? = null

    @Before
    fun start() {
        AppStart.start()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        // The work runs as soon as it is queued; the worker it runs is kept to hand the token to.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor())
            .setWorkerFactory(object : WorkerFactory() {
                // Whatever worker name is asked for, this factory builds a
                // RegistrationIntentService, so any other work queued in these tests would run as
                // one too.
                override fun createWorker(context: Context, name: String, parameters: WorkerParameters) =
                    RegistrationIntentService(context, parameters).also { worker = it }
            }).build())
    }

    @After
    fun stop() = AppStart.stop()

    /**
     * Texts of the dialog fragment tagged "Dialog"; with no dialog up, the null chain gives
     * texts(null), an empty list, so polling with contains simply returns false.
     */
    private fun alert(screen: SessionActivity) = AppStart.dialogFragment(screen)?.dialog?.window?.decorView.let(AppStart::texts)

    /** What the worker's token listener does once Firebase hands the token over. */
    private fun tokenArrives(token: String) {
        // The presenter comes from Koin, as in the app, and the captured worker is set as the
        // delegate that hears how the registration went.
        get<FirebasePresenter>(FirebasePresenter::class.java).apply { deviceRegisteredDelegate = worker }.sendRegistrationToServer(token)
        MarketingCloudService.setPushToken(token)
    }

    @Test
    fun theSessionScreenRegistersTheDeviceAndARefusalShowsTheSessionAlert() {
        val screen = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        // The screen's setup must have queued the unique work REGISTER_DEVICE exactly once;
        // single() fails on none or several, and with the synchronous executor it has already run.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTER_DEVICE").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)

        tokenArrives("token-do-aparelho")
        val userId = JobBoardServer.store.findUser("mariana.souza").single().id
        assertTrue(AppStart.idleUntil { JobBoardServer.store.devices[userId] == setOf("token-do-aparelho") })
        assertTrue(AppStart.idleUntil { get<SharedPreferences>(SharedPreferences::class.java).getBoolean("TOKEN_ALREADY_REGISTER", false) })
        // No alert after an accepted registration, so the session alert below can only come from
        // the refused one.
        assertNull(AppStart.dialogFragment(screen))

        // A new token while the server no longer knows the session: the 401 ends it.
        Persistence(app).save(Session::class.java.name, Session("expirado"))
        tokenArrives("outro-token")
        assertTrue(AppStart.idleUntil { alert(screen).contains("Sessão encerrada") })
    }

    /**
     * Builds the messaging service through Robolectric and calls onMessageReceived directly with a
     * message carrying only the given pairs as its data map.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** The user taps the notification shown for the type: the system starts what its PendingIntent holds. */
    private fun tap(type: NotificationsType, check: (SessionActivity) -> Unit) {
        // The notification is found by the id that belongs to its type, so each tap reads the
        // notification posted for that type.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(type.notificationId)
        // The PendingIntent's saved intent is what the system would deliver, so the screen starts
        // with the same action and extras as a real tap gives it.
        val screen = Robolectric.buildActivity(SessionActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
        check(screen.get())
        // Back in the background, where the next push is shown as a notification.
        screen.pause().stop().destroy()
    }

    @Test
    fun aTappedNotificationOpensTheSessionScreenWhereItsTypeLeads() {
        // A saved-search push; its tap must select the saved-search tab of the menu pager.
        push("type" to "pesquisa_salva", "message" to "Há 3 vagas novas", "array" to "[]")
        tap(NotificationsType.SAVED_SEARCH_NOTIFICATIONS) {
            assertEquals(MenuViewPagerItems.SAVED_SEARCH_TAB.index, it.menuFragment!!.getCurrentItem())
        }
        val user = JobBoardServer.store.findUser("mariana.souza").single()
        val application = JobBoardServer.store.applicationsOf(user.id).first()
        push("type" to "curriculo_visualizado", "message" to "Seu currículo foi visto", "candidatura_id" to application.id.toString())
        tap(NotificationsType.CURRICULUM_VIEWED) {
            // The history status fragment is one of the children of the pager's current fragment;
            // single() fails unless exactly one is there.
            val status = it.menuFragment!!.getParentCurrentFragment().childFragmentManager.fragments.single { f -> f is HistoricStatusFragment }
            assertTrue(AppStart.idleUntil { AppStart.texts(status.view).contains(JobBoardServer.store.job(application.jobId)!!.title) })
        }
        push("type" to "geral", "title" to "Novidade", "message" to "Veja as vagas da semana")
        tap(NotificationsType.GERAL_NOTIFICATIONS) {
            assertEquals(MenuViewPagerItems.DASHBOARD_TAB.index, it.menuFragment!!.getCurrentItem())
        }
        push("type" to "senha_alterada", "title" to "Senha alterada", "message" to "Entre de novo")
        // Pushes that end the session lead to an alert on the session screen instead of to a tab.
        tap(NotificationsType.PASSWORD_CHANGED_NOTIFICATIONS) { assertTrue(AppStart.idleUntil { alert(it).contains("Sessão encerrada") }) }
        push("type" to "conta_excluida", "title" to "Conta excluída", "message" to "Sua conta foi excluída")
        tap(NotificationsType.ACCOUNT_DELETED_NOTIFICATIONS) { assertTrue(AppStart.idleUntil { alert(it).contains("Conta excluída") }) }
    }

    @Test
    fun aSessionEndingPushInTheForegroundShowsItsAlertAtOnce() {
        val screen = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        push("type" to "senha_alterada", "title" to "Senha alterada", "message" to "Entre de novo")
        assertTrue(AppStart.idleUntil { alert(screen).contains("Sessão encerrada") })
        // With the screen in the foreground, the push shows its alert directly and posts no
        // notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /** The intent a tap on the Marketing Cloud push of the category hands the system. */
    private fun marketingTap(vararg data: Pair<String, String>): Intent {
        // Takes the most recently posted notification and returns the intent its PendingIntent
        // holds, which the test then starts SessionActivity with or delivers as a new intent.
        push("_sid" to "SFMC", "alert" to "Oferta", *data)
        return shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntent
    }

    /** The screens started since last asked (the system's permission request among them). */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * A fragment and all its descendants, depth first, so the results fragment is found however
     * deep the menu nests it.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun aTappedMarketingCloudNotificationOpensWhatItsCategoryNames() {
        // The curriculum category must open LinksActivity exactly once; other starts, such as the
        // permission request, are skipped by the class-name filter.
        var screen = Robolectric.buildActivity(SessionActivity::class.java, marketingTap("category" to "sfmc_curriculum")).setup()
        val curriculum = started().single { it.component?.className == LinksActivity::class.java.name }
        assertEquals(WebTypeViews.CURRICULUM, curriculum.getSerializableExtra("linksViewType"))

        // The tip's details open from the dashboard that holds the tip: the tap reaches the running screen.
        assertTrue(AppStart.idleUntil { AppStart.texts(screen.get().window.decorView).contains(JobBoardServer.store.tipOfTheDay().title) })
        // Paused and stopped but not destroyed, the screen stays as the running one, so the tip
        // intent is delivered to it through newIntent instead of building a new screen.
        screen.pause().stop()
        val tip = marketingTap("category" to "sfmc_daily_tip", "url" to "https://www.jobboard.example/dicas")
        // The flags must equal exactly CLEAR_TOP plus SINGLE_TOP; any other flag on the intent
        // fails this.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, tip.flags)
        // After onNewIntent the screen restarts and resumes; the details screen is then expected
        // among the new starts.
        screen.newIntent(tip).restart().resume()
        assertTrue(AppStart.idleUntil { started().any { it.component?.className == TipOhTheDayDetailsActivity::class.java.name } })
        screen.pause().stop().destroy()

        // The number in the link's path is the job the search results must show.
        val link = "https://www.jobboard.example/vagas/v4103/analista-de-recursos-humanos"
        screen = Robolectric.buildActivity(SessionActivity::class.java, marketingTap("category" to "sfmc_job_opportunity", "url" to link)).setup()
        val menu = screen.get().menuFragment!!
        assertEquals(MenuViewPagerItems.SEARCH_TAB.index, menu.getCurrentItem())
        // A lambda, so each poll looks the fragment up again, since it may only appear after the
        // tab switch.
        val results = { menu.all().filterIsInstance<SearchResultsFragment>().firstOrNull()?.presenter }
        assertTrue(AppStart.idleUntil { results()?.jobsListSize?.let { it > 0 } == true })
        // Exactly one result, the job whose id, 4103, comes from the link.
        assertEquals(listOf(4103), results()!!.jobsResponse.viewResultsList.jobList.map { it.idInt() })
    }
}
