/*
 * Robolectric tests of the Compose register form in NewRegisterActivity: a sign-up with a CPF, a
 * foreign refugee sign-up with a passport, the field checks, and the screen shown for a document
 * already registered. Fields are reached by numeric test tags, and each dropdown is opened by its
 * tag, after which the option text is clicked once it appears. After sending, nextScreen reads the
 * next activity the application started, and the created user is read back from
 * JobBoardServer.store to check what was sent. The tall screen qualifier lets the form fit on one
 * screen, so the taps reach every field.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.SuccessRegisterActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Compose register form, its field checks and the duplicate-profile screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp") // the whole form on one screen, as the taps need
class NewRegisterActivityTest {

    /**
     * The rule attaches to the activity that open() builds, so every test must call open() before
     * using it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so the context is looked up each time it is used rather than once when the test
     * class is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        AppStart.start()
        AccountTestSupport.storeOffToken()
    }

    @After
    fun stop() = AppStart.stop()

    private fun open() = Robolectric.buildActivity(NewRegisterActivity::class.java).setup().get()

    private fun text(id: Int) = app.getString(id)

    /** Types into the fields by their ids, picks the language and ticks the terms. */
    private fun fill(email: String, password: String, cpf: String?, language: String = "Português") {
        // Here tags 0, 1 and 2 are the e-mail, password and CPF fields, and tag 8 is the language
        // dropdown; a null cpf skips the CPF field, as the foreign sign-up needs.
        compose.onNodeWithTag("0").performTextInput(email)
        compose.onNodeWithTag("1").performTextInput(password)
        cpf?.let { compose.onNodeWithTag("2").performTextInput(it) }
        choose("8", language)
        compose.onNodeWithText(text(R.string.new_register_apply_terms_label)).performClick()
    }

    private fun choose(fieldTag: String, option: String) {
        compose.onNodeWithTag(fieldTag).performClick()
        // The options are composed only after the dropdown opens, so it waits up to 10 000 ms for
        // the option text before clicking.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(option).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(option).performClick()
    }

    private fun send() {
        // The button's label is shown in upper case, so the resource text is uppercased to match
        // it.
        compose.onNodeWithText(text(R.string.new_register_blue_button_text_label).uppercase()).performClick()
        compose.waitForIdle()
    }

    private fun nextScreen(): String? {
        // Starts made from the Compose screen are recorded on the application shadow; the wait
        // gives the send time to reach the server and come back, and null means nothing was
        // started.
        AppStart.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun aValidFormCreatesTheUserAndWelcomesIt() {
        open()
        // Choosing Espanhol must store the seed language named Español, matched through the user's
        // languageIds.
        fill("ana.reis@example.com", "Segredo9", "11144477735", "Espanhol")
        send()

        assertEquals(SuccessRegisterActivity::class.java.name, nextScreen())
        val user = JobBoardServer.store.users.single { it.email == "ana.reis@example.com" }
        assertEquals("11144477735", user.cpf)
        assertEquals(listOf("Español"), JobBoardServer.store.seed.languages.filter { it.id in user.languageIds }.map { it.name })
        assertEquals("ana.reis@example.com", get<SessionManager>(SessionManager::class.java).getUser()!!.email)
    }

    @Test
    fun aForeignRefugeeRegistersWithADocumentOfTheirCountry() {
        open()
        compose.onNodeWithText(text(R.string.ui_new_register_foreign)).performClick()
        choose("3", "Venezuela")
        // Once Venezuela is chosen, no node may show Brasil.
        compose.onAllNodesWithText("Brasil").assertCountEquals(0)
        choose("5", "Passaporte")
        compose.onNodeWithTag("6").performTextInput("V1234567")
        compose.onNodeWithText(text(R.string.new_register_refugee_check_label)).performClick()
        // The refugee box's info button (the password's eye, the other button so described, comes first).
        val infoButton = hasContentDescription(text(R.string.new_register_document_content_description)) and
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        compose.onAllNodes(infoButton).onLast().performClick()
        compose.onNodeWithText(text(R.string.ui_new_register_refugees_link)).performClick()
        // The refugees link leaves the app through ACTION_VIEW; the close text then dismisses the
        // info box.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        compose.onNodeWithText(text(R.string.ui_new_register_refugees_close)).performClick()
        choose("7", "Refugiado")
        fill("luis.perez@example.com", "Segredo9", null)
        // Opening the terms page must not lose the form: the send below still has to succeed.
        compose.onNodeWithContentDescription(text(R.string.termo_de_uso_link)).performClick()
        assertEquals(LinksActivity::class.java.name, nextScreen())
        send()

        assertEquals(SuccessRegisterActivity::class.java.name, nextScreen())
        val user = JobBoardServer.store.users.single { it.email == "luis.perez@example.com" }
        assertEquals("V1234567", user.document)
        assertEquals(5, user.documentTypeId)
    }

    @Test
    fun fieldChecksShowTheirHintsAndSendNothing() {
        open()
        // Each value breaks one check: an e-mail with no domain, a password with no digit, and a
        // CPF whose check digits do not match; all three hints must show and no user is created.
        fill("ana.reis@", "semnumero", "11144477700")
        send()

        compose.onNodeWithText(text(R.string.new_register_email_typo)).assertExists()
        compose.onNodeWithText(text(R.string.new_register_password_typo)).assertExists()
        compose.onNodeWithText(text(R.string.new_register_cpf_typo)).assertExists()
        assertTrue(JobBoardServer.store.users.none { it.email == "ana.reis@" })
    }

    @Test
    fun aDocumentAlreadyRegisteredOpensTheDuplicateProfileScreen() {
        open()
        // A CPF the store already holds, so the send leads to the duplicate-profile screen, which
        // shows the CPF and offers to log in instead.
        fill("ana.reis@example.com", "Segredo9", "52998224725")
        send()

        // Retries the assertion until it passes, since the answer arrives after the send; the same
        // assertion follows so that a timeout still fails the test.
        AppStart.idleUntil { runCatching { compose.onNodeWithText(text(R.string.new_profile_dup_profile_title)).assertExists() }.isSuccess }
        compose.onNodeWithText(text(R.string.new_profile_dup_profile_title)).assertExists()
        compose.onNodeWithText("52998224725", substring = true).assertExists()
        compose.onNodeWithText(text(R.string.new_register_dup_profile_login_button).uppercase()).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }
}
