/*
 * Robolectric tests of two account flows through LinksActivity: the forgot-password link on the
 * login opens the recovery web page, and closing the curriculum page fetches the user again.
 * AppStart starts fresh for each test, and AccountTestSupport puts the session in the state the
 * flow needs, either with the off-session token or with a full login. JobBoardServer.store is
 * edited directly to mimic changes made on the CV site, and JobBoardServer.stop cuts the server so
 * that the refresh fails.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.content.Intent
import android.view.View
import android.webkit.WebView
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.AccountTestSupport.get
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import br.com.lanlelin.jaya.vagas.start.AppStart.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** B2 recover the password from the login, B10 closing the CV page refreshes the user. */
@RunWith(RobolectricTestRunner::class)
class LinksAccountTest {

    @Before
    fun setUp() {
        AppStart.start()
    }

    @After
    fun tearDown() = AppStart.stop()

    @Test
    fun forgotPasswordOnTheLoginOpensTheRecoveryPage() {
        // The logged-out token is stored before the login screen is built, as in the other login
        // tests.
        AccountTestSupport.storeOffToken()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.forgetPasswordButton).performClick()
        // Robolectric only records the start, so the recorded intent is used to build the
        // LinksActivity by hand.
        val page = Robolectric.buildActivity(LinksActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        assertEquals(WebTypeViews.RECOVERY_PASSWORD.url(), shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        page.findViewById<View>(R.id.closeImageView).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun closingTheCurriculumPageRefreshesTheUser() {
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        // what the CV site changes while the page is open
        JobBoardServer.store.user(1001)!!.photo = byteArrayOf(1, 2, 3)
        val intent = Intent().putExtra("linksViewType", WebTypeViews.CURRICULUM)
        val page = Robolectric.buildActivity(LinksActivity::class.java, intent).setup().get()
        page.findViewById<View>(R.id.closeImageView).performClick()
        // The page finishes only after the refresh answers, so the test polls instead of checking
        // at once.
        assertTrue(idleUntil { page.isFinishing })

        // The picture path of the refreshed user must point at user 1001's photo, the one changed
        // above.
        assertTrue(get<SessionManager>().getUser()!!.picture.contains("fotos/1001"))
        assertEquals("Dados do usuário atualizado com sucesso.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefreshThatFailsOffersToRetryAndKeepsThePageOpen() {
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        val page = Robolectric.buildActivity(LinksActivity::class.java, Intent().putExtra("linksViewType", WebTypeViews.CURRICULUM)).setup().get()
        // Stopping the server after the page has loaded leaves the refresh that the close click
        // starts with no connection.
        JobBoardServer.stop()
        page.findViewById<View>(R.id.closeImageView).performClick()

        // The progress overlay shows first; the alert replaces it when the refresh fails.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppStart.texts(it.window!!.decorView).contains("Sem conexão") } == true })
        // On failure the close does not finish the page, so the retry offered in the alert can
        // still run.
        assertFalse(page.isFinishing)
    }
}
