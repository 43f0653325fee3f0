/*
 * Gives the portal's detail screens a common base. initialize stores the arguments and the two
 * handlers the renderer passes, and the other members read them later. Screens set screenTitle and
 * the server-error fields, and bindTopNavigation and bindDataError place them into the top bar and
 * the error views. Exceptions map to noData or serverError, and whether to hide the side menu
 * comes from the arguments or else the portal setting.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.R
import com.zoho.desk.asap.common.utils.DeskCommonUtil
import com.zoho.desk.asap.common.utils.ZDPCommonUtil
import com.zoho.desk.asap.common.utils.ZDPPreferenceUtil
import com.zoho.desk.asap.common.utils.ZDeskEvents
import com.zoho.desk.platform.binder.core.ZPlatformDetailDataBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformActionBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformUtilityBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnDetailUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType

/**
 * Base of the portal's detail screens: keeps the handlers the renderer gives, binds the screen
 * title and the error state, and holds what the screens share.
 */
open class ZDPortalDetailsBinder(val context: Context, val moduleId: String? = null) :
    ZPlatformDetailDataBridge, ZPlatformActionBridge, ZPlatformUtilityBridge {

    var uiHandler: ZPlatformOnDetailUIHandler? = null
    var navHandler: ZPlatformOnNavigationHandler? = null
    /**
     * A shared singleton, so the theme, locale and KB search category are common to all binders.
     */
    val deskCommonUtil = DeskCommonUtil.getInstance()
    val zdpCommonUtil = ZDPCommonUtil(context)
    val prefUtil = ZDPPreferenceUtil
    val gson = Gson()
    /**
     * The setter gets the JVM name updateScreenTitle so it does not clash with setScreenTitle
     * below, since String? and String have the same JVM signature.
     */
    @set:JvmName("updateScreenTitle")
    var screenTitle: String? = null
    /**
     * 0 means no image, and bindDataError then hides zpErrorImage; the same holds for the dark
     * variant.
     */
    var serverErrorImg = 0
    var serverErrorImgDark = 0
    /**
     * Defaults to the generic server-error string; a screen may set another resource.
     */
    var serverErrorHeaderRes = R.string.zd_portal_error_server
    var serverErrorDescRes: String? = null
    var currentContentData: ZPlatformContentPatternData? = null
    var isLocaleChanged = false
    var attachmentsBridge: ZDPortalAttachmentsBridge? = null
    /**
     * A fixed lambda that calls onWebContentLoaded when invoked, so passing it still reaches a
     * subclass override.
     */
    val onContentLoaded: () -> Unit = { onWebContentLoaded() }
    /**
     * Kept so that isHideSideMenu can read it after initialize.
     */
    private var arguments: Bundle? = null

    override fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                            detailUIHandler: ZPlatformOnDetailUIHandler, navigationHandler: ZPlatformOnNavigationHandler) {
        // This base calls neither onSuccess nor onFail, so reporting the load result is left to
        // subclasses.
        this.arguments = arguments
        uiHandler = detailUIHandler
        navHandler = navigationHandler
    }

    /**
     * Does nothing here; a screen with a header overrides it.
     */
    override fun getZPlatformHeaderData(onHeaderSuccess: (ZPlatformContentPatternData) -> Unit, onFail: (ZPUIStateType) -> Unit) {}

    override fun bindTopNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? {
        items.find { it.key == "zpScreenTitle" }?.setData(screenTitle)
        return items
    }

    override fun bindDataError(uiStateType: ZPUIStateType, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? {
        // The texts are the same whatever uiStateType is, so noData and serverError show the same
        // header and description.
        items.forEach {
            when (it.key) {
                "zpErrorImage" -> {
                    // Uses the dark image in the dark theme. For example, with serverErrorImg set
                    // and serverErrorImgDark left at 0, no image shows in the dark theme.
                    val image = if (deskCommonUtil.isDarkTheme) serverErrorImgDark else serverErrorImg
                    it.setHide(image == 0)
                    if (image != 0) it.setImageData(drawable = deskCommonUtil.getDrawable(context, image))
                }
                "zpErrorHeader" -> it.setData(deskCommonUtil.getString(context, serverErrorHeaderRes))
                "zpErrorDescription" -> it.setData(serverErrorDescRes)
            }
        }
        return items
    }

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {}

    /**
     * Every navigation bundle carries the resolved side-menu flag, so the next screen makes the
     * same choice.
     */
    open fun getBundle(actionKey: String) = Bundle().apply { putBoolean("isHideSideMenu", isHideSideMenu()) }

    /** What a share or another app gets from this screen. */
    override fun passData() = Bundle()

    open fun onWebContentLoaded() {}

    /**
     * Error code 104 counts as no data, and every other code counts as a server error.
     */
    fun invokeOnFail(onFail: (ZPUIStateType) -> Unit, exception: ZDPortalException) {
        onFail(if (exception.errorCode == 104) ZPUIStateType.noData else ZPUIStateType.serverError)
    }

    fun setScreenTitle(title: String) {
        screenTitle = title
    }

    fun triggerAnEvent(screen: ZDeskEvents.ScreenName, event: ZDeskEvents.Event, source: ZDeskEvents.SourceOfTheEvent?,
                       action: ZDeskEvents.ActionName?, id: String?, title: String?) {
        // Only writes the event as one space-separated log line, with empty text for each null
        // part.
        ZohoDeskPortalSDK.Logger.log("event $screen $event ${source ?: ""} ${action ?: ""} ${id ?: ""} ${title ?: ""}")
    }

    fun setCurrentKBSearchCategory(categoryId: String?) {
        // Stored on the shared utility, so it applies to the next KB search from any screen.
        deskCommonUtil.currentKBSearchCategory = categoryId
    }

    /** The submit-ticket holder shows only when the portal offers tickets. */
    fun ArrayList<ZPlatformViewData>.bindSubmitTicketLiveChatHolder() {
        // As a member extension it can be called only inside this binder or its subclasses, on the
        // item list being bound.
        find { it.key == "zpSubmitTicketHolder" }?.setHide(!prefUtil.isSubmitTicketVisible)
    }

    fun setOtherItemsHolder(viewData: ZPlatformViewData) {
        // Applies the same rule as the submit-ticket holder, but to a single view.
        viewData.setHide(!prefUtil.isSubmitTicketVisible)
    }

    /**
     * An explicit isHideSideMenu argument wins, even when it is false. Otherwise the menu hides
     * when the portal disables it; for example, no argument and sideMenu false give true. Before
     * initialize the arguments are null, so the portal setting decides.
     */
    fun isHideSideMenu() = arguments?.takeIf { it.containsKey("isHideSideMenu") }?.getBoolean("isHideSideMenu") ?: !deskCommonUtil.isSideMenuEnabled
}
