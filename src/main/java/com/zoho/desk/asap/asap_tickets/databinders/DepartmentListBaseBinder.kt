package com.zoho.desk.asap.asap_tickets.databinders

import android.content.Context
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.common.databinders.ZDPortalListBinder
import com.zoho.desk.platform.binder.core.action.ZPlatformInputActionBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType

/**
 * Base of the new-ticket pick lists (departments, layouts): the full list, the search over it,
 * the titles and the empty/error state.
 */
open class DepartmentListBaseBinder(val c: Context) : ZDPortalListBinder(c), ZPlatformInputActionBridge {

    val oldListData = ArrayList<ZPlatformContentPatternData>()
    val totalList = ArrayList<ZPlatformContentPatternData>()
    var searchString: String? = null
    var noDataErrorImg = 0
    var noDataErrorImgDark = 0
    var noDataErrorHeaderRes = 0
    var noDataErrorDescRes = ""
    var searchAllowed = false
    var isDataLoaded = false
    /** Set once the ticket is sent: coming back to this list closes the form. */
    var needToCloseForm = false
    var screenTitle: String? = null
    var chooseTitle: String? = null

    override fun bindTopNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? {
        items.forEach {
            when (it.key) {
                "zpScreenTitle" -> it.setData(screenTitle)
                "zpChooseTitle" -> it.setData(chooseTitle)
                "zpsearch" -> it.setHide(!searchAllowed)
            }
        }
        return items
    }

    override fun bindDataError(uiStateType: ZPUIStateType, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? {
        items.forEach {
            when (it.key) {
                "zpErrorImage" -> (if (deskCommonUtil.isDarkTheme) noDataErrorImgDark else noDataErrorImg).let { image ->
                    it.setHide(image == 0)
                    if (image != 0) it.setImageData(drawable = deskCommonUtil.getDrawable(context, image))
                }
                "zpErrorHeader" -> it.setData(noDataErrorHeaderRes.takeIf { res -> res != 0 }?.let { res -> deskCommonUtil.getString(context, res) })
                "zpErrorDescription" -> it.setData(noDataErrorDescRes)
            }
        }
        return items
    }

    /** Typing in the search field lists the matches; clearing it lists all again. */
    override fun onTextChange(recordId: String, fieldName: String, text: String?) {
        searchString = text
        uiHandler?.refresh()
    }

    /** No match is "no data"; a server error counts as one only when asked (isServerError). */
    fun invokeOnFail(onFail: (ZPUIStateType) -> Unit, exception: ZDPortalException, isServerError: Boolean) {
        onFail(if (isServerError && exception.errorCode != 104) ZPUIStateType.serverError else ZPUIStateType.noData)
    }

    /** A failed reload keeps the rows already shown. */
    fun checkDataAndInvokeOnFail(onFail: (ZPUIStateType) -> Unit, exception: ZDPortalException) {
        if (currentListData.isEmpty()) invokeOnFail(onFail, exception, true)
    }

    override fun resumeFromBackStack() {
        if (needToCloseForm) {
            needToCloseForm = false
            navHandler?.onBackPressed()
        }
    }
}
