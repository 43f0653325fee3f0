/*
 * Shows one web page, chosen by a WebTypeViews value, inside an in-app WebView, and controls its
 * navigation, popups, closing and progress display. getData reads the page type from saved state
 * or the intent before super.onCreate; onCreate then configures the WebView, sets the title and
 * loads the type's URL, adding the presenter's extra headers for the curriculum. The inner Client
 * intercepts navigations. Mail links go to another app, a login-redirect marker shows the session
 * alert, and other URLs are reloaded per type. The shared flags loadingFinished, redirect and
 * waitingRequestToClose let onPageFinished ignore interrupted loads, run the per-type JavaScript
 * cleanup, and carry out a close that was requested mid-load.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings.LOAD_NO_CACHE
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.databinding.ActivityLinksBinding
import br.com.lanlelin.jaya.vagas.domain.services.VagasOneShotRunner
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import org.koin.android.ext.android.inject

/**
 * Implements ILinks.View so LinksPresenter can drive progress, popups, gallery picking and
 * finishing; the presenter is attached in onCreate and detached in onDestroy.
 */
class LinksActivity : BaseSessionActivity(), ILinks.View {

    private lateinit var binding: ActivityLinksBinding

    /**
     * Set only by getData; getData requires the extra, because a missing value makes its final
     * cast throw, yet the rest of the class still reads it through ?.let.
     */
    private var linkType: WebTypeViews? = null
    /**
     * True when a navigation is intercepted while a page is still loading; onPageFinished then
     * treats that finish as interrupted and resets the flag.
     */
    private var redirect: Boolean = false
    /**
     * Set when the user asks to close the curriculum before loading ends; every onPageFinished
     * checks it and retries the close.
     */
    private var waitingRequestToClose: Boolean = false
    /**
     * Set after the curriculum page opened the help article; onResume consumes it once to run the
     * back handling when the user returns.
     */
    private var wasSentToDidntReceiveEmailArticle: Boolean = false

    /**
     * Exists only while a popup is shown: created by createPopupWebView and set back to null by
     * closePopupView or when a renderer dies.
     */
    var mWebviewPop: WebView? = null
    val presenter: LinksPresenter by inject()
    val netConnection: NetConnection by inject()
    /**
     * Starts true, so a close requested before any page has started is carried out immediately.
     */
    private var loadingFinished = true
    /**
     * Defaults to an empty string when absent; this class only reads it and saves it across
     * recreation.
     */
    private var jobId = ""

