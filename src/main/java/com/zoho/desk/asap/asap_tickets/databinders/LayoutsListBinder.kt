/*
 * Shows the layouts of one department as a list to pick from when adding a ticket, and sends the
 * picked layout on to the ticket property editor screen. initialize reads the department from the
 * arguments, sets the titles, subscribes to two result keys and renders the three segments.
 * getZPlatformListData loads the layouts from the API once into totalList, then serves later
 * unsearched requests and all searches from that cache. Both the single-layout shortcut and
 * doPerform set selectedLayout before calling getBundle, because getBundle adds layout fields only
 * when one is set.
 */
package com.zoho.desk.asap.asap_tickets.databinders

import android.content.Context
import android.os.Bundle
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.response.Layout
import com.zoho.desk.asap.asap_tickets.R
import com.zoho.desk.asap.asap_tickets.repositorys.TicketApiRepository
import com.zoho.desk.asap.asap_tickets.utils.TicketsUtilsProvider
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

class LayoutsListBinder(var con: Context) : DepartmentListBaseBinder(con) {

    private var isDeptFinished: Boolean = false
    /**
     * "-1" stays in place whenever the arguments carry no department id.
     */
    private var departmentId: String = "-1"
    private var departmentName: String? = null
    private var selectedLayout: Layout? = null
    private var apiRepository: TicketApiRepository = TicketsUtilsProvider.getInstance().getAPIRepoInstance(c)

