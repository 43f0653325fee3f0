package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.content.Intent
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.LoggedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinksActivityTest {

    @Before
    fun setUp() = LoggedInApp.start()

    @After
    fun tearDown() = LoggedInApp.stop()

    @Test
    fun curriculumPageLoadsWithTheUserTokenAndHandsMailtoToTheSystem() {
        val intent = Intent().putExtra("linksViewType", WebTypeViews.CURRICULUM)
        val activity = Robolectric.buildActivity(LinksActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        val shadow = shadowOf(webView)
        assertEquals(WebTypeViews.CURRICULUM.url(), shadow.lastLoadedUrl)
        assertTrue(shadow.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Bearer "))

        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "mailto:contato@jobboard.example"))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "mailto:contato@jobboard.example", sent.action to sent.dataString)
    }
}
