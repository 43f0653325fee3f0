// Stand-in for the help-desk portal's tickets API (not served by any registry): answers from the
// in-process PortalServer.
package com.zoho.desk.asap.api

import com.zoho.desk.asap.api.ZohoDeskPortalSDK.Companion.server
import com.zoho.desk.asap.api.response.ASAPDepartmentsList
import com.zoho.desk.asap.api.response.LayoutsList

object ZDPortalTicketsAPI {

    @JvmStatic
    fun getDepartments(callback: ZDPortalCallback.DepartmentsCallback) =
        callback.answer { onDepartmentsDownloaded(ASAPDepartmentsList(server.departments())) }

    @JvmStatic
    fun getLayouts(callback: ZDPortalCallback.LayoutsCallback, departmentId: String) =
        callback.answer { onLayoutsDownloaded(LayoutsList(server.layouts(departmentId))) }
}
