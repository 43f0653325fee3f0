/*
 * Sends live-chat conversation requests through a GcNewNetworkInterface. Each method adds session
 * and organisation identifiers to the query, builds the Retrofit Call and enqueues it, so results
 * arrive only through the given callback. The caller's query map is changed in place when posting
 * and skipping, while session-variable updates and uploads build fresh query maps. No method
 * blocks or returns a response, and only uploadFile hands back its Call.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.livechat.SuccessListener
import com.zoho.gc.livechat.pojo.ZDGCConversation
import com.zoho.gc.livechat.pojo.ZDGCSession
import com.zoho.gc.livechat.pojo.ZDNewGCAttachment
import com.zoho.gc.livechat.util.ActivityFinishCallback
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import java.io.File

class ConversationApi(val networkInterface: GcNewNetworkInterface) {

    fun postConversation(
        callback: ForwardingCallback, sessionId: String, queryParams: HashMap<String, Any>,
        bodyParams: HashMap<String, Any>, headerParams: HashMap<String, Any>
    ) {
        // This writes into the caller's map, so the sessionId entry stays there after the call and
        // replaces any earlier value.
        queryParams["sessionId"] = sessionId
        val call = networkInterface.postConversation(queryParams, bodyParams, headerParams)
        call.enqueue(callback as Callback<ZDGCConversation>)
    }

    fun initiateSession(
        callback: ForwardingCallback,
        queryParams: HashMap<String, Any>,
        bodyParams: HashMap<String, Any>,
        headerParams: HashMap<String, Any>
    ) {
        val call = networkInterface.initiateSession(queryParams, bodyParams, headerParams)
        call.enqueue(callback as Callback<ZDGCSession>)
    }

    fun updateSessionVariables(
        callback: ActivityFinishCallback,
        gcId: String,
        orgId: String,
        sessionId: String,
        bodyParams: HashMap<String, Any>,
        headerParams: HashMap<String, Any>
    ) {
        // The botId parameter is filled from gcId, and orgId and sessionId complete the query sent
        // with the body.
        val queryParams = hashMapOf<String, Any>().also {
            it["botId"] = gcId
            it["orgId"] = orgId
            it["sessionId"] = sessionId
        }
        val call =
            networkInterface.updateSessionVariables(queryParams, bodyParams, headerParams)
        call.enqueue(callback)
    }

    fun uploadFile(
        callback: ForwardingCallback, orgId: String,
        sessionId: String, file: File,
        queryParams: HashMap<String, Any>, listener: SuccessListener,
        headerParams: HashMap<String, Any>
    ): Call<ZDNewGCAttachment> {
        val query = hashMapOf<String, Any>().also {
            it["sessionId"] = sessionId
            it["orgId"] = orgId
            it["attachmentType"] = "inference"
        }
        // Caller entries are added after the defaults, so a caller key such as attachmentType
        // overrides the fixed "inference" value.
        query.putAll(queryParams)
        val requestBody = ProgressRequestBody(file, listener)
        // The form field is named "file" and carries the file's own name as its filename.
        val MultipartBodyPart =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        val call = networkInterface.uploadAttachment(MultipartBodyPart, query, headerParams)
        call.enqueue(callback as Callback<ZDNewGCAttachment>)
        // The returned Call is already enqueued, and calling cancel on it stops the upload.
        return call
    }


    fun skipConversation(
        callback: ForwardingCallback, sessionId: String, queryParams: HashMap<String, Any>,
        headerParams: HashMap<String, Any>
    ) {
        queryParams["sessionId"] = sessionId
        networkInterface.skipConversation(queryParams, headerParams).enqueue(callback as Callback<ZDGCConversation>)
    }

}
