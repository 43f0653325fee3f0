/*
 * Drives the registration screen under Robolectric against the JobBoardServer that AppStart runs,
 * with an off-session token stored before each test. Each test opens the form, waits for its
 * country list, fills every field through the shared helpers, taps register and waits for the
 * button to be enabled again. It then checks one of four things: the next started activity, the
 * errors shown on the fields, the duplicate-registration fragment, or the server's user store.
 * AppStart.stop runs after each test.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCustomField
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The classic register form, its field errors, the duplicate screen and the welcome. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    /**
     * A getter, so every use asks ApplicationProvider for the application again instead of holding
     * one captured when the test instance was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        AppStart.start()
        // The token is stored after AppStart.start, so each test begins in a started app that
        // already holds an off-session token.
        AccountTestSupport.storeOffToken()
    }

    @After
    fun stop() = AppStart.stop()

    /**
     * Builds and fully sets up the activity, then fails the test unless the country spinner's
     * adapter reaches exactly 6 entries; filling waits for that load.
     */
    private fun open(): RegisterActivity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get().also {
        assertTrue(AppStart.idleUntil { it.findViewById<android.widget.Spinner>(R.id.country_spinner).adapter?.count == 6 })
    }

    private fun RegisterActivity.field(id: Int) = findViewById<VagasCustomField>(id)

    /**
     * Only the CPF and the birth date vary between calls. The terms box is clicked only when it is
     * not already selected, so refilling the same form does not toggle it off.
     */
    private fun RegisterActivity.fill(cpf: String, birth: String = "10/02/1995") {
        field(R.id.name_custom_filed).textInputEditText.setText("Ana Paula Reis")
        field(R.id.user_custom_field).textInputEditText.setText("ana.reis")
        field(R.id.email_custom_field).textInputEditText.setText("ana.reis@example.com")
        field(R.id.email_confirm_custom_field).textInputEditText.setText("ana.reis@example.com")
        field(R.id.password_custom_field).textInputEditText.setText("Segredo9")
        field(R.id.personal_id_custom_field).textInputEditText.setText(cpf)
        field(R.id.date_birth_custom_field).textInputEditText.setText(birth)
        if (!findViewById<View>(R.id.termsCheckbox).isSelected) findViewById<View>(R.id.termsCheckbox).performClick()
    }

    private fun RegisterActivity.send() {
        findViewById<View>(R.id.register_button).performClick()
        // Waiting for the button to be enabled again is how the test knows the submission has
        // finished before it checks anything.
        assertTrue(AppStart.idleUntil { findViewById<View>(R.id.register_button).isEnabled })
    }

    /**
     * Waits for the application shadow to record a started activity, then consumes it, so
     * consecutive calls return successive screens; the wait's result is ignored, so this returns
     * null if nothing starts in time.
     */
    private fun nextScreen(): String? {
        AppStart.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun aValidFormCreatesTheUserLogsInAndTheWelcomeLeadsOn() {
        open().apply { fill("111.444.777-35") }.send()

        assertEquals(SuccessRegisterActivity::class.java.name, nextScreen())
        val user = JobBoardServer.store.users.single { it.identity == "ana.reis" }
        // The CPF is typed with dots and a dash, but the server keeps only its 11 digits; the
        // session manager then holds the new user, so registering also logged in.
        assertEquals("11144477735", user.cpf)
        assertEquals("Ana Paula Reis", get<SessionManager>(SessionManager::class.java).getUser()!!.name)

        // Built by hand, since nextScreen only reads the started intent and never launches the
        // welcome screen.
        val welcome = Robolectric.buildActivity(SuccessRegisterActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.updateCVButton).performClick()
        assertEquals(LinksActivity::class.java.name, nextScreen())
        welcome.findViewById<View>(R.id.accessAppButton).performClick()
        assertEquals(SessionActivity::class.java.name, nextScreen())
    }

    @Test
    fun theServerRefusalsShowOnTheirFields() {
        val form = open()
        form.apply { fill("111.444.777-00") }.send()
        // The first CPF is expected to be refused on the CPF field; the same form is then refilled
        // with an accepted CPF but a 2020 birth date, which is refused on the birth field.
        assertTrue(AppStart.texts(form.field(R.id.personal_id_custom_field)).contains(form.getString(R.string.new_register_cpf_error_hint)))

        form.apply { fill("111.444.777-35", birth = "01/01/2020") }.send()
        assertTrue(AppStart.texts(form.field(R.id.date_birth_custom_field)).contains(form.getString(R.string.ui_register_birth_invalid)))
        // Neither refused submission may leave the account in the server's store.
        assertTrue(JobBoardServer.store.users.none { it.identity == "ana.reis" })
    }

    @Test
    fun aDocumentAlreadyRegisteredOffersLoginAndRecovery() {
        val form = open()
        form.apply { fill("529.982.247-25") }.send()
        // The duplicate screen is a fragment hosted inside the form, not a new activity, so it is
        // looked up in the form's fragment manager.
        assertTrue(AppStart.idleUntil { form.supportFragmentManager.findFragmentById(R.id.register_duplicate_fragment) is DuplicateRegisterFragment })
        val duplicate = form.supportFragmentManager.findFragmentById(R.id.register_duplicate_fragment)!!.requireView()
        // The duplicate screen echoes the document exactly as it was typed, with its mask.
        assertTrue(AppStart.texts(duplicate).any { "529.982.247-25" in it })

        duplicate.findViewById<View>(R.id.duplicateRegisterForgetPasswordText).performClick()
        assertEquals(LinksActivity::class.java.name, nextScreen())
        duplicate.findViewById<View>(R.id.duplicateRegisterLoginButton).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }
}
