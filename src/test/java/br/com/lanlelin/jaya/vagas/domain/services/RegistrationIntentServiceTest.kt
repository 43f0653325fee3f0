/*
 * Runs the REGISTER_DEVICE worker with TestWorkerBuilder, using the input data of the app's own
 * work request. The test then plays the token listener: it sets the worker as the
 * FirebasePresenter's delegate and calls sendRegistrationToServer. The presenter posts the token
 * to the stub server, and the worker answers with a "registrationComplete" broadcast, which
 * registrationOf waits for and returns.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * The REGISTER_DEVICE work. Firebase hands the messaging token only with Google Play services on
 * the device, which Robolectric has not: the test plays the token's arrival, the two calls the
 * worker's token listener makes, and the worker does the rest.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationIntentServiceTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The logged-in stub user's id, used as the key to the set of device tokens the server holds.
     */
    private val userId get() = JobBoardServer.store.findUser("mariana.souza").single().id

    @Before
    fun logIn() {
        AppStart.start()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
    }

    @After
    fun stop() = AppStart.stop()

    private fun registrationOf(token: String): Intent {
        // The input comes from buildWorkRequest, so the worker receives what the app would
        // schedule; the single-thread executor runs it.
        val worker = TestWorkerBuilder.from(app, RegistrationIntentService::class.java, Executors.newSingleThreadExecutor())
            .setInputData(RegistrationIntentService.buildWorkRequest().workSpec.input).build()
        // The work itself reports success; the registration then goes on through the delegate.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // The delegate is set before the token is sent, so the presenter's result reaches this
        // worker, which sends the broadcast.
        get<FirebasePresenter>(FirebasePresenter::class.java).apply { deviceRegisteredDelegate = worker }.sendRegistrationToServer(token)
        // Polls up to 100 times, 50 ms apart (about five seconds). Each round idles the main
        // looper so posted callbacks and broadcasts run, then returns the newest matching
        // broadcast.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).broadcastIntents.lastOrNull { it.action == "registrationComplete" }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no registrationComplete broadcast")
    }

    @Test
    fun theTokenIsPostedToTheServerAndTheRegistrationIsKept() {
        val complete = registrationOf("token-do-aparelho")

        // The extra defaults to false, so true means the broadcast set it.
        assertTrue(complete.getBooleanExtra("authorized", false))
        assertEquals(setOf("token-do-aparelho"), JobBoardServer.store.devices[userId])
        // The flag is read from the Koin-provided SharedPreferences, which records that this token
        // is registered.
        assertTrue(get<SharedPreferences>(SharedPreferences::class.java).getBoolean(RegistrationIntentService.TOKEN_ALREADY_REGISTERED, false))

        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("outro-token")
        // Reading with true as the default shows the key now holds false rather than being
        // missing: a new token resets the registration.
        assertFalse(get<SharedPreferences>(SharedPreferences::class.java).getBoolean(RegistrationIntentService.TOKEN_ALREADY_REGISTERED, true))
    }
}
