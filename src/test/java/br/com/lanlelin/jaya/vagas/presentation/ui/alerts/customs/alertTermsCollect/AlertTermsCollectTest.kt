/*
 * Runs the app against the stub job board server with a user whose terms are not accepted, and
 * checks the terms alert the dashboard opens. Each test logs in and starts a SessionActivity. It
 * waits until an AlertTermsCollect dialog fragment is resumed anywhere in the fragment tree, then
 * clicks its views. Results are read in the app, from the persisted "termAccept" record and the
 * session manager, and on the server, from the user's termsAcceptedOn in the stub store. One test
 * stops and restarts the server to show that an acceptance that failed to send is sent on a later
 * start.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.AccountTestSupport.get
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import br.com.lanlelin.jaya.vagas.start.AppStart.idleUntil
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user without terms acceptance gets the terms alert on the dashboard. */
@RunWith(RobolectricTestRunner::class)
class AlertTermsCollectTest {

    /**
     * A getter, so each read looks the user up in the store as it is at that moment; user 1002 is
     * the one setUp logs in.
     */
    private val joao get() = JobBoardServer.store.user(1002)!!

    @Before
    fun setUp() {
        AppStart.start()
        AccountTestSupport.logIn("joao.lima", "Senha456")
    }

    @After
    fun tearDown() = AppStart.stop()

    /**
     * Also walks each child fragment manager, so a fragment nested inside another one is found
     * too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun openDashboard(): Pair<SessionActivity, AlertTermsCollect> {
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        // idleUntil runs the app until the condition holds, and the assert fails the test if the
        // alert never resumes.
        assertTrue(idleUntil { activity.supportFragmentManager.all().any { it is AlertTermsCollect && it.isResumed } })
        return activity to activity.supportFragmentManager.all().first { it is AlertTermsCollect } as AlertTermsCollect
    }

    @Test
    fun acceptingTheTermsStoresThemOnTheServer() {
        val (_, alert) = openDashboard()
        val dialog = alert.dialog!!
        dialog.findViewById<View>(R.id.termsLayout).performClick()
        dialog.findViewById<View>(R.id.alertOption1Button).performClick()

        // Waits for the persisted flag, then checks the server side and that accepting keeps the
        // session.
        assertTrue(idleUntil { get<Persistence>().retrieve("termAccept", TermAccept::class.java)?.firstTermsAcceptedSuccessfulSent == true })
        assertNotNull(joao.termsAcceptedOn)
        assertTrue(get<SessionManager>().isLogged())
    }

    @Test
    fun theTermsAlertComesBackWhenTheScreenIsRecreatedAndStillAccepts() {
        // Mariana's dashboard has a match card; a recreated one without it stops at removing the
        // card, a fault outside the alert.
        val mariana = JobBoardServer.store.user(1001)!!.apply { termsAcceptedOn = null }
        // Logs in as user 1001 on top of setUp's login; her acceptance was cleared just above, so
        // she gets the alert too.
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        val controller = Robolectric.buildActivity(SessionActivity::class.java).setup()
        assertTrue(idleUntil { controller.get().supportFragmentManager.all().any { it is AlertTermsCollect && it.isResumed } })
        // recreate destroys the activity and builds a new one, and the alert must come back
        // resumed in it.
        val activity = controller.recreate().get()
        assertTrue(idleUntil { activity.supportFragmentManager.all().any { it is AlertTermsCollect && it.isResumed } })
        // single rather than first, so a recreated screen holding two alerts fails the test.
        val dialog = (activity.supportFragmentManager.all().single { it is AlertTermsCollect } as AlertTermsCollect).dialog!!
        dialog.findViewById<View>(R.id.termsLayout).performClick()
        dialog.findViewById<View>(R.id.alertOption1Button).performClick()

        assertTrue(idleUntil { get<Persistence>().retrieve("termAccept", TermAccept::class.java)?.firstTermsAcceptedSuccessfulSent == true })
        assertNotNull(mariana.termsAcceptedOn)
    }

    @Test
    fun theTermsLinkInTheMessageOpensTheTermsPage() {
        val (activity, alert) = openDashboard()
        val message = alert.dialog!!.findViewById<TextView>(R.id.alertDescription)
        val text = message.text as Spanned
        // The message must hold exactly one clickable span, covering the "Termos de uso" phrase.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Termos de uso", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        link.onClick(message)

        // The started screen learns which page to show from the "linksViewType" extra.
        assertEquals(WebTypeViews.TERMS, shadowOf(activity).nextStartedActivity.getSerializableExtra("linksViewType"))
    }

    @Test
    fun refusingTheTermsLogsOut() {
        val (activity, alert) = openDashboard()
        alert.dialog!!.findViewById<View>(R.id.alertOption2Button).performClick()
        // Not asserted: it only waits until the next screen has been started.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertFalse(get<SessionManager>().isLogged())
        // Refusing leaves the server user without an acceptance.
        assertNull(joao.termsAcceptedOn)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // The splash is started with the flag that sends it to the logged-out dashboard.
        assertTrue(next.getBooleanExtra("go_to_off_dashboard", false))
    }

    @Test
    fun anAcceptanceThatFailedToReachTheServerIsSentOnTheNextVisit() {
        val (_, alert) = openDashboard()
        // The port is read from the base URL so the server can restart where the app already
        // points.
        val port = URI(System.getProperty(ApiBuilder.BASE_URL_PROPERTY)).port
        JobBoardServer.stop()
        alert.dialog!!.findViewById<View>(R.id.termsLayout).performClick()
        alert.dialog!!.findViewById<View>(R.id.alertOption1Button).performClick()
        // A condition that never holds just lets the app run until the 500 limit. The failed send
        // must leave the server user without an acceptance.
        idleUntil(500) { false }
        assertNull(joao.termsAcceptedOn)

        // keepStore keeps the stored users, so joao is still there and still without an
        // acceptance.
        JobBoardServer.start(port, keepStore = true)
        // A new session start is what sends the stored acceptance again.
        Robolectric.buildActivity(SessionActivity::class.java).setup()
        assertTrue(idleUntil { get<Persistence>().retrieve("termAccept", TermAccept::class.java)?.firstTermsAcceptedSuccessfulSent == true })
        assertNotNull(joao.termsAcceptedOn)
    }
}
