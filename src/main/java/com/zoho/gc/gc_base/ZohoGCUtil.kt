package com.zoho.gc.gc_base

import android.app.Activity
import android.content.res.Configuration

/**
 * What the host (the help-desk portal) hands the chat: the server domain, the token and portal
 * hooks, the feature switches, and the night-mode flags the theme follows.
 */
object ZohoGCUtil {
    private var domain = ""
    private var nightModeFlags = Configuration.UI_MODE_NIGHT_NO
    private var ziaEnabled = false
    private var gcAsService = false

    /** Without a signed-in host every request goes as a guest. */
    private var tokenHook: (ZDChatCallback.ZDTokenHook) -> Unit = { it.goAsGuest() }

    /** Without a portal there is no SalesIQ, ticket form or article lookup. */
    private var asapHook: ZDChatCallback.ZDAsapHook = object : ZDChatCallback.ZDAsapHook {
        override fun isSaleIqEnabled() = false
        override fun showSaleIqChat(activity: Activity) {}
        override fun showKbDetails(activity: Activity, permaLink: String) {}
        override fun showSubmitTicket(
            activity: Activity, subject: String, description: String,
            onSuccess: ZDChatCallback.ZDAsapHook.ZDTicketSuccess
        ) {}
        override fun getArticleDetails(articleLink: String, onSuccess: ZDChatCallback.ZDAsapHook.ZDArticleSuccess) {}
    }

    object TokenHook {
        operator fun invoke(hook: ZDChatCallback.ZDTokenHook) = tokenHook(hook)

        /** Only a received token reaches onToken. */
        operator fun invoke(onToken: (String) -> Unit) = tokenHook(object : ZDChatCallback.ZDTokenHook {
            override fun onTokenReceived(token: String) = onToken(token)
            override fun goAsGuest() {}
            override fun onFailed(exception: Exception) {}
        })
    }

    fun setHooks(asapHook: ZDChatCallback.ZDAsapHook, tokenHook: (ZDChatCallback.ZDTokenHook) -> Unit) {
        this.asapHook = asapHook
        this.tokenHook = tokenHook
    }
    fun setFeatures(ziaEnabled: Boolean, gcAsService: Boolean) {
        this.ziaEnabled = ziaEnabled
        this.gcAsService = gcAsService
    }
    fun getTokenHook() = TokenHook
    fun getAsapHook() = asapHook
    fun getDomain() = domain
    fun setDomain(domain: String) {
        this.domain = domain
    }
    fun getReferer() = "ZohoGC-Android"
    fun getIsZiaEnabled() = ziaEnabled
    fun getIsGCAsService() = gcAsService
    fun getHideLocationSearch() = false
    fun setNightModeFlags(flags: Int) {
        nightModeFlags = flags
    }
    fun getCurrentThemeBuilder(): ZDTheme =
        ZDTheme.Builder(nightModeFlags == Configuration.UI_MODE_NIGHT_YES).build()
}
