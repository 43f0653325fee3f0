/*
 * Wraps InfoNetworkInterface calls. Each method builds its own fixed query map, passes the
 * caller's headers through and enqueues the call, so results come back only through the callback.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.livechat.asService.FlowInfoCallback
import com.zoho.gc.livechat.asService.LabelsCallback
import com.zoho.gc.livechat.pojo.ZDGCInfo

class InfoRepository(val infoInterface: InfoNetworkInterface) {

    fun getWidget(callback: InfoCallback<ZDGCInfo?>, orgId: String, botId: String, headerParams: HashMap<String, Any?>) {
        val queryParams = hashMapOf<String, Any?>("orgId" to orgId)
        infoInterface.getWidgetEmbed(botId, queryParams, headerParams).enqueue(callback)
    }

    fun getFlow(callback: FlowInfoCallback, orgId: String, flowId: String, headerParams: HashMap<String, Any?>) {
        val queryParams = hashMapOf<String, Any?>("orgId" to orgId)
        infoInterface.getFlowEmbed(flowId, queryParams, headerParams).enqueue(callback)
    }

    fun getLabels(callback: LabelsCallback, headerParams: HashMap<String, Any?>) {
        // Labels are always requested with language en_us and type labels, and the caller cannot
        // change either value.
        val queryParams = hashMapOf<String, Any?>("language" to "en_us", "type" to "labels")
        infoInterface.getResources(queryParams, headerParams).enqueue(callback)
    }


}
