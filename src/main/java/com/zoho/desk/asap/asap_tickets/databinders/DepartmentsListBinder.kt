/*
 * Lists support departments for a new ticket and carries the chosen one forward to the next
 * screen. getZPlatformListData handles three cases. With no search text and a cached list, it
 * serves totalList again. With search text, it filters totalList in memory. Otherwise it fetches
 * from TicketApiRepository and refills the cache. When the fetch returns exactly one department,
 * that department is selected and the ticket layout screen opens in place of this one. A tap
 * stores the tapped department in selectedDepartment, and getBundle adds it to the navigation
 * data. onResultData reacts to the three result keys that initialize subscribes to.
 */
package com.zoho.desk.asap.asap_tickets.databinders

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.asap_tickets.R
import com.zoho.desk.asap.asap_tickets.entities.DepartmentEntity
import com.zoho.desk.asap.asap_tickets.repositorys.TicketApiRepository
import com.zoho.desk.asap.asap_tickets.utils.TicketsUtilsProvider
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

class DepartmentsListBinder(var con: Context) : DepartmentListBaseBinder(con) {

    /**
     * Obtained once at construction through the provider, using the inherited c context.
     */
    private val apiRepository: TicketApiRepository = TicketsUtilsProvider.getInstance().getAPIRepoInstance(c)

    /**
     * Overwritten on every doPerform call, not only on clicks. It becomes null after any action
     * whose data is not a DepartmentEntity, and getBundle reads it.
     */
    private var selectedDepartment: DepartmentEntity? = null

