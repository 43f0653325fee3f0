/*
 * Drives a platform web view that shows or edits HTML content. initialize stores the handler that
 * the later page callbacks use. getLinkContent and getScriptContent build the head tags.
 * onPageFinished sets the text direction and loads the content, either through a JavaScript
 * function for block quotes or directly. In dark theme, results from the page come back through
 * JavascriptBridge, registered as "ThreadContent", which calls the stored callbacks. Edited
 * content has leading filler stripped before it reaches onContentChange.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.core.text.TextUtilsCompat
import com.zoho.desk.asap.api.util.ZohoDeskAPIImpl
import com.zoho.desk.asap.common.utils.DeskCommonUtil
import com.zoho.desk.platform.binder.core.ZPlatformWebViewDataBridge
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnWebViewHandler
import java.util.Locale
import org.json.JSONObject

class ZDPortalWebViewBinder(
    private val context : Context,
    private var content : String?,
    private val handleBlockQuote : Boolean = false,
    private val isEditable : Boolean = false,
    private val cssLink: String? = null,
    private val hint :Int? = null,
    private val onContentChange: (String)->Unit = {},
    private val onContentLoadedCallback: ()->Unit = {}
): ZPlatformWebViewDataBridge {

    // Set in onPageFinished; until then getContentAfterTagRemoval calls onNoChange instead of
    // running page script.
    private var pageLoaded = false
    private var webViewHandler : ZPlatformOnWebViewHandler? = null
    // Read on every access rather than cached, so each call uses the current theme setting.
    private val isDarkThemeEnhancementAllowed : Boolean
        get() = DeskCommonUtil.getInstance().isDarkTheme
    // Becomes "rtl" in initialize for right-to-left locales and is applied to the body by
    // setLayoutDir in onPageFinished.
    private var direction = "ltr"

    // Replaced on each dark-theme call of getContentAfterTagRemoval, so only the latest caller
    // receives the bridge's result.
    private var onContentChangeAfterTagRemoval : (String)->Unit = {}

    // With dark theme on and the page loaded, the result arrives asynchronously through
    // JavascriptBridge; otherwise onNoChange runs synchronously.
    fun getContentAfterTagRemoval(
        onContentChange: (String)->Unit = {},
        onNoChange: ()->Unit = {}
    ){
        if(isDarkThemeEnhancementAllowed && pageLoaded){
            onContentChangeAfterTagRemoval = onContentChange
            webViewHandler?.evaluateJavascript("javascript:removeUnwantedClass()")
        }else{
            onNoChange.invoke()
        }
    }

    // Caller CSS comes first, then dark-theme CSS, with the base style last. For example, a null
    // cssLink with dark theme off yields only the zdp_webview_style link.
    override fun getLinkContent(): String? {
        var linkContent = cssLink?.let {
            "<link type='text/css' rel='stylesheet' href='$it' />\n"
        } ?: ""

        if(isDarkThemeEnhancementAllowed){
            linkContent += "<link type='text/css' rel='stylesheet' href='file:///android_asset/css/webview_dark_theme.css' />\n"
        }

        return linkContent + "<link type='text/css' rel='stylesheet' href='file:///android_asset/css/zdp_webview_style.css' />"
    }

    // setLayoutDir is always defined inline because onPageFinished always calls it; the asset
    // scripts are added only when their feature is on.
    override fun getScriptContent(): String? {
        val isAllowed = isDarkThemeEnhancementAllowed
        var scriptContent = "<script>\n" +
                "function setLayoutDir(direction){\n" +
                "        rootDiv = document.getElementsByTagName(\"body\")[0];\n" +
                "        rootDiv.style.direction = direction;\n" +
                "        }\n" +
                "</script>\n"
        if (isAllowed) {
            scriptContent += "<script type='text/javascript' src='file:///android_asset/js/webview_dark_theme.js'></script>\n"
        }
        if (handleBlockQuote) {
            scriptContent += "<script type='text/javascript' src='file:///android_asset/js/zdp_webview_script.js'></script>"
        }
        return scriptContent
    }

    // Zoom is enabled only when not editable. The bridge is added only in the two cases that load
    // asset scripts.
    override fun initialize(webViewHandler: ZPlatformOnWebViewHandler) {
        this.webViewHandler = webViewHandler

        hint?.let {
            val hint = DeskCommonUtil.getInstance().getString(context, it)
            webViewHandler.setHint(hint)
        }

        DeskCommonUtil.getInstance().locale?.let {
            if (TextUtilsCompat.getLayoutDirectionFromLocale(it) == View.LAYOUT_DIRECTION_RTL) {
                direction = "rtl"
            }
        }

        webViewHandler.setZoomEnable(!isEditable)
        val endPoint = ZohoDeskAPIImpl.getDomainFromResponse(context)
        webViewHandler.setBaseURL(endPoint)

        if(isDarkThemeEnhancementAllowed || handleBlockQuote){
            webViewHandler.addJavascriptInterface(JavascriptBridge(), "ThreadContent")
        }
    }

    // Any exception while stripping falls back to passing the raw, untrimmed content.
    override fun onContentChanged(content: String) {
        super.onContentChanged(content)
        try {
            var strContent = content
            strContent = strContent.trim()

            // Strips leading filler one token per pass and trims after each pass. For example, "
            // &nbsp;<div><br></div> Hi" becomes "&nbsp;<div><br></div> Hi", then "<div><br></div>
            // Hi", then "Hi".
            while (
                strContent.indexOf("&nbsp;") == 0 ||
                strContent.indexOf("<div><br></div>") == 0 ||
                strContent.indexOf("<div>&nbsp;") == 0 ||
                strContent.indexOf("</div>") == 0
            ) {
                strContent = strContent.replaceFirst(
                    when {
                        strContent.indexOf("&nbsp;") == 0 -> "&nbsp;"
                        strContent.indexOf("<div><br></div>") == 0 -> "<div><br></div>"
                        strContent.indexOf("</div>") == 0 -> "</div>"
                        else -> "<div>&nbsp;"
                    },
                    ""
                ).trim()
            }

            onContentChange.invoke(strContent)
        } catch (e: Exception) {
            onContentChange.invoke(content)
        }

    }


    // In dark theme, onContentLoadedCallback is left to the bridge's onContentLoaded instead of
    // being called here.
    override fun onContentLoaded() {
        super.onContentLoaded()
        if(isDarkThemeEnhancementAllowed){
            webViewHandler?.evaluateJavascript("javascript:enhanceReadabilityForDarkTheme()")
        }else{
            onContentLoadedCallback.invoke()
        }
    }

    override fun onFocusChange(hasFocus: Boolean) {
        super.onFocusChange(hasFocus)
    }

    override fun onPageFinished() {
        super.onPageFinished()
        pageLoaded = true
        // Direction is applied before any content is set.
        webViewHandler?.evaluateJavascript("javascript:setLayoutDir('$direction')")

        if(isDarkThemeEnhancementAllowed){
            webViewHandler?.evaluateJavascript("javascript:hideTheContentUntilLoad()")
        }

        // JSONObject.quote turns the content into a JavaScript string literal, so quotes and
        // newlines survive inside the call.
        if(handleBlockQuote){
            webViewHandler?.evaluateJavascript("javascript:setThreadContent(${JSONObject.quote(content)}, ${isDarkThemeEnhancementAllowed})")
        }else {
            webViewHandler?.setContent(content ?: "", true)
        }
    }

    override fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        return super.shouldInterceptRequest(request)
    }

    // Any link opens in an external ACTION_VIEW activity. NEW_TASK allows starting it from a
    // non-activity context. Returning true keeps the web view from loading the link; if
    // startActivity throws, super decides.
    override fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                request?.url
            ).run {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this
            }
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            return super.shouldOverrideUrlLoading(request)
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        return super.shouldOverrideUrlLoading(url)
    }

    // Storing the content means a later onPageFinished loads the new text too.
    fun updateContent(updatedContent : String) {
        content = updatedContent
        webViewHandler?.setContent(updatedContent, true)
    }

    // Android calls @JavascriptInterface methods on a background thread, so these callbacks run
    // off the UI thread.
    inner class JavascriptBridge{

        @JavascriptInterface
        fun onContentChangeAfterTagRemoval(content: String) {
            onContentChangeAfterTagRemoval.invoke(content)
        }

        @JavascriptInterface
        fun onContentLoaded() {
            onContentLoadedCallback.invoke()
        }
    }

}
