/*
 * Abstract view model for a live chat screen. It exposes the session id, message list and errors
 * as LiveData, keeps the upload calls still in flight keyed by message id, and writes chats,
 * layouts and sessions to local stores off the main thread. An upload goes from uploadFile to the
 * subclass's startUpload. Each progress callback rewrites the message through
 * updateMessageWithFile into insertChats, and each failure goes through ChatErrorCallback to
 * errorLiveData. Callers can wrap network calls in withAuthHeaders, and cancelCall drops a tracked
 * call so its later progress is ignored.
 */
package com.zoho.gc.livechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.database.ZDGCSessionEntity
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource
import com.zoho.gc.livechat.network.ErrorListener
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage
import com.zoho.gc.livechat.util.AsyncRunner

import java.io.File
import java.io.IOException
import java.net.SocketException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call

abstract class LiveChatViewModel(
    val chatDataStore: ZDChatLocalDataStore,
    @JvmField var localDataSource: ZDGCSessionLocalDataSource
) : ViewModel() {
    val pendingIds = ArrayList<String>()
    /**
     * Maps a chat's messageId to its upload call. uploadFile adds entries and cancelCall removes
     * them, and onProgress updates the message only while its id is present here.
     */
    val calls = HashMap<String, Call<*>>()
    val errorLiveData = MutableLiveData<ZDGCErrorMessage>()
    val sessionIdLiveData = MutableLiveData<String>()
    val messagesLiveData = MutableLiveData<ArrayList<ZDMessage>>()

    //Authorization
    companion object {
        /** Runs task on the live chat's background worker. */
        fun runTask(task: () -> Unit) = AsyncRunner.run(task)

        /**
         * Executes given [makeCall] block with the authorization headers.
         * The [headerMap] is empty for a guest or contains a Zoho-oauthtoken.
         * The block is not executed when fetching the token fails.
         *
         * @param makeCall block of code to make the network call with the given headers.
         */
        @JvmStatic
        fun withAuthHeaders(makeCall: (headerMap: HashMap<String, Any>) -> Unit) {
            ZohoGCUtil.getTokenHook().invoke(object : ZDChatCallback.ZDTokenHook {
                override fun goAsGuest() {
                    makeCall(hashMapOf())
                }

                override fun onFailed(exception: Exception) {}
                override fun onTokenReceived(token: String) {
                    makeCall(hashMapOf("Authorization" to "Zoho-oauthtoken $token"))
                }
            })
        }
    }

    /**
     * Stays empty until setSessionId is called.
     */
    @JvmField
    var sessionId: String = ""

    fun errorResponse() = errorLiveData
    fun chatMessages() = messagesLiveData
    fun chatDataStore() = chatDataStore

    fun getLocalDataSource(): ZDGCSessionLocalDataSource = localDataSource

    fun setLocalDataSource(newDataSource: ZDGCSessionLocalDataSource) {
        localDataSource = newDataSource
    }

    fun getSessionId(): String = sessionId

    /**
     * The field changes at once, so getSessionId sees the new id immediately, while observers of
     * sessionIdLiveData get it later through postValue.
     */
    fun setSessionId(id: String) {
        sessionId = id
        sessionIdLiveData.postValue(id)
    }

    fun updateMessageWithFile(
        message: ZDMessage,
        fileId: String,
        fileName: String,
        fileType: String,
        fileSize: String,
        localPath: String,
        progress: Int
    ) {
        // Example: progress 40 with an empty fileId stores the chat value "40"; once fileId is
        // "f1", the value becomes "f1". If clone throws CloneNotSupportedException, nothing is
        // stored.
        try {
            val clonedMessage = message.clone()
            // Clears earlier error text so the stored row no longer carries a previous failure.
            clonedMessage.chat.errorMessage = ""
            // The attachment url points at the file on the device, not a remote location.
            clonedMessage.chat.attachment.url = localPath
            // Until the file has an id, the chat value holds the upload progress
            clonedMessage.chat.value = if (fileId.isEmpty()) progress.toString() else fileId
            clonedMessage.chat.attachment.name = fileName
            clonedMessage.chat.attachment.type = fileType
            clonedMessage.chat.attachment.size = fileSize
            val chat = clonedMessage.chat
            // The layouts are copied into a new ArrayList because insertChats takes ArrayList
            // parameters.
            val layouts = ArrayList<ZDLayoutDetail>(clonedMessage.layouts)
            val messages = ArrayList<ZDChat>()
            messages.add(chat)
            insertChats(messages, layouts)
        } catch (e: CloneNotSupportedException) {
        }
    }

    fun uploadFile(file: File, message: ZDMessage, headerMap: HashMap<String, Any>) {
        // A missing file makes this a no-op: no call is started and no error is posted.
        if (file.exists()) {
            val call = startUpload(
                file,
                message,
                object : SuccessListener {
                    override fun onProgress(progress: Int) {
                        // Progress from a call that was cancelled, or that is not yet registered
                        // in calls (startUpload has not returned), is dropped. The empty fileId
                        // makes the chat value hold the progress number.
                        if (calls.containsKey(message.chat.messageId)) {
                            updateMessageWithFile(
                                message,
                                "",
                                file.name,
                                ZDUtil.getMimeType(file.name),
                                "",
                                file.absolutePath,
                                progress
                            )
                        }
                    }
                },
                headerMap,
                ChatErrorCallback(message, this)
            )
            // A null call is never tracked, so its progress updates are ignored and cancelCall
            // cannot reach it.
            if (call != null) {
                val message_id = message.chat.messageId
                calls[message_id] = call
            }
        }
    }

    /**
     * Subclasses start the upload request, report progress through successListener and failures
     * through errorCallback, and return the call so it can be tracked and cancelled.
     */
    abstract fun startUpload(
        file: File,
        message: ZDMessage,
        successListener: SuccessListener,
        headerMap: HashMap<String, Any>,
        errorCallback: ChatErrorCallback
    ): Call<*>?

    /**
     * A error listener callback class to handle the exceptions which occur during API call
     */
    class ChatErrorCallback(private val message: ZDMessage, private val viewModel: LiveChatViewModel) :
        ErrorListener {
        override fun onError(e: Exception) {
            // SocketException is a subclass of IOException, so this test drops only socket
            // exceptions without posting anything.
            if (e is IOException && e is SocketException) return
            // Attaches both the exception and the failing chat, so an observer can tell which
            // message failed.
            val errorMessage = ZDGCErrorMessage()
            errorMessage.exception = e
            errorMessage.chat = message.chat
            viewModel.errorLiveData.postValue(errorMessage)
        }
    }

    fun updateChatInDatabase(
        localId: Long, chat: ZDChat
    ) {
        // Runs on the IO dispatcher inside viewModelScope, so pending writes are cancelled when
        // the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // chat.appId must be non-null, or the !! throws inside the coroutine. A null
            // attachment type is stored as an empty string.
            chatDataStore.updateChat(
                localId,
                chat.index.toLong(),
                chat.sessionId,
                chat.messageId,
                chat.createdTime,
                chat.message,
                chat.type,
                chat.direction,
                chat.status,
                chat.typeObject,
                chat.zdSentTo,
                chat.value,
                chat.errorMessage,
                chat.isSkipped,
                chat.isClickable,
                chat.isRated,
                chat.isShowSubmitTicket,
                chat.rating,
                chat.isSkippable,
                chat.isShowConfirmation,
                chat.isSubmitted,
                chat.isShowLoading,
                chat.appId!!,
                chat.meta,
                chat.actorInfo.name,
                chat.actorInfo.id,
                chat.actorInfo.type,
                chat.actorInfo.service,
                chat.actorInfo.photoUrl,
                chat.attachment.name,
                chat.attachment.size,
                chat.attachment.type ?: "",
                chat.attachment.createdTime,
                chat.attachment.id,
                chat.attachment.url
            )
        }
    }

    fun updateMessageDelayed(chat: ZDChat) {
        // The database update starts only after a 500 ms delay in its own IO coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            chatDataStore.updateMessageTransaction(chat)
        }
    }

    fun insertChatWithLayouts(
        chat: ZDChat, layoutList: ArrayList<ZDLayoutDetail>
    ) {
        AsyncRunner.run {
            // The insert itself runs in a coroutine on Dispatchers.IO rather than on the worker
            // thread, so it is not ordered with the inserts that insertChats runs directly on the
            // worker.
            viewModelScope.launch(Dispatchers.IO) {
                chatDataStore.insertMessage(arrayListOf(chat), layoutList)
            }
        }
    }

    fun saveSession(session: ZDGCSessionEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The session is saved off the main thread in viewModelScope, like the chat writes.
            localDataSource.saveSession(session)
        }
    }

    fun cancelCall(messageId: String?) {
        // Ids with no tracked call are ignored.
        if (calls.containsKey(messageId)) {
            calls[messageId]?.let {
                if (!it.isCanceled) {
                    // The entry is removed before cancelling, so progress callbacks that arrive
                    // afterward fail the containsKey check in onProgress and stop rewriting the
                    // message.
                    calls.remove(messageId)
                    it.cancel()
                }
            }
        }
    }

    fun insertChats(chats: ArrayList<ZDChat>, ldList: ArrayList<ZDLayoutDetail>) {
        // Writes go through the one background worker, so successive calls are stored in call
        // order (an upload's last progress never overwrites its file id).
        AsyncRunner.run {
            chatDataStore.insertMessage(chats, ldList)
        }
    }
}
