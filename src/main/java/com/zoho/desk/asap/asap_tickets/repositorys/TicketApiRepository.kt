/*
 * Wraps the two ticket-portal lookups in SDK callback objects and turns each response into a plain
 * list handed to onSuccess. Each failure goes to onFail unchanged. Nothing is cached, so every
 * call makes a fresh request.
 */
package com.zoho.desk.asap.asap_tickets.repositorys

import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalTicketsAPI
import com.zoho.desk.asap.api.response.ASAPDepartmentsList
import com.zoho.desk.asap.api.response.Layout
import com.zoho.desk.asap.api.response.LayoutsList
import com.zoho.desk.asap.asap_tickets.entities.DepartmentEntity

/** Departments and ticket layouts from the portal. */
class TicketApiRepository {

    fun fetchDepartments(onSuccess: (List<DepartmentEntity>) -> Unit, onFail: (ZDPortalException) -> Unit) {
        ZDPortalTicketsAPI.getDepartments(object : ZDPortalCallback.DepartmentsCallback {
            // A null data list reaches onSuccess as an empty list, not as a failure.
            override fun onDepartmentsDownloaded(departments: ASAPDepartmentsList) = onSuccess(departments.data.orEmpty().map {
                // displayName falls back to name when the portal-side name is null. formsCount is
                // the size of the department's layouts list.
                DepartmentEntity(it.id, it.name, it.nameInCustomerPortal ?: it.name, it.description, it.layouts.size, it.logoUrl)
            })
            override fun onException(exception: ZDPortalException) = onFail(exception)
        })
    }

    /**
     * departmentId goes to the SDK after the callback, which is the order that call takes.
     */
    fun getLayouts(departmentId: String, onSuccess: (List<Layout>) -> Unit, onFail: (ZDPortalException) -> Unit) {
        ZDPortalTicketsAPI.getLayouts(object : ZDPortalCallback.LayoutsCallback {
            // A null layout list also yields an empty list.
            override fun onLayoutsDownloaded(layouts: LayoutsList) = onSuccess(layouts.data.orEmpty())
            override fun onException(exception: ZDPortalException) = onFail(exception)
        }, departmentId)
    }
}