    /**
     * Becomes true only after a true layoutPassOnRes result, and gates the back-stack resume in
     * onResultData.
     */
    private var layoutPassedOn = false

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        // The parent handles the action first. Then the department from the data is remembered, so
        // getBundle below can include it.
        super.doPerform(actionKey, data)
        val d = data as? ZPlatformContentPatternData
        selectedDepartment = d?.data as? DepartmentEntity
        if(actionKey == "onListItemClick") {
            this.navHandler?.startNavigation(
                ZPlatformNavigationData.invoke()
                    .add()
                    .passData(getBundle(actionKey))
                    .build()
            )
        }
    }

    override fun bindListItem(
        data: ZPlatformContentPatternData,
        items: ArrayList<ZPlatformViewData>
    ): ArrayList<ZPlatformViewData> {
        val departmentData = data.data as? DepartmentEntity
        items.forEach { viewData ->
            when(viewData.key) {
                "zptitle" -> {
                    viewData.setData(value = departmentData?.name)
                }
                "zpcontent" -> {
                    viewData.setData(value = departmentData?.description)
                    viewData.setHide(TextUtils.isEmpty(departmentData?.description))
                }
                "zplayoutcount" -> {
                    // Picks the single or plural forms label with formsCount as its argument. The
                    // label is hidden when the count is 1 or less, and a missing count counts as
                    // 0.
                    val plValyoutCount = deskCommonUtil.getString(
                        context,
                        R.string.DeskPortal_Ticket_Label_Forms_single,
                        R.string.DeskPortal_Ticket_Label_Forms,
                        R.string.DeskPortal_Ticket_Label_Forms_single,
                        departmentData?.formsCount.toString()
                    )
                    viewData.setData(value = plValyoutCount)
                    viewData.setHide((departmentData?.formsCount ?: 0) <= 1)
                }
                "zpSubmitButton" -> {
                    viewData.setData(
                        value = deskCommonUtil.getString(
                            c,
                            R.string.DeskPortal_Dashboard_addticket_title
                        )
                    )
                }
                "zplogoimage" -> {
                    // The placeholder text derived from the department name is shown alongside the
                    // logo URL.
                    viewData.setImageData(
                        phontext = deskCommonUtil.getPlaceHolderText(departmentData?.name),
                        url = departmentData?.logoUrl
                    )
                }
            }
        }
        return items
    }

    override fun getBundle(actionKey: String): Bundle {
        return super.getBundle(actionKey).apply {
            // The search action gets only the parent's bundle. Every other action also gets
            // departmentId and departmentName, but only when a department is selected.
            if(actionKey != "zpsearch") {
                selectedDepartment?.let {
                    putString("departmentId", selectedDepartment?.id)
                    putString("departmentName", selectedDepartment?.name)
                }
            }
        }
    }

    override fun getZPlatformListData(
        onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        search: String?,
        isLoadMore: Boolean
    ) {
        // oldListData is emptied first. Each success path refills it with the previous
        // currentListData before currentListData is replaced. A failed search leaves oldListData
        // empty.
        oldListData.clear()
        if(totalList.isNotEmpty() && searchString.isNullOrBlank()) {
            oldListData.addAll(currentListData)
            currentListData.clear()
            currentListData.addAll(totalList)
            onListSuccess(totalList)
        } else {
            if(!searchString.isNullOrBlank()) {
                // The search-specific empty-state image, header and blank description are set
                // before filtering, so they are in place if nothing matches.
                noDataErrorImg = com.zoho.desk.asap.common.R.drawable.zdp_ic_error_search
                noDataErrorImgDark = com.zoho.desk.asap.common.R.drawable.zdp_ic_error_search_night
                noDataErrorHeaderRes = com.zoho.desk.asap.common.R.string.DeskPortal_errormsg_no_matching_results
                noDataErrorDescRes = ""
                // Case-insensitive substring match on displayName or description; for example,
                // "sup" matches "Support". When no department matches, invokeOnFail is called with
                // code 104.
                totalList.filter {
                    (it.data as? DepartmentEntity)?.displayName?.contains(searchString!!, true) == true ||
                            (it.data as? DepartmentEntity)?.description?.contains(searchString!!, true) == true
                }.takeIf { it.isNotEmpty() }?.let {
                    oldListData.addAll(currentListData)
                    currentListData.clear()
                    currentListData.addAll(it)
                    onListSuccess(it as ArrayList<ZPlatformContentPatternData>)
                } ?: invokeOnFail(onFail, ZDPortalException(104, "No data"), false)
            } else {
                // Departments without an id are dropped, and each kept one is wrapped with its id
                // as the unique id.
                apiRepository.fetchDepartments({ departments ->
                    val departmentsList = arrayListOf<ZPlatformContentPatternData>()
                    departments.forEach {
                        it.id?.let { id ->
                            departmentsList.add(ZPlatformContentPatternData(id, it))
                        }
                    }
                    // Replacing totalList here lets later calls without search text be served from
                    // memory instead of the network.
                    totalList.clear()
                    totalList.addAll(departmentsList)
                    // A single department is picked automatically and the form screen opens directly
                    if(departmentsList.size == 1) {
                        // The only department becomes the selection, and the bundle is built
                        // through the same click path as a manual tap. It also carries
                        // isDeptFinished set to true.
                        selectedDepartment = (departmentsList[0].data as DepartmentEntity)
                        val bundle = getBundle("onListItemClick").apply {
                            putBoolean("isDeptFinished", true)
                        }
                        // Navigates to "ticketLayoutScreen" and finishes this screen, so the list
                        // is never shown when there is only one department.
                        this.navHandler?.startNavigation(
                            ZPlatformNavigationData.invoke()
                                .passOn()
                                .add()
                                .passData(bundle)
                                .finishCurrentScreen()
                                .setNavigationKey("ticketLayoutScreen")
                                .build()
                        )
                    } else {
                        // Runs on the first load only. Search is allowed only when there are more
                        // than 5 departments (6 enables it, 5 does not), and the top bar is
                        // rendered again to reflect that.
                        if(!isDataLoaded) {
                            this.searchAllowed = departmentsList.size > 5
                            this.isDataLoaded = true
                            this.uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.topNavigationBar)
                        }
                        oldListData.addAll(currentListData)
                        currentListData.clear()
                        currentListData.addAll(departmentsList)
                        onListSuccess(departmentsList)
                    }
                }, { e ->
                    checkDataAndInvokeOnFail(onFail, e)
                })
            }
        }
    }

    override fun onResultData(requestKey: String, data: Bundle?) {
        super.onResultData(requestKey, data)
        when (requestKey) {
            "layoutPassOnRes" -> {
                // Only a true result updates the flag
                layoutPassedOn = data?.getBoolean("layoutPassOnRes")?.takeIf { it } ?: layoutPassedOn
            }
            "resumeFromBackStackDepartment" -> {
                data?.let {
                    // resumeFromBackStack runs only when the result carries true and a layout
                    // pass-on was reported earlier.
                    it.getBoolean("resumeFromBackStack").takeIf { resumeFromBackStack -> resumeFromBackStack }?.let {
                        if(layoutPassedOn) {
                            resumeFromBackStack()
                        }
                    }
                }
            }
            "addTicketResDept" -> {
                data?.let {
                    // Any non-null result bundle sets needToCloseForm, whatever its contents.
                    needToCloseForm = true
                }
            }
        }
    }

    /**
     * After the parent's retry handling, the UI handler is asked to refresh.
     */
    override fun retryAction() {
        super.retryAction()
        uiHandler?.refresh()
    }

    override fun initialize(
        arguments: Bundle?,
        onSuccess: () -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        listUIHandler: ZPlatformOnListUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(arguments, onSuccess, onFail, listUIHandler, navigationHandler)
        // onSuccess is reported right after the parent setup, before the titles and subscriptions
        // are set. Department data arrives later through getZPlatformListData.
        onSuccess()
        screenTitle = deskCommonUtil.getString(
            context,
            R.string.DeskPortal_Dashboard_addticket_title
        )
        chooseTitle = deskCommonUtil.getString(
            context,
            R.string.DeskPortal_Ticket_Label_choose_dept
        )
        // Registers the three result keys that onResultData handles; a result sent under any other
        // key reaches only the parent.
        navHandler?.subscribeForResult("resumeFromBackStackDepartment")
        navHandler?.subscribeForResult("layoutPassOnRes")
        navHandler?.subscribeForResult("addTicketResDept")
        // Renders the top navigation bar, the list items and the bottom navigation bar once setup
        // is complete.
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.topNavigationBar)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.listItem)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.bottomNavigationBar)
    }
}
