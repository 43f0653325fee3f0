package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.services.PushStart
import br.com.lanlelin.jaya.vagas.domain.services.RegistrationIntentService
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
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
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var worker: RegistrationIntentService? = null

    @Before
    fun start() {
        PushStart.loggedIn()
        // The work runs as soon as it is queued; the worker it runs is kept to hand the token to.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(context: Context, name: String, parameters: WorkerParameters) =
                    RegistrationIntentService(context, parameters).also { worker = it }
            }).build())
    }

    @After
    fun stop() = AppStart.stop()

    private fun alert(screen: SessionActivity) = AppStart.dialogFragment(screen)?.dialog?.window?.decorView.let(AppStart::texts)

    /** What the worker's token listener does once Firebase hands the token over. */
    private fun tokenArrives(token: String) {
        get<FirebasePresenter>(FirebasePresenter::class.java).apply { deviceRegisteredDelegate = worker }.sendRegistrationToServer(token)
        MarketingCloudService.setPushToken(token)
    }

    @Test
    fun theSessionScreenRegistersTheDeviceAndARefusalShowsTheSessionAlert() {
        val screen = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTER_DEVICE").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)

        tokenArrives("token-do-aparelho")
        val userId = JobBoardServer.store.findUser("mariana.souza").single().id
        assertTrue(AppStart.idleUntil { JobBoardServer.store.devices[userId] == setOf("token-do-aparelho") })
        assertTrue(AppStart.idleUntil { get<SharedPreferences>(SharedPreferences::class.java).getBoolean("TOKEN_ALREADY_REGISTER", false) })
        assertNull(AppStart.dialogFragment(screen))

        // A new token while the server no longer knows the session: the 401 ends it.
        Persistence(app).save(Session::class.java.name, Session("expirado"))
        tokenArrives("outro-token")
        assertTrue(AppStart.idleUntil { alert(screen).contains("Sessão encerrada") })
    }
}
