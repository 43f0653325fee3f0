/*
 * Robolectric tests of LoginActivity: logging in by user name, logging in with an e-mail that has
 * several profiles, and the error paths. setUp starts AppStart and stores the off-session token;
 * the activity is built lazily on first use, and SessionManager comes from Koin to check what the
 * login saved. type() fills both fields, and a login counts as finished once the next started
 * activity is recorded, which must be the splash.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import br.com.lanlelin.jaya.vagas.start.AppStart.idleUntil
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Lazy, so the activity is built after setUp has run; a plain initializer would run when the
     * test class is built, before AppStart.start.
     */
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }
    private val sessionManager by lazy { KoinJavaComponent.get<SessionManager>(SessionManager::class.java) }

    @Before
    fun setUp() {
        AppStart.start()
        AccountTestSupport.storeOffToken()
    }

    @After
    fun tearDown() = AppStart.stop()

    /**
     * Each field gets focus before its text is set, as a user would; the e-mail test relies on the
     * language options appearing after this returns, without any button press.
     */
    private fun type(user: String, password: String) {
        activity.findViewById<EditText>(R.id.userEditText).apply { requestFocus(); setText(user) }
        activity.findViewById<EditText>(R.id.passwordEditText).requestFocus()
        activity.findViewById<EditText>(R.id.passwordEditText).setText(password)
    }

    @Test
    fun logsInByUserNameAndGoesBackThroughTheSplash() {
        type("mariana.souza", "Senha123")
        activity.findViewById<View>(R.id.loginButton).performClick()
        // Waits for any recorded start; peek leaves the intent in place for the assertion below.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertTrue(sessionManager.isLogged())
        assertEquals("Mariana Souza", sessionManager.getUser()!!.name)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmailOfSeveralProfilesAsksForTheLanguage() {
        type("joao.lima@example.com", "Senha456")
        val languages = activity.findViewById<RadioGroup>(R.id.loginIdiomRadioGroup)
        // The e-mail's profiles load as radio buttons, two here, and checking the second one picks
        // that profile, which the saved user must then match.
        idleUntil { languages.childCount > 0 }
        assertEquals(2, languages.childCount)
        languages.check(languages.getChildAt(1).id)
        activity.findViewById<View>(R.id.loginButton).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("João Lima", sessionManager.getUser()!!.name)
    }

    @Test
    fun aWrongPasswordShowsTheServerMessageAndAnEmptyUserIsRefused() {
        type("mariana.souza", "errada")
        activity.findViewById<View>(R.id.loginButton).performClick()
        val errorBox = activity.findViewById<TextView>(R.id.loginErrorTextView)
        // The server's error text is shown as it came, and no session is saved.
        idleUntil { errorBox.text.isNotEmpty() }
        assertEquals("Usuário ou senha inválidos.", errorBox.text.toString())
        assertFalse(sessionManager.isLogged())

        // An empty user name is refused by the form itself: the field error is read right after
        // the click without idling, and trim() drops surrounding whitespace before the comparison.
        type("", "Senha123")
        activity.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(activity.getString(R.string.LOGIN_USER_ERROR_EMPTY),
            activity.findViewById<TextInputLayout>(R.id.userInputLayout).error.toString().trim())
        assertFalse(sessionManager.isLogged())
    }
}
