/*
 * Robolectric tests of LinksActivity, the in-app web page that opens the WebTypeViews value passed
 * under the linksViewType extra. Every test runs with the default user logged in through
 * LoggedInApp. The tests call the WebView's clients through their shadows,
 * shouldOverrideUrlLoading for tapped links and onShowFileChooser for file inputs, then check what
 * the page loaded or which activity it started. Cookie clearing is checked by opening a page twice
 * in one test.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.CookieManager
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.LoggedInApp
import com.zoho.desk.platform.sdk.ui.PlatformActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app web pages; the CV page's help link. */
@RunWith(RobolectricTestRunner::class)
class LinksActivityTest {

    @Before
    fun setUp() = LoggedInApp.start()

    @After
    fun tearDown() = LoggedInApp.stop()

    /**
     * setup() runs the activity to resumed, so the page has already asked the WebView to load its
     * url when this returns.
     */
    private fun open(type: WebTypeViews): LinksActivity =
        Robolectric.buildActivity(LinksActivity::class.java, Intent().putExtra("linksViewType", type)).setup().get()

    private fun LinksActivity.webView() = findViewById<WebView>(R.id.webview)

    /** What the page does with a link the user taps, and the screen it opens. */
    private fun tap(activity: LinksActivity, url: String): Intent {
        // Calls the page's WebViewClient as a tap in the page would, then pops the intent the
        // activity started in reply; Robolectric gives null if it started none.
        shadowOf(activity.webView()).webViewClient.shouldOverrideUrlLoading(activity.webView(), url)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun everyPageOpensItsAddressAndOnlyTheCurriculumCarriesTheUserToken() {
        // Each value must load its own url, and only CURRICULUM may send an Authorization header
        // that starts with Bearer; the type name is the assert message, so a failure names the
        // page.
        WebTypeViews.values().forEach { type ->
            val shadow = shadowOf(open(type).webView())
            assertEquals(type.url(), shadow.lastLoadedUrl)
            val token = shadow.lastAdditionalHttpHeaders?.get("Authorization")
            assertEquals(type.name, type == WebTypeViews.CURRICULUM, token?.startsWith("Bearer ") == true)
        }
    }

    @Test
    fun linksLeaveThePageWhereTheCodeSendsThem() {
        val curriculum = open(WebTypeViews.CURRICULUM)
        val mail = tap(curriculum, "mailto:contato@jobboard.example")
        assertEquals(Intent.ACTION_VIEW to "mailto:contato@jobboard.example", mail.action to mail.dataString)
        // The CV page's help link opens the "didn't receive the e-mail" article.
        val help = tap(curriculum, "https://${OverrideUrlHandle.HELP_PAGE.value}.example/artigo")
        assertEquals(PlatformActivity::class.java.name, help.component!!.className)
        assertEquals(WebTypeViews.DIDNT_RECEIVE_EMAIL.url(), help.getBundleExtra("zpArgs")!!.getString("kbPermaLink"))

        // An outside address on the terms page leaves the app through an ACTION_VIEW intent for
        // that address.
        val outside = tap(open(WebTypeViews.TERMS), "https://www.example.org/privacidade")
        assertEquals(Intent.ACTION_VIEW to "https://www.example.org/privacidade", outside.action to outside.dataString)
    }

    @Test
    fun aFileInputOnThePageOffersItsFileTypesAndHandsThePickedFileToThePage() {
        val page = open(WebTypeViews.CURRICULUM)
        var picked: List<Uri>? = null
        // Mimics a single-file input that accepts images, which is what the page receives from the
        // WebView.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        shadowOf(page.webView()).webChromeClient.onShowFileChooser(page.webView(), ValueCallback { picked = it?.toList() }, params)

        // The page must wrap an ACTION_GET_CONTENT for the accepted type in a chooser started for
        // result; a RESULT_OK reply with one uri must reach the page's callback as a one-item
        // list.
        val chooser = shadowOf(page).nextStartedActivityForResult.intent
        val content = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT, "image/*"), listOf(chooser.action, content.action, content.type))
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(listOf(photo), picked)
    }

    @Test
    fun webCookiesAreClearedOncePerVersion() {
        // Opening a page clears web cookies the first time; a second open in the same version
        // leaves a newly set cookie in place.
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://www.jobsite.example", "sessao=1")
        open(WebTypeViews.HELP)
        assertNull(cookies.getCookie("https://www.jobsite.example"))
        cookies.setCookie("https://www.jobsite.example", "sessao=1")
        open(WebTypeViews.HELP)
        assertEquals("sessao=1", cookies.getCookie("https://www.jobsite.example"))
    }
}