    /**
     * Enabled from construction; for every page type back first walks the WebView history and
     * closes only when it is empty, the curriculum through finishCV and the rest through
     * finishGeneralLink. With a null linkType, back does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            linkType?.let {
                when (it) {
                    WebTypeViews.CURRICULUM -> {
                        if (binding.webview.canGoBack()) {
                            binding.webview.goBack()
                        } else {
                            finishCV()
                        }
                    }
                    else -> {
                        if (binding.webview.canGoBack()) {
                            binding.webview.goBack()
                        } else {
                            finishGeneralLink()
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Any result code other than OK or CANCELED shows
     * LOAD_FILE_ERROR.
     */
    private val openGalleryIntent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        when (it.resultCode) {
            // A photo from the camera comes back with no data; updatePhoto then reads its path.
            Activity.RESULT_OK -> presenter.updatePhoto(it.resultCode, it.data)
            Activity.RESULT_CANCELED -> {
                VagasLog.i("Link arquivo: Usu\u00e1rio cancelou a a\u00e7\u00e3o")
            }
            else -> showAlert(null, Messages.LOAD_FILE_ERROR)
        }
    }

    /**
     * Builds a second WebView with its own Client, so its navigations follow the same handleUri
     * rules and flags. It is laid over linksContentView with a 10 px top margin and kept in
     * mWebviewPop so progress toggling and popup closing can reach it.
     */
    override fun createPopupWebView(): WebView {
        mWebviewPop = WebView(this)
        mWebviewPop!!.apply {
            webViewClient = Client(context)
            settings.apply {
                javaScriptEnabled = true
            }
            layoutParams =
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    topMargin = 10
                    gravity = Gravity.TOP
                }
        }
        binding.linksContentView.addView(mWebviewPop)
        return mWebviewPop!!
    }

    /**
     * getData runs before super.onCreate, so linkType and jobId are already set when the base
     * class starts. The presenter is attached before configWebView asks it for the chrome client,
     * and settings and clients are in place before the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        checkIfCacheNeedsToBeCleared()
        binding = ActivityLinksBinding.inflate(layoutInflater)
        getData(savedInstanceState)
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(binding.root)
        presenter.onTakeView(this)
        configWebView()
        buildWebView()
        loadWebView()
    }

    /**
     * Stores under the same keys getData reads, so a recreated activity shows the same page type
     * and job id.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("linksViewType", linkType)
        outState.putString("formsJobId", jobId)
        super.onSaveInstanceState(outState)

    }

    override fun onResume() {
        // The flag is cleared first so the back handling runs only once per return from the help
        // article; for the curriculum that goes back in history or closes through finishCV.
        if (wasSentToDidntReceiveEmailArticle) {
            wasSentToDidntReceiveEmailArticle = false
            backPressedCallback.handleOnBackPressed()
        }
        super.onResume()
    }

    override fun onPostResume() {
        when (linkType) {
            // For the three security help types, disableUSBDebuggingCheck runs on every resume
            // before super.onPostResume; every other type skips it.
            WebTypeViews.TAP_JACKING_HELP, WebTypeViews.ROOT_DETECTOR_HELP, WebTypeViews.USB_DEBUGGING_HELP -> {
                disableUSBDebuggingCheck()
            }
            else -> Unit
        }
        super.onPostResume()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Saved state wins over the intent. On API 33 and above the typed getSerializable is used;
     * older versions use the untyped call with a safe cast. Either way, the outer cast throws when
     * nothing was stored.
     */
    private fun getData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            linkType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState
                    .getSerializable(
                        "linksViewType",
                        WebTypeViews::class.java
                    )
            } else {
                savedInstanceState
                    .getSerializable("linksViewType") as? WebTypeViews
            }) as WebTypeViews
            jobId = savedInstanceState.getString("formsJobId") ?: ""
        } else {
            linkType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "linksViewType",
                    WebTypeViews::class.java
                )
            } else {
                intent.getSerializableExtra("linksViewType") as? WebTypeViews
            }) as WebTypeViews
            jobId = intent.getStringExtra("formsJobId") ?: ""
        }
    }

    /**
     * Clears the WebView cookies once, for app version 377.
     */
    @Suppress("DEPRECATION")
    private fun checkIfCacheNeedsToBeCleared() {
        VagasOneShotRunner.executeOneShotForVersion(
            this,
            versionCode = 377,
            prefsKey = "one_shot_clear_webview_cache",
            prefsExecutedKey = "one_shot_clear_webview_cache_executed",
            onExecuted = {
                mainPresenter.clearCookies(this)
            }
        )
    }

    // region WebView Configuration methods
    private fun configWebView() {
        // Wide viewport together with overview mode fits pages to the screen width. Multiple
        // windows and automatic JavaScript windows let pages request new windows, and those
        // requests reach the presenter's chrome client.
        binding.webview.settings.loadWithOverviewMode = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.loadsImagesAutomatically = true
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.setSupportMultipleWindows(true)
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
        // With no cache and the clearCache(true) call below, every load goes to the network.
        binding.webview.settings.cacheMode = LOAD_NO_CACHE
        binding.webview.settings.domStorageEnabled = true
        // Remote debugging turns on only when the app is built debuggable; the static call affects
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webview.clearCache(true)
        binding.webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // handleUri casts this context to LinksActivity when it opens the help article.
        binding.webview.webViewClient = Client(binding.webview.context)
        binding.webview.webChromeClient = presenter.getWebChromeClient()
        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // started and is dropped on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

    }

    private fun buildWebView() {
        binding.closeImageView.setOnClickListener(closeListener)
        // The title stays empty when linkType or its titleId is null.
        binding.titleWebView.text = linkType?.titleId?.let {
            baseContext.getString(it)
        }
    }

    /**
     * Only the curriculum gets screenshot protection and the presenter's extra headers; only
     * header names are logged, never their values. Every other type is a plain load.
     */
    private fun loadWebView() {
        linkType?.let {
            when (it) {
                WebTypeViews.CURRICULUM -> {
                    SecurityHandler.protectAgainstScreenshot(this)
                    val url = it.url()
                    VagasLog.i("Webview Curriculum before load Link: $url")
                    val headers = presenter.getExtraHeaders()
                    VagasLog.i("Webview Curriculum before load headers: ${headers.keys}")
                    binding.webview.loadUrl(url, headers)
                    firebaseAnalyticsManager.sendCurriculumView()
                }
                else -> {
                    VagasLog.i("Webview call URL: %s", it.url())
                    binding.webview.loadUrl(it.url())
                }
            }
        }
    }
    // endregion

    // region Handle finish Curriculum recursion
    private fun closeWebViewWhenFinished() {
        waitingRequestToClose = true
    }

    private fun stopWebView() {
        if (linkType == WebTypeViews.CURRICULUM) {
            finishCV()
        } else {
            finishGeneralLink()
        }
    }

    /**
     * Does not finish the activity itself. When loading is done it shows the overlay and asks the
     * presenter to update the user; otherwise it defers the close until the page finishes.
     */
    private fun finishCV() {
        if (loadingFinished) {
            showOverlayProgressView()
            presenter.updateUser()
            firebaseAnalyticsManager.sendTouchCloseInCurriculumView()
        } else {
            closeWebViewWhenFinished()
        }
    }

    /**
     * Sends close analytics only for TERMS and HELP; every type then finishes at once, even
     * mid-load.
     */
    private fun finishGeneralLink() {
        when (linkType) {
            WebTypeViews.TERMS -> firebaseAnalyticsManager.sendTouchCloseInTermsView()
            WebTypeViews.HELP -> firebaseAnalyticsManager.sendTouchCloseInHelpView()
            else -> Unit
        }
        finishView()
    }
    // endregion

    // region ILinks.View Implementation
    override fun showProgressBar() {
        // Guarded on GONE so the repeated onPageStarted calls of a redirect chain don't toggle
        // views again. Both the main WebView and any popup are hidden.
        if (binding.progressbar.visibility == View.GONE) {
            mWebviewPop?.visibility = View.GONE
            binding.webview.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        }
    }

    override fun hideProgressBar() {
        // Mirror of showProgressBar: acts only when the bar is VISIBLE, which is the only other
        // state this class sets.
        if (binding.progressbar.visibility == View.VISIBLE) {
            mWebviewPop?.visibility = View.VISIBLE
            binding.webview.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    override fun finishView() {
        finish()
    }

    override fun openGallery(chooser: Intent) {
        openGalleryIntent.launch(chooser)
    }
    // endregion

    inner class Client(private val context: Context) : WebViewClient() {
        /**
         * Clearing loadingFinished makes handleUri mark redirects and makes finishCV defer a
         * close.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            VagasLog.i("WebViewClient onPageStarted: Link: $url")
            showProgressBar()
            loadingFinished = false
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            VagasLog.i("WebViewClient [Deprecated] shouldOverrideUrlLoading: Link: $url")
            // A null URL is never overridden, so the WebView handles that navigation itself.
            return url?.let { handleUri(view = view, url = it) } ?: false
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            VagasLog.i("WebViewClient shouldOverrideUrlLoading: Link: ${request?.url}")
            return handleUri(view = view, url = "${request?.url}")
        }

        /**
         * Returns true when it handled the navigation, including by reloading the URL into the
         * same view, which starts a new page load; false lets the WebView navigate on its own.
         * When offline it shows the alert and returns false. The mail and login checks match the
         * marker anywhere in the URL.
         */
        private fun handleUri(view: WebView?, url: String): Boolean {
            if (loadingFinished.not()) {
                // A navigation that arrives before the current page finished marks that page's
                // upcoming onPageFinished as interrupted.
                redirect = true
            }
            if (netConnection.isThereInternetConnection()) {
                when {
                    url.contains(OverrideUrlHandle.MAIL_TO.value) -> {
                        VagasLog.i("WebViewClient redirect Link mailto: $url")
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        )
                        return true
                    }
                    url.contains(OverrideUrlHandle.LOGIN_REDIRECT.value) -> {
                        VagasLog.i("WebViewClient redirect clean session: $url")
                        showSessionAlert()
                        return true
                    }
                    else -> {
                        when (linkType) {
                            WebTypeViews.CURRICULUM -> {
                                // In the curriculum, a URL with the LinkedIn marker matches no
                                // branch and falls through to return false, so the WebView loads
                                // it directly.
                                if (!url.contains(OverrideUrlHandle.HELP_PAGE.value)) {
                                    if (!url.contains(OverrideUrlHandle.LINKED_IN.value)) {
                                        // The extra headers are attached only when the URL is a
                                        // Vagas domain; every other host gets a plain load.
                                        if (VagasUtils.isAVagasDomain(url)) {
                                            val headers = presenter.getExtraHeaders()
                                            VagasLog.i("WebViewClient Curriculum redirect url: $url")
                                            VagasLog.i("WebViewClient Curriculum redirect headers: ${headers.keys}")
                                            view?.loadUrl(url, headers)
                                            return true
                                        } else {
                                            VagasLog.i("WebViewClient Curriculum redirect url: $url")
                                            view?.loadUrl(url)
                                            return true
                                        }
                                    }
                                } else {
                                    // Opens the article, then falls through to return false, so
                                    // the WebView still navigates to the help URL itself.
                                    HelpPage.showArticle(
                                        activity = context as LinksActivity,
                                        articleUrl = WebTypeViews.DIDNT_RECEIVE_EMAIL.url()
                                    )
                                    wasSentToDidntReceiveEmailArticle = true
                                }
                            }
                            // Example: a TERMS page following a link outside the Vagas domain
                            // opens the external browser and returns true, so the WebView stays on
                            // the terms page.
                            WebTypeViews.TERMS, WebTypeViews.ROOT_DETECTOR_HELP -> {
                                when {
                                    !VagasUtils.isAVagasDomain(url) -> {
                                        VagasLog.i("WebViewClient external browser redirect: $url")
                                        AppUtils.openInExternalBrowser(url, context)
                                        return true
                                    }
                                    else -> {
                                        VagasLog.i("WebViewClient root detector url: $url")
                                        view?.loadUrl(url)
                                        return true
                                    }
                                }
                            }
                            else -> {
                                VagasLog.i("WebViewClient simply redirect: $url")
                                view?.loadUrl(url)
                                return true
                            }
                        }
                    }
                }
            } else {
                showAlert(null, Messages.ERROR_CONNECTION)
            }
            return false
        }

        /**
         * Example: page A starts, so loadingFinished is false, and a redirect to B is intercepted,
         * so redirect is true. A's finish leaves loadingFinished false and only resets redirect.
         * B's finish sets loadingFinished and runs the cleanup and hideProgressBar.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (redirect.not()) {
                loadingFinished = true
            }
            // After the line above, this condition holds exactly when redirect is false.
            if (loadingFinished && redirect.not()) {
                linkType?.let {
                    url?.let { link ->
                        when (it) {
                            WebTypeViews.CURRICULUM -> {
                                VagasLog.i("WebViewClient Curriculum onPageFinished: Link: $link")
                                redirectSocialMediaIfNeeded(link)
                            }
                            WebTypeViews.TERMS -> {
                                VagasLog.i("WebViewClient Terms onPageFinished: Link: %s", link)
                                // The cleanup runs only when the current URL equals the original
                                // one, that is, on the page first requested and not on a page
                                // reached by a redirect.
                                if (binding.webview.url == binding.webview.originalUrl) {
                                    removeTermsElements()
                                }
                            }
                            WebTypeViews.ROOT_DETECTOR_HELP, WebTypeViews.TAP_JACKING_HELP,
                            WebTypeViews.USB_DEBUGGING_HELP -> {
                                VagasLog.i(
                                    "WebViewClient Security Help onPageFinished: Link: %s",
                                    link
                                )
                                removeSecurityHelpElements()
                            }
                            WebTypeViews.HELP -> {
                                VagasLog.i("WebViewClient Help onPageFinished: Link: %s", link)
                                removeHelpElements()
                            }
                            WebTypeViews.RECOVERY_PASSWORD -> {
                                VagasLog.i(
                                    "WebViewClient Recovery Password onPageFinished: Link: %s",
                                    link
                                )
                                removeRecoveryPasswordElements()
                            }
                            else -> Unit
                        }
                    }
                }
                hideProgressBar()
            } else {
                redirect = false
            }
            // A close requested while the page was loading is carried out now
            if (waitingRequestToClose) {
                stopWebView()
            }
        }

        /**
         * Runs on every curriculum page finish, whether in the main view or the popup. When a
         * popup exists and the URL holds either marker, the popup is removed.
         */
        private fun redirectSocialMediaIfNeeded(url: String) {
            if (mWebviewPop != null) {
                // The Boolean or does not short-circuit, so both contains checks always run.
                if (url.contains("user_cancelled_login") or url.contains("auth/close")) {
                    closePopupView()
                }
            }
        }

        /**
         * Called only after mWebviewPop was checked to be non-null. It also hides the full-screen
         * progress view.
         */
        private fun closePopupView() {
            mWebviewPop!!.apply {
                visibility = View.GONE
                binding.linksContentView.removeView(this)
            }
            mWebviewPop = null
            binding.linksFullProgressView.visibility = View.GONE
        }

        /**
         * Runs a script through a javascript: URL. Each removal first checks that the element
         * exists, so the script does not fail on pages without it. The final void 0 makes the call
         * evaluate to undefined, so the page content is not replaced.
         */
        private fun removeTermsElements() {
            binding.webview.loadUrl(
                "javascript:(function() { " +
                        "if (document.getElementById(\"headerHolder\")) {" +
                        "   document.getElementById(\"headerHolder\").remove();" +
                        "}" +
                        "if (document.getElementById(\"rodape\")) {" +
                        "   document.getElementById(\"rodape\").remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"breadcrumb-container\").length > 0) {" +
                        "   document.getElementsByClassName(\"breadcrumb-container\")[0].remove();" +
                        "}" +
                        "document.body.style.margin = \"6%\"; " +
                        "void 0})()"
            )
        }

        /**
         * getElementsByClassName with space-separated names matches elements that carry all of
         * those classes, and only the first match of each set is removed.
         */
        private fun removeHelpElements() {
            binding.webview.loadUrl(
                "javascript:(function() { " +
                        "if (document.getElementsByClassName(\"Header__header Header__defaultContent\").length > 0) {" +
                        "   document.getElementsByClassName(\"Header__header Header__defaultContent\")[0].remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"link_termo\").length > 0) {" +
                        "   document.getElementsByClassName(\"link_termo\")[0].remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"related-articles\").length > 0) {" +
                        "   document.getElementsByClassName(\"related-articles\")[0].remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"layout__footer\").length > 0) {" +
                        "   document.getElementsByClassName(\"layout__footer\")[0].remove();" +
                        "}" +
                        "})()"
            )
        }

        /**
         * Same first-match removal as the help cleanup, with the breadcrumb and widget-list class
         * sets in place of the related-articles and footer classes.
         */
        private fun removeSecurityHelpElements() {
            binding.webview.loadUrl(
                "javascript:(function() { " +
                        "if (document.getElementsByClassName(\"Header__header Header__defaultContent\").length > 0) {" +
                        "   document.getElementsByClassName(\"Header__header Header__defaultContent\")[0].remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"link_termo\").length > 0) {" +
                        "   document.getElementsByClassName(\"link_termo\")[0].remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"AppContainer__breadCrumbs commonStyle__zt3breadCrumbBg\").length > 0) {" +
                        "   document.getElementsByClassName(\"AppContainer__breadCrumbs commonStyle__zt3breadCrumbBg\")[0].remove();" +
                        "}" +
                        "if (document.getElementsByClassName(\"WidgetContainer__list commonStyle__margin0 commonStyle__padding0 commonStyle__listStyleNone\").length > 0) {" +
                        "   document.getElementsByClassName(\"WidgetContainer__list commonStyle__margin0 commonStyle__padding0 commonStyle__listStyleNone\")[0].remove();" +
                        "}" +
                        "})()"
            )
        }

        /**
         * Removes the same two id-based blocks as the terms cleanup but leaves the body margin
         * unchanged.
         */
        private fun removeRecoveryPasswordElements() {
            binding.webview.loadUrl(
                "javascript:(function() { " +
                        "if (document.getElementById(\"headerHolder\")) {" +
                        "   document.getElementById(\"headerHolder\").remove();" +
                        "}" +
                        "if (document.getElementById(\"rodape\")) {" +
                        "   document.getElementById(\"rodape\").remove();" +
                        "}" +
                        "})()"
            )
        }

        /**
         * A null detail returns false, which by WebView rules lets the renderer loss take the app
         * down. Otherwise any popup is always destroyed. The activity finishes only when the lost
         * view is the main WebView, so losing just the popup leaves the page open.
         */
        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            detail ?: return false
            mWebviewPop?.also {
                binding.linksContentView.removeView(it)
                it.destroy()
                mWebviewPop = null
            }
            if (view == binding.webview) {
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
                finishView()
            }
            return true // The app continues executing.
        }
    }

    /**
     * Declared after buildWebView but initialized at construction, so it exists before onCreate
     * uses it; the close button always goes straight to stopWebView, skipping the WebView history.
     */
    private val closeListener = View.OnClickListener {
        stopWebView()
    }
}
