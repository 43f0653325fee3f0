/*
 * Wraps the chat server's Retrofit interface in one shared instance. Each method builds a query
 * map with action, appId, orgId, orgType and sessionId, copies its body and header maps, and
 * enqueues the call. Results go to a ForwardingCallback: either the body as Retrofit parsed it,
 * or, for history and uploads, what a read function makes of it, a message list or the first
 * attachment. The interface is rebuilt whenever the host's domain differs from the one it was
 * built for.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.SuccessListener
import com.zoho.gc.livechat.pojo.ZDGCChat
import com.zoho.gc.livechat.pojo.ZDGCConversation
import com.zoho.gc.livechat.pojo.ZDGCFile
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.File

/**
 * The live chat server's calls (imtalk.do): each names its operation in the "action" query value,
 * beside the chat (appId), org and session it is for.
 */
class ChatNetworkService private constructor() {
    /**
     * domain and service together cache the interface built for one domain, and api reads and
     * writes both only under its lock.
     */
    private var domain = ""
    private var service: GcNetworkInterface? = null

    /** The server calls for the domain the host gave last. */
    private val api: GcNetworkInterface
        @Synchronized get() {
            // Example: after the host switches domain, the next call finds domain stale and
            // creates a new interface; later calls on that domain reuse it.
            if (service == null || domain != ZohoGCUtil.getDomain()) {
                domain = ZohoGCUtil.getDomain()
                service = GcNetworkInterface.GcNetworkProvider.createService()
            }
            return service!!
        }

    /**
     * The extra pairs are added after the five common keys, so an extra pair with one of those
     * names replaces its value.
     */
    private fun query(action: String, appId: String, orgId: String, orgType: String, sessionId: String, vararg more: Pair<String, Any?>) =
        hashMapOf<String, Any?>("action" to action, "appId" to appId, "orgId" to orgId, "orgType" to orgType, "sessionId" to sessionId, *more)

    @Suppress("UNCHECKED_CAST")
    private fun <T> Call<T>.send(callback: ForwardingCallback) = enqueue(callback as Callback<T>)

    /** Hands the callback what read makes of the answer. */
    private fun <T> Call<T>.send(callback: ForwardingCallback, read: (T?) -> Any?) = enqueue(object : Callback<T> {
        // A success is rebuilt as a new Response holding read's value and the original raw
        // response; a non-2xx answer becomes an HttpException.
        override fun onResponse(call: Call<T>, response: Response<T>) =
            if (response.isSuccessful) callback.onResponse(Response.success(read(response.body()), response.raw()))
            else callback.onError(HttpException(response))

        // A Throwable that is not an Exception, such as an Error, is wrapped, so onError always
        // receives an Exception.
        override fun onFailure(call: Call<T>, t: Throwable) = callback.onError(t as? Exception ?: Exception(t))
    })

    /**
     * preferences become the request body and headers the request headers; both are copied, so the
     * caller's later changes to them don't reach the queued call.
     */
    fun startSession(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                     preferences: HashMap<String, Any>, headers: HashMap<String, Any>) =
        api.startSession(query("start", appId, orgId, orgType, sessionId), HashMap(preferences), HashMap(headers)).send(callback)

    /**
     * The query carries an empty sessionId.
     */
    fun updatePreferences(callback: ForwardingCallback, appId: String, orgId: String, orgType: String,
                          preferences: HashMap<String, Any>, headers: HashMap<String, Any>) =
        api.updateSession(query("preferences", appId, orgId, orgType, ""), HashMap(preferences), HashMap(headers)).send(callback)

    /** The user's message (its text, chosen widgets or files). */
    fun updateChat(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                   body: HashMap<String, Any>, headers: HashMap<String, Any>) =
        api.sendChat(query("chat", appId, orgId, orgType, sessionId), HashMap(body), HashMap(headers)).send(callback)

    /** Skips the question messageId. */
    fun deleteChat(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                   messageId: String, headers: HashMap<String, Any>) =
        api.postChat(query("skip", appId, orgId, orgType, sessionId, "messageId" to messageId), HashMap(), HashMap(headers)).send(callback)

    /**
     * The messageId goes in the query, and the rating in the body.
     */
    fun rateMessage(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                    messageId: String, rating: String, headers: HashMap<String, Any>) =
        api.updateSession(query("rate", appId, orgId, orgType, sessionId, "messageId" to messageId),
            hashMapOf("rating" to rating), HashMap(headers)).send(callback)

    /** Hands the chat to the given bot ("ziaBot", "gcBot") or to an agent. */
    fun transferChat(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                     transferTo: String, headers: HashMap<String, Any>) =
        api.postChat(query("transfer", appId, orgId, orgType, sessionId), hashMapOf("transferTo" to transferTo), HashMap(headers)).send(callback)

    /**
     * The body is empty; only the query's action says what to do.
     */
    fun restartChat(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                    headers: HashMap<String, Any>) =
        api.postChat(query("restart", appId, orgId, orgType, sessionId), HashMap(), HashMap(headers)).send(callback)

    /** The session's messages from historyParams' "from" index on, at most "limit" of them. */
    fun getHistory(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                   historyParams: HashMap<String, Any>, headers: HashMap<String, Any>) =
        api.fetchConversation(query("history", appId, orgId, orgType, sessionId, *historyParams.map { it.key to it.value }.toTypedArray<Pair<String, Any?>>()), HashMap(headers))
            .send(callback) { conversation: ZDGCConversation? -> conversation?.data ?: ArrayList<ZDGCChat>() }

    /** Uploads file for the session; the callback gets its stored attachment. The call can be cancelled. */
    fun uploadAttachment(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, sessionId: String,
                         file: File, params: HashMap<String, Any>, listener: SuccessListener, headers: HashMap<String, Any>): Call<*> {
        // The file is sent as the multipart field "file" under its own name, and listener is
        // handed to ProgressRequestBody.
        val part = MultipartBody.Part.createFormData("file", file.name, ProgressRequestBody(file, listener))
        // params are spread into the query after the common keys.
        val call = api.uploadFile(part, query("upload", appId, orgId, orgType, sessionId, *params.map { it.key to it.value }.toTypedArray<Pair<String, Any?>>()), HashMap(headers))
        // An answer whose attachmentList is empty hands the callback null.
        call.send(callback) { uploaded: ZDGCFile? -> uploaded?.attachmentList?.firstOrNull() }
        // Returned so the caller can cancel the upload; after a cancel, Retrofit calls onFailure,
        // and that reaches callback.onError.
        return call
    }

    /**
     * Labels are requested by version and language, with an empty sessionId.
     */
    fun getResources(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, version: Int,
                     headers: HashMap<String, Any>, language: String) =
        api.getResources(query("resources", appId, orgId, orgType, "", "version" to version, "language" to language), HashMap(headers)).send(callback)

    /**
     * The time zone argument goes out as the "locale" query value.
     */
    fun getTimeZones(callback: ForwardingCallback, appId: String, orgId: String, orgType: String, version: Int,
                     headers: HashMap<String, Any>, timeZone: String) =
        api.getTimeZone(query("timezones", appId, orgId, orgType, "", "version" to version, "locale" to timeZone), HashMap(headers)).send(callback)

    companion object {
        // lazy creates the single instance on the first getInstance call, synchronized by default.
        private val shared by lazy { ChatNetworkService() }

        fun getInstance() = shared
    }
}