    override fun initialize(
        arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit, listUIHandler: ZPlatformOnListUIHandler, navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(arguments, onSuccess, onFail, listUIHandler, navigationHandler)
        departmentId = arguments?.getString("departmentId") ?: departmentId
        // The elvis fallback applies only when arguments is null, since getBoolean already falls
        // back to false for a missing key.
        isDeptFinished = arguments?.getBoolean("isDeptFinished", false) ?: isDeptFinished
        // This becomes an empty string when the key is absent, and null when there are no
        // arguments at all.
        departmentName = arguments?.getString("departmentName", "")
        onSuccess()
        screenTitle = deskCommonUtil.getString(context, R.string.DeskPortal_Dashboard_addticket_title)
        chooseTitle = deskCommonUtil.getString(context, R.string.DeskPortal_Ticket_Label_choose_layout)
        navHandler?.subscribeForResult("resumeFromBackStackLayout")
        navHandler?.subscribeForResult("addTicketResLayout")
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.topNavigationBar)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.listItem)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.bottomNavigationBar)

    }

    override fun onResultData(requestKey: String, data: Bundle?) {
        super.onResultData(requestKey, data)
        if (requestKey == "addTicketResLayout") {
            if (data != null) {
                // Any non-null result sets the flag, whatever the bundle contains.
                needToCloseForm = true
            }
        } else if (requestKey == "resumeFromBackStackLayout" && data != null) {
            // A resume happens only when the bundle holds a true "resumeFromBackStack" flag.
            if (data.getBoolean("resumeFromBackStack") == true) {
                resumeFromBackStack()
            }
        }
    }

    override fun getZPlatformListData(
        b: (ArrayList<ZPlatformContentPatternData>) -> Unit, onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit, search: String?, isLoadMore: Boolean
    ) {
        // oldListData is cleared on every call and then refilled from currentListData, so it only
        // ever holds the list shown just before this one.
        oldListData.clear()
        // This is a cache hit: once layouts are loaded and no search is active, the list is served
        // without calling the API again.
        if (!totalList.isNullOrEmpty() && searchString.isNullOrBlank()) {
            oldListData.addAll(currentListData)
            currentListData.clear()
            currentListData.addAll(totalList)
            b(totalList)
            return
        }
        if (searchString.isNullOrBlank()) {
            apiRepository.getLayouts(departmentId, {
                val listofData = arrayListOf<ZPlatformContentPatternData>()
                it.forEach {
                    listofData.add(ZPlatformContentPatternData(id = it.id, data = it))
                }
                totalList.clear()
                totalList.addAll(listofData)
                // A single layout needs no choice: pass it on straight to the property editor
                if (listofData.size == 1) {
                    navHandler?.setResult("layoutPassOnRes",
                        Bundle().apply {
                            putBoolean("layoutPassOnRes", true)
                        }
                    )
                    // This is set before getBundle runs, so the bundle carries the layout name and
                    // id.
                    selectedLayout = it[0]
                    val bundle = getBundle("onListItemClick").apply {
                        putBoolean("isLayoutFinished", true)
                    }
                    // finishCurrentScreen drops this list, so going back skips a screen that had
                    // only one choice.
                    navHandler?.startNavigation(
                        ZPlatformNavigationData.invoke().passOn().passData(bundle).add().finishCurrentScreen().setNavigationKey("ticketPropertyEditorScreen").build()
                    )
                    // b is never called on this path, so no list is rendered before the
                    // navigation.
                    return@getLayouts
                }
                // Search is decided on the first load only. For example, 6 layouts enable search
                // while 5 do not, and the top bar is rendered again to reflect that.
                if (!isDataLoaded) {
                    searchAllowed = listofData.size > 5
                    isDataLoaded = true
                    uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.topNavigationBar)
                }
                oldListData.addAll(currentListData)
                currentListData.clear()
                currentListData.addAll(listofData)
                b(listofData)
            }, {
                checkDataAndInvokeOnFail(onFail, it)
            })
        } else {
            noDataErrorImg = com.zoho.desk.asap.common.R.drawable.zdp_ic_error_search
            noDataErrorImgDark = com.zoho.desk.asap.common.R.drawable.zdp_ic_error_search_night
            noDataErrorHeaderRes = com.zoho.desk.asap.common.R.string.DeskPortal_errormsg_no_matching_results
            noDataErrorDescRes = ""
            // This filters the cached totalList and makes no API call. It matches name or
            // description ignoring case, so "bug" matches a layout named "Bug Report".
            val filteredList = totalList.filterTo(ArrayList()) { (it.data as? Layout)?.layoutName?.contains(searchString!!, true) ?: false || (it.data as? Layout)?.layoutDesc?.contains(searchString!!, true) ?: false }
            if (!filteredList.isNullOrEmpty()) {
                oldListData.addAll(currentListData)
                currentListData.clear()
                currentListData.addAll(filteredList)
                b(filteredList)
            } else {
                // An empty match reports code 104, and the search-specific error image and header
                // set above are shown.
                invokeOnFail(onFail, ZDPortalException(104, "No data"), false)
            }
        }
    }

    override fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData> {
        val layout = data.data as? Layout
        items.forEach {
            when (it.key) {
                "zptitle" -> {
                    it.setData(layout?.layoutName)
                }
                "zpcontent" -> {
                    it.setData(layout?.layoutDesc)
                    // The description row is hidden when the layout has no description, so a blank
                    // line does not appear.
                    it.hide = layout?.layoutDesc.isNullOrBlank()
                }
                "zplogoimage" -> {
                    // The placeholder text derived from the layout name is passed alongside
                    // photoURL.
                    it.setImageData(deskCommonUtil.getPlaceHolderText(layout?.layoutName), null, layout?.photoURL, null)
                }
                "zpSubmitButton" -> {
                    it.setData(deskCommonUtil.getString(c, R.string.DeskPortal_Dashboard_addticket_title))
                }
            }
        }
        return items
    }

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        super.doPerform(actionKey, data)
        val actionData = data as? ZPlatformContentPatternData
        // Every action overwrites the selection, and it becomes null when the action data is not a
        // Layout item.
        selectedLayout = actionData?.data as? Layout
        if (actionKey == "onListItemClick") {
            // Unlike the single-layout path, this keeps the list on the back stack, so the user
            // can return and choose again.
            navHandler?.startNavigation(
                ZPlatformNavigationData.invoke().add().setNavigationKey("ticketPropertyEditorScreen").passData(getBundle(actionKey)).build()
            )
        }
    }

    override fun getBundle(actionKey: String): Bundle {
        return super.getBundle(actionKey).apply {
            putString("departmentId", departmentId)
            putBoolean("isDeptFinished", isDeptFinished)
            // With no layout selected, the bundle carries only the department fields.
            val layout = selectedLayout ?: return@apply
            putString("departmentName", departmentName)
            putString("layoutName", layout.layoutName)
            putString("layoutId", layout.id)
        }
    }

    override fun retryAction() {
        super.retryAction()
        // After the base retry, the list UI is refreshed, which leads to another data request.
        uiHandler?.refresh()
    }


}
