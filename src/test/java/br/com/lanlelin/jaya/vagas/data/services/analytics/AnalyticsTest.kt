/*
 * Builds the real Analytics over an AnalyticsManager and a SessionManager on the Robolectric
 * application, then reads the bundles that the event classes return. It checks the category,
 * action, label, screen name and value keys. As asserted, actions and labels come out lower-cased,
 * without accents or symbols, with spaces turned into hyphens, and a blank label is replaced by a
 * fixed placeholder.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics

import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.LoginAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The names and parameters the event classes hand to Firebase through AnalyticsManager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val analytics = Analytics(AnalyticsManager(context), SessionManager(Persistence(context)))

    @Test
    fun clickActionIsPrefixedAndFormattedWhileItsLabelIsKept() {
        // The click text gets the "clicou:" prefix and is hyphenated and lower-cased; with the
        // flag true the label is "email", and the value is 0.
        val bundle = LoginAnalyticsEvents(analytics).onClickLoginButton("Entrar na Conta", true).bundle
        assertEquals("login:candidato", bundle.getString("event_category"))
        assertEquals("clicou:entrar-na-conta", bundle.getString("event_action"))
        assertEquals("email", bundle.getString("event_label"))
        assertEquals("login", bundle.getString("screen_name"))
        assertEquals(0L, bundle.getLong("event_value"))
    }

    @Test
    fun swipeAndErrorLabelsLoseAccentsSymbolsAndCaseButKeepInnerHyphens() {
        // Trace: the outer spaces are trimmed, "Ação" becomes "acao", "&" is dropped and each
        // remaining space becomes a hyphen, so the two spaces around the dropped symbol leave
        // "--". Swipe events carry no screen name.
        val swipe = TutorialAnalyticsEvents(analytics).onPageSelect(" Vagas Front-End & Ação ").bundle
        assertEquals("swipe", swipe.getString("event_action"))
        assertEquals("vagas-front-end--acao", swipe.getString("event_label"))
        assertFalse(swipe.containsKey("screen_name"))

        // The trailing period goes with the other symbols; a label of only spaces yields
        // "valor-indisponivel".
        val error = LoginAnalyticsEvents(analytics).onLoginError("Usuário ou senha inválidos.").bundle
        assertEquals("erro:login", error.getString("event_action"))
        assertEquals("usuario-ou-senha-invalidos", error.getString("event_label"))
        assertEquals("valor-indisponivel", LoginAnalyticsEvents(analytics).onLoginError("   ").bundle.getString("event_label"))
    }
}
