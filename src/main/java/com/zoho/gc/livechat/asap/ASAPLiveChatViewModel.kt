/*
 * Runs one app's live chat session. It sends chats, edits, deletes, ratings, transfers and session
 * starts through the shared ChatNetworkService, posting failures as ZDGCErrorMessage on
 * errorResponse(). Server chats become ZDChat and ZDMessage pairs that are stored locally and
 * posted to chatMessages(). Refresh requests are times pushed into refreshSubject by startPolling,
 * startSession, updatePreferences and transferChat. After initChat subscribes, refresh handles
 * each one on an RxJava io thread, either reconnecting the push channel or syncing the session.
 * Push messages for this appId arrive through registerMessageHandler and are processed at least a
 * second apart, which needs initCallBack set first.
 */
package com.zoho.gc.livechat.asap

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.database.ZDLabelEntity
import com.zoho.desk.conversation.database.ZDTimeZoneEntity
import com.zoho.desk.conversation.pojo.ZDActorInfo
import com.zoho.desk.conversation.pojo.ZDAttachment
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayout
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.pojo.resources.ZDResources
import com.zoho.desk.conversation.pojo.resources.ZDTimeZone
import com.zoho.gc.gc_base.Logger
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.LiveChatViewModel
import com.zoho.gc.livechat.LiveChatViewModel.ChatErrorCallback
import com.zoho.gc.livechat.SuccessListener
import com.zoho.gc.livechat.chatinterface.ChatInterface
import com.zoho.gc.livechat.database.ZDGCSessionEntity
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource
import com.zoho.gc.livechat.network.ChatNetworkService
import com.zoho.gc.livechat.network.ErrorListener
import com.zoho.gc.livechat.network.ResponseCallback
import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDGCAttachment
import com.zoho.gc.livechat.pojo.ZDGCChat
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage
import com.zoho.gc.livechat.pojo.ZDGCSession
import com.zoho.gc.livechat.util.AsyncRunner
import com.zoho.gc.livechat.util.ChatLauncherHelper
import com.zoho.gc.livechat.util.MessageProcessor
import com.zoho.gc.livechat.util.ZDGCSessionInfo
import com.zoho.messenger.api.PEXLibrary
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.messenger.api.handler.MessageHandler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * appId, integOrgId and integOrgType go with every network request. appId is also matched against
 * incoming push messages and stamped on every converted chat.
 */
class ASAPLiveChatViewModel(
        @JvmField val appId: String,
        private var integOrgId: String,
        private var integOrgType: String,
        localDataSource: ZDGCSessionLocalDataSource,
        chatZDChatLocalDataSource: ZDChatLocalDataStore
) : LiveChatViewModel(chatZDChatLocalDataSource, localDataSource) {
    /**
     * Time in milliseconds of the latest processing slot handed out by nextThrottleDelay. It
     * starts at 0, so the first push message waits nothing.
     */
    private var lastRefreshTime = 0L
    @JvmField val chatLocalDataStore = chatZDChatLocalDataSource
    /**
     * Set to true when connectSession begins. Set to false after startPolling runs, or when
     * refreshChats finds no stored session.
     */
    @JvmField var loadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts false. A 200 reply to startSession or updatePreferences sets it to true. An
     * updateChat response or a 200 from deleteChat sets it back to false.
     */
    @JvmField var sessionActive: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Sent as the session's language preference and with the labels request. It is also the first
     * half of the pair posted to labelsVersion.
     */
    private var language: String = "en_us"
    private var labelsVersion: MutableLiveData<Pair<String, Int>> = MutableLiveData()
    private var timeZoneVersion: MutableLiveData<Pair<String, Int>> = MutableLiveData()
    private var timeZone: String = ""
    /**
     * Page numbers sent with the labels and time-zone requests in fetchResources. Change them only
     * through setPage and setTimeZonePage.
     */
    private var page = 0
    private var timeZonePage = 0
    /**
     * Holds an empty ZDMessage from the start, so the first value an observer reads is not null.
     */
    @JvmField val messageLiveData: MutableLiveData<ZDMessage> =
        MutableLiveData(ZDMessage())
    private var sessionInfo: MutableLiveData<ZDGCSessionInfo> = MutableLiveData()
    /**
     * Channel whose push messages registerMessageHandler listens to, so set it before registering.
     */
    @JvmField var channelName = ""
    private var chatInterface: ChatInterface? = null
    private val network = ChatNetworkService.getInstance()


    /**
     * Carries time values from request callbacks into refresh. A PublishSubject does not replay,
     * so values emitted before initChat subscribes never reach refresh.
     */
    private val refreshSubject = PublishSubject.create<Long>()
    init {
        // Runs at construction. Its startPolling emission can happen before initChat has
        // subscribed to refreshSubject.
        refreshChats(0)
        sessionActive.value = false
    }

    fun setPage(page: Int) {
        this.page = page

    }


    /**
     * The time is passed through connectSession to startPolling, and from there into
     * refreshSubject.
     */
    fun refreshChats(time: Long) {

        // The stored session is read on the IO dispatcher because load() reads the database.
        viewModelScope.launch(Dispatchers.IO) {
            val sessionData = localDataSource.load()
            // load() returns a Kotlin Result. A failed load only ends the loading state and does
            // not connect.
            if (sessionData.isSuccess) {
                val sessionEntity = sessionData.getOrThrow()
                connectSession(sessionEntity, sessionEntity.fetchConfig.token, time, true)
            } else {
                loadingState.postValue(false)
            }
        }
    }

    /**
     * Emits on a coroutine, so the caller does not wait for the subject's subscriber. loadingState
     * is cleared through runTask.
     */
    fun startPolling(time: Long){
        viewModelScope.launch(Dispatchers.IO){
            refreshSubject.onNext(time)
        }
        LiveChatViewModel.runTask {
            loadingState.postValue(false)
        }
    }

    /**
     * Converts the chats the same way convertChats does, but nothing goes to insertChats. Only the
     * first converted chat is written, through updateChatInDatabase, together with time. retryChat
     * passes the retried chat's index as that time.
     */
    fun handleNewChats(time: Long, data: ArrayList<ZDGCChat>, appId: String) {
        val appId1 = appId
        val chatLimit = data.size
        val chats1 = ArrayList<ZDMessage>()
        val layouts = ArrayList<ZDLayout>()
        val dbChats = ArrayList<ZDChat>()
        val gson = Gson()
        var j = 0
        // Guards the do-while, which would otherwise read data[0] from an empty list.
        if (chatLimit > 0) {
            do {
                val i = j++
                val mc = data[i]
                val chat = ZDChat()
                chat.setAppId(appId1)
                chat.setMessage(mc.message)
                chat.setMessageId(mc.messageId)
                chat.setCreatedTime(mc.createdTime)
                chat.setDirection(mc.direction)
                if (mc.meta.isNotEmpty()) {
                    // Only the first meta entry sets the flags. For example, meta [REACTION 4,
                    // GC_SKIPPED] marks the chat as rated 4 and not as skipped, though both
                    // entries are still stored as JSON.
                    val meta = mc.meta[0]
                    if (meta.name == "GC_SELECTED") {
                        chat.setValue(meta.value)
                        chat.setSkipped(false)
                        chat.setClickable(false)
                    } else if (meta.name == "GC_SKIPPED") {
                        chat.setSkipped(true)
                        chat.setClickable(false)
                    } else if (meta.name == "REACTION") {
                        chat.setRated(true)
                        // toInt throws NumberFormatException when the reaction value is not a
                        // whole number.
                        chat.setRating(meta.value.toInt())
                    } else if (meta.name == "BOT_REPLY_STATUS" && meta.value == "NO_ANSWER" && mc.message != "Can you please elaborate your query ?") {
                        chat.setShowSubmitTicket(true)
                    }
                    chat.setMeta(gson.toJson(mc.meta))
                } else {
                    // Chats without meta stay clickable. Chats with a GC_SELECTED or GC_SKIPPED
                    // entry are locked.
                    chat.setClickable(true)
                }
                chat.setType(mc.type)
                // Each non-empty field replaces the previous type object, so the last one wins.
                // For example, with both info and action present, the stored object is the action
                // string.
                if (mc.text.isNotEmpty()) {
                    chat.setTypeObject(mc.text.toString())
                }
                if (mc.info.isNotEmpty()) {
                    chat.setTypeObject(gson.toJson(mc.info))
                }
                if (mc.externalInfo.isNotEmpty()) {
                    chat.setTypeObject(gson.toJson(mc.externalInfo))
                }
                if (mc.layout.isNotEmpty()) {
                    chat.setTypeObject(mc.layout.toString())
                }
                if (mc.action.isNotEmpty()) {
                    chat.setTypeObject(mc.action.toString())
                }
                chat.setIndex(mc.index)
                // sessionId comes from the parent view model, not from the server chat.
                chat.setSessionId(sessionId)
                chat.setSubmitted(false)
                val actorInfo = ZDActorInfo()
                actorInfo.setId(mc.actor.id)
                actorInfo.setName(mc.actor.name)
                actorInfo.setType(mc.actor.type)
                actorInfo.setService(mc.actor.service)
                actorInfo.setPhotoUrl(mc.actor.photoUrl)
                chat.setActorInfo(actorInfo)
                if (mc.attachment != null) {
                    val attachment = ZDAttachment()
                    attachment.setUrl(mc.attachment?.url)
                    attachment.setId(mc.attachment?.id)
                    attachment.setCreatedTime(mc.attachment?.createdTime)
                    attachment.setType(mc.attachment?.type)
                    attachment.setName(mc.attachment?.name)
                    attachment.setSize(mc.attachment?.size)
                    chat.setAttachment(attachment)
                }
                // The layout string is passed to buildLayouts even when it is empty.
                val bLayouts = mc.layout.toString()
                val layout = ChatLauncherHelper.buildLayouts(chat, bLayouts)
                layouts.addAll(layout)
                dbChats.add(chat)
                val message = ZDMessage()
                message.setChat(chat)
                message.setLayouts(layout)
                chats1.add(message)
            } while (j < chatLimit)
        }
        // Only dbChats[0] is used, so with two chats the second is never written.
        if (dbChats.isNotEmpty()) {
            val c: ZDChat = dbChats[0]
            updateChatInDatabase(time, c)
        }
    }

    /**
     * Both callbacks run once the request completes. The error carries the chat that was sent, so
     * observers can tell which message failed.
     */
    fun updateChat(chat: ZDChat, body: HashMap<String, Any>, headerMap: HashMap<String, Any>) {
        network.updateChat(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                val ee = ZDGCErrorMessage()
                ee.setException(exception)
                ee.setChat(chat)
                errorResponse().postValue(ee)
            }
        }, object : ResponseListener<ZDGCChat> {
            override fun onResponse(response: Response<ZDGCChat>) {

                // A reply without a body is dropped and no state changes.
                if (response.body() == null) {
                    return
                }
                // This local chat shadows the parameter. From here on it refers to the server's
                // copy.
                val chat = response.body()!!
                chat.setShowLoading(true)
                val lisChat = ArrayList<ZDGCChat>()
                lisChat.add(chat)
                // convertChats also inserts the chat into the local store before it is posted.
                val chats = convertChats(lisChat, getAppId())
                chatMessages().postValue(chats)
                sessionActive.postValue(false)
            }
        }), appId, integOrgId, integOrgType, sessionId, body, headerMap)
    }

    /**
     * Sends the same request as updateChat. A returned chat goes to handleNewChats instead, which
     * updates the database row keyed by the retried chat's index rather than posting a message
     * list.
     */
    fun retryChat(chat: ZDChat, body: HashMap<String, Any>, headerMap: HashMap<String, Any>) {
        network.updateChat(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                val ee = ZDGCErrorMessage()
                ee.setException(exception)
                ee.setChat(chat)
                errorResponse().postValue(ee)
            }
        }, object : ResponseListener<ZDGCChat> {
            override fun onResponse(response: Response<ZDGCChat>) {
                if (response.body() == null) return
                val chatResponse = response.body()!!
                chatResponse.setShowLoading(true)
                val lisChat = ArrayList<ZDGCChat>()
                lisChat.add(chatResponse)
                handleNewChats(chat.getIndex().toLong(), lisChat, getAppId())
            }
        }), appId, integOrgId, integOrgType, sessionId, body, headerMap)
    }

    /**
     * The message is identified by its messageId. Only a 200 reply marks the session inactive, and
     * any other code is ignored.
     */
    fun deleteChat(chat: ZDChat, headerMap: HashMap<String, Any>) {
        network.deleteChat(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                val ee = ZDGCErrorMessage()
                ee.setException(exception)
                ee.setChat(chat)
                errorResponse().postValue(ee)
            }
        }, object : ResponseListener<ZDGCChat> {
            override fun onResponse(response: Response<ZDGCChat>) {
                if (response.code() == 200) {
                    sessionActive.postValue(false)
                }
            }
        }), appId, integOrgId, integOrgType, sessionId, chat.getMessageId(), headerMap)
    }

    /**
     * The rating is sent as given, together with the message's messageId.
     */
    fun rateMessage(rating: String, message: ZDMessage, headerMap: HashMap<String, Any>) {
        network.rateMessage(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                val ee = ZDGCErrorMessage()
                ee.setException(exception)
                ee.setChat(message.chat)
                errorResponse().postValue(ee)
            }
        }, object : ResponseListener<Void> {
            override fun onResponse(response: Response<Void>) {
                // A successful rating needs no further handling
            }
        }), appId, integOrgId, integOrgType, sessionId, message.chat.messageId, rating, headerMap)
    }

    /**
     * The target given by transferTo is sent with the session id. The error message carries no
     * chat.
     */
    fun transferChat(headerMap: HashMap<String, Any>, transferTo: String) {
        network.transferChat(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                val error = ZDGCErrorMessage()
                error.setException(exception)
                errorResponse().postValue(error)
            }
        }, object : ResponseListener<ZDGCChat>{
            override fun onResponse(response: Response<ZDGCChat>) {
                val chat = response.body()
                if (chat != null) {
                    // A chat with an empty messageId is not shown.
                    if (chat.messageId.isNotEmpty()) {
                        chat.setShowLoading(true)
                        val responseList = arrayListOf<ZDGCChat>()
                        responseList.add(chat)
                        chatMessages().postValue(
                            convertChats(
                                responseList, appId
                            )
                        )
                    }
                }
                // A refresh with 1000 is requested after every response, even one without a body.
                refreshSubject.onNext(1000L)
            }

        }), appId, integOrgId, integOrgType, sessionId, transferTo, headerMap)
    }

    fun startSession(headerMap: HashMap<String, Any>) {
        // The request body is nested. With the default language it reads {"preferences":
        // {"language": "en_us"}}.
        val preferences = HashMap<String, Any>()
        val preferenceMap = HashMap<String, Any>()
        preferenceMap["language"] = language
        preferences["preferences"] = preferenceMap
        network.startSession(ResponseCallback.call(object : ErrorListener {
            // Failures are posted as errors. The session stays inactive and no refresh is requested.
            override fun onError(exception: Exception) {
                val ee = ZDGCErrorMessage()
                ee.setException(exception)
                errorResponse().postValue(ee)
            }
        }, object : ResponseListener<ZDGCSession> {
            override fun onResponse(response: Response<ZDGCSession>) {
                val c = response.code()
                // Any other status leaves sessionActive unchanged and requests no refresh.
                if (c == 200) {
                    sessionActive.postValue(true)
                    refreshSubject.onNext(1000L)
                }
            }
        }), appId, integOrgId, integOrgType, sessionId, preferences, headerMap)
    }

    /**
     * The token decides whether the push library counts as connected. triggerHistoryLoad chooses
     * whether polling starts when it already is.
     */
    fun connectSession(sessionEntity: ZDGCSessionEntity, token: String, time: Long, triggerHistoryLoad: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // This coroutine only posts true. It is not ordered against the false that
            // startPolling posts later.
            loadingState.postValue(true)
        }
        val connectedLib = PEXLibrary.isConnected(token)
        if (!connectedLib) {
            // The call made with the new token passes false, because polling for this time was
            // already started just below.
            val onTokenReceived: (String) -> Unit = { newToken ->
                connectSession(
                    sessionEntity,
                    newToken,
                    time,
                    false
                )
            }
            // The hook supplies a fresh token later, and connectSession runs again with it.
            ZohoGCUtil.getTokenHook().invoke { newToken: String ->
                onTokenReceived(newToken)
            }
            // Polling starts at once, without waiting for the token to arrive.
            viewModelScope.launch(Dispatchers.IO) {
                startPolling(time)
            }
            return
        }
        // When already connected and no history load is wanted, nothing more happens, and
        // loadingState stays true.
        if (triggerHistoryLoad) {
            LiveChatViewModel.runTask {
                startPolling(time)
            }
        }
    }

    fun getChatLocalDataStore() = chatLocalDataStore

    /**
     * For each server chat, builds a ZDChat and its layouts and wraps them in a ZDMessage.
     * Everything is stored and the messages are returned in input order. An empty list returns an
     * empty list.
     */
    fun convertChats(data: ArrayList<ZDGCChat>, appId: String): ArrayList<ZDMessage> {
        val appId1 = appId
        val chatLimit = data.size
        val chats1 = ArrayList<ZDMessage>()
        val layouts = ArrayList<ZDLayout>()
        val dbChats = ArrayList<ZDChat>()
        val gson = Gson()
        var j = 0
        if (chatLimit > 0) {
            do {
                val i = j++
                val mc = data[i]
                val chat = ZDChat()
                chat.setAppId(appId1)
                chat.setMessage(mc.message)
                chat.setMessageId(mc.messageId)
                chat.setCreatedTime(mc.createdTime)
                chat.setDirection(mc.direction)
                if (mc.meta.isNotEmpty()) {
                    val meta = mc.meta[0]
                    if (meta.name == "GC_SELECTED") {
                        chat.setValue(meta.value)
                        chat.setSkipped(false)
                        chat.setClickable(false)
                    } else if (meta.name == "GC_SKIPPED") {
                        chat.setSkipped(true)
                        chat.setClickable(false)
                    } else if (meta.name == "REACTION") {
                        chat.setRated(true)
                        chat.setRating(meta.value.toInt())
                    } else if (meta.name == "BOT_REPLY_STATUS" && meta.value == "NO_ANSWER" && mc.message != "Can you please elaborate your query ?") {
                        chat.setShowSubmitTicket(true)
                    }
                    chat.setMeta(gson.toJson(mc.meta))
                } else {
                    chat.setClickable(true)
                }
                chat.setType(mc.type)
                if (mc.text.isNotEmpty()) {
                    chat.setTypeObject(mc.text.toString())
                }
                if (mc.info.isNotEmpty()) {
                    chat.setTypeObject(gson.toJson(mc.info))
                }
                if (mc.externalInfo.isNotEmpty()) {
                    chat.setTypeObject(gson.toJson(mc.externalInfo))
                }
                if (mc.layout.isNotEmpty()) {
                    chat.setTypeObject(mc.layout.toString())
                }
                if (mc.action.isNotEmpty()) {
                    chat.setTypeObject(mc.action.toString())
                }
                chat.setIndex(mc.index)
                chat.setSessionId(sessionId)
                chat.setSubmitted(false)
                val actorInfo = ZDActorInfo()
                actorInfo.setId(mc.actor.id)
                actorInfo.setName(mc.actor.name)
                actorInfo.setType(mc.actor.type)
                actorInfo.setService(mc.actor.service)
                actorInfo.setPhotoUrl(mc.actor.photoUrl)
                chat.setActorInfo(actorInfo)
                if (mc.attachment != null) {
                    val attachment = ZDAttachment()
                    attachment.setUrl(mc.attachment?.url)
                    attachment.setId(mc.attachment?.id)
                    attachment.setCreatedTime(mc.attachment?.createdTime)
                    attachment.setType(mc.attachment?.type)
                    attachment.setName(mc.attachment?.name)
                    attachment.setSize(mc.attachment?.size)
                    chat.setAttachment(attachment)
                }
                val bLayouts = mc.layout.toString()
                val layout = ChatLauncherHelper.buildLayouts(chat, bLayouts)
                layouts.addAll(layout)
                dbChats.add(chat)
                val message = ZDMessage()
                message.setChat(chat)
                message.setLayouts(layout)
                chats1.add(message)
            } while (j < chatLimit)
        }
        // All chats and layouts are inserted together before the result is returned, and this also
        // happens when the lists are empty.
        insertChats(dbChats, layouts)
        return chats1
    }

    fun setTimeZonePage(timeZonePage: Int) {
        this.timeZonePage = timeZonePage
    }

    override fun startUpload(
        file: File,
        message: ZDMessage,
        listener: SuccessListener,
        headerMap: HashMap<String, Any>,
        onFailed: ChatErrorCallback
    ): Call<*> {
        // Upload failures go to onFailed rather than to errorResponse. The returned Call lets the
        // caller cancel the upload.
        return network.uploadAttachment(ResponseCallback.call(onFailed, object : ResponseListener<ZDGCAttachment> {
            override fun onResponse(response: Response<ZDGCAttachment>) {
                val uploaded = response.body()
                if (uploaded != null) {
                    val messageBody = HashMap<String, Any>()
                    // The uploaded attachment is sent back as a one-element list on the chat that
                    // started the upload.
                    messageBody["attachments"] = arrayListOf<ZDGCAttachment>(uploaded)
                    val externalInfo = file.absolutePath
                    // The file's local absolute path travels as externalInfo. convertChats later
                    // stores it as the chat's type object.
                    messageBody["externalInfo"] = externalInfo
                    // This follow-up request sends an empty header map, not the upload's
                    // headerMap.
                    updateChat(message.chat, messageBody, HashMap())
                }
            }

        }
        ), appId, integOrgId, integOrgType, sessionId, file, HashMap<String, Any>(), listener, headerMap)
    }

    fun saveChatLocally(chat: ZDChat) {
        // The insert runs off the caller's thread. An exception is caught and dropped, so the
        // caller gets no signal of failure.
        AsyncRunner.execute {
            try {
                chatDataStore().insert(chat)
            } catch (ex: Exception) {
                ex.message
            }
        }
    }

    fun getAppId(): String {
        return appId
    }

    fun getChatInterface(): ChatInterface? {
        return chatInterface
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getSessionActive(): MutableLiveData<Boolean> {
        return sessionActive
    }

    fun getLanguage(): String {
        return language
    }

    fun setLanguage(language: String) {
        this.language = language
    }

    fun getLabelsVersion(): MutableLiveData<Pair<String, Int>> {
        return labelsVersion
    }

    fun getTimeZoneVersion(): MutableLiveData<Pair<String, Int>> {
        return timeZoneVersion
    }

    fun setTimeZone(timeZone: String) {
        this.timeZone = timeZone
    }

    fun getTimeZone(): String {
        return timeZone
    }

    fun getMessageLiveData(): MutableLiveData<ZDMessage> {
        return messageLiveData
    }


    fun getSessionInfo(): MutableLiveData<ZDGCSessionInfo> {
        return sessionInfo
    }

    fun fetchResources() {
        // Two independent requests. Their replies can arrive in either order, and failures of
        // either are dropped without a trace.
        network.getResources(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                // Failures are ignored
            }
        }, object : ResponseListener<ZDResources> {
            override fun onResponse(response: Response<ZDResources>) {
                val resources = response.body()
                if (resources != null) {
                    saveLabels(resources)
                    // saveLabels starts its write on a coroutine, so this version can reach
                    // observers before the labels are in the store.
                    labelsVersion.postValue(Pair(language, resources.version))
                }
            }
        }), appId, integOrgId, integOrgType, page, HashMap(), language)

        network.getTimeZones(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                // Failures are ignored
            }
        }, object : ResponseListener<ZDTimeZone> {
            override fun onResponse(response: Response<ZDTimeZone>) {
                val zone = response.body()
                if (zone != null) {
                    saveTimeZones(zone)
                    // The pair holds the timeZone value that was requested, with the version the
                    // server reports.
                    timeZoneVersion.postValue(Pair(timeZone, zone.version))
                }
            }
        }), appId, integOrgId, integOrgType, timeZonePage, HashMap(), timeZone)

    }

    fun setChannelName(channel: String) {
        channelName = channel
    }

    fun getChannelName(): String {
        return channelName
    }


    fun registerMessageHandler() {
        // Only one handler is set for channelName here. Calling this again sets a new handler for
        // that channel.
        ZohoMessenger.setMessageHandler(channelName, object : MessageHandler() {
            override fun onCustomMessage(msg: Any) {
                super.onCustomMessage(msg)
               // The cast is unchecked. A message that is not a Hashtable throws
               // ClassCastException.
               val hashtable = msg as Hashtable<String, Any>
                // Only imTalk messages whose appId text equals this view model's appId are
                // handled. Everything else is ignored.
                if (hashtable.containsKey("type") && hashtable["type"] == "imTalk" &&
                    hashtable["appId"].toString() == getAppId()
                ) {
                    Logger.checkAndLogMessage("onCustomMessage : $hashtable")
                    // This scope is not tied to the view model, so delayed messages are still
                    // processed after onCleared.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(nextThrottleDelay())
                        // The !! throws when initCallBack was never set, so set it before any push
                        // message can arrive.
                        MessageProcessor.processMessage(hashtable, sessionId, chatDataStore(), getChatInterface()!!)
                    }
                }
            }
        })
    }

    // Spaces handled push messages at least one second apart
    @Synchronized
    private fun nextThrottleDelay(): Long {
        val now = Date().time
        // Each call takes the slot one second after the previous one. For example, with
        // lastRefreshTime 10000 and now 10300, it waits 700 and reserves 11000. A call at 10400
        // then waits 1600 for 12000.
        val wait = maxOf(0L, (lastRefreshTime + 1000L) - now)
        lastRefreshTime = now + wait
        return wait
    }

    /**
     * Uses the sessionId stored in the given entity, not the view model's sessionId.
     */
    fun loadHistory(
        sessionEntity: ZDGCSessionEntity,
        headerMap: HashMap<String, Any>,
        time: Long,
        limit: Long
    ) {
        val historyParams = HashMap<String, Any>()
        // With limit 20 and time 0, the query is limit=20 and from=0.
        historyParams["limit"] = limit
        historyParams["from"] = time
        network.getHistory(ResponseCallback.call(
            object : ErrorListener {
                override fun onError(exception: Exception) {
                    val ee = ZDGCErrorMessage()
                    ee.setException(exception)
                    errorResponse().postValue(ee)
                }
            },
            object : ResponseListener<ArrayList<ZDGCChat>> {
                override fun onResponse(response: Response<ArrayList<ZDGCChat>>) {
                    val history = response.body()
                    if (history != null) {
                        // The history is inserted into the local store inside convertChats and
                        // then posted as one list.
                        chatMessages().postValue(convertChats(history, getAppId()))
                    }
                }
            }
        ), appId, integOrgId, integOrgType, sessionEntity.sessionId, historyParams, headerMap)
    }

    /**
     * Sends the same preferences body as startSession, without a session id, and reacts to a 200
     * in the same way.
     */
    fun updatePreferences(headerMap: HashMap<String, Any>) {
        val preferences = HashMap<String, Any>()
        val preferenceMap = HashMap<String, Any>()
        preferenceMap["language"] = language
        preferences["preferences"] = preferenceMap
        network.updatePreferences(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                val ee = ZDGCErrorMessage()
                ee.setException(exception)
                errorResponse().postValue(ee)
            }
        }, object : ResponseListener<ZDGCSession> {
            override fun onResponse(response: Response<ZDGCSession>) {
                val c = response.code()
                if (c == 200) {
                    sessionActive.postValue(true)
                    refreshSubject.onNext(1000L)
                }
            }
        }), appId, integOrgId, integOrgType, preferences, headerMap)
    }

    fun saveLabels(resources: ZDResources) {
        val labels = ArrayList<ZDLabelEntity>()
        // The labels of the three bot sections go into one list. A key present in two sections
        // yields two entities.
        addLabels(resources.getDeskGcBot().labels, labels)
        addLabels(resources.getDeskZiaBot().labels, labels)
        addLabels(resources.getImtalk().labels, labels)
        updateLabels(labels)
    }

    fun addLabels(labels: HashMap<String, String>, labelList: ArrayList<ZDLabelEntity>) {
        // The keys are copied first, and each key becomes one entity holding its value.
        val keys = ArrayList(labels.keys)
        keys.forEach { key ->
            val label = ZDLabelEntity()
            val value = labels[key]
            label.setKey(key)
            label.setValue(value)
            labelList.add(label)
        }
    }

    /**
     * Each time-zone entry becomes one entity, and the whole list is saved in one write.
     */
    private fun saveTimeZones(zdTimeZone: ZDTimeZone) {
        val timeZoneList = ArrayList<ZDTimeZoneEntity>()
        zdTimeZone.getTimeZones().forEach { key ->
            val timeZoneEntity = ZDTimeZoneEntity()
            timeZoneEntity.setTimeZones(key)
            timeZoneList.add(timeZoneEntity)
        }
        updateTimeZones(timeZoneList)
    }

    private fun updateTimeZones(timeZonelist: ArrayList<ZDTimeZoneEntity>) {
        // The write runs on the IO dispatcher inside viewModelScope, so it is cancelled if the
        // view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            chatLocalDataStore.updateTimeZone(timeZonelist)
        }
    }

    private fun updateLabels(labelList: ArrayList<ZDLabelEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            chatLocalDataStore.updateResource(labelList)
        }
    }

    /**
     * Same backing field as getChatInterface. Push message processing reads it with !!.
     */
    var initCallBack: ChatInterface?
        get() = chatInterface
        set(value) {
            chatInterface = value
        }

    /**
     * Subscription to refreshSubject. It is null until initChat and is disposed in onCleared.
     */
    private var refreshes: Disposable? = null
    /**
     * Makes sure LastMessageLoader starts only on the first refresh. observeOn delivers refreshes
     * one at a time, so reading and writing the flag needs no lock.
     */
    private var watchingLastMessage = false

    /**
     * Opens the chat: its labels and time zones are fetched, the stored session reconnects (or a new
     * one starts, with the bot's first message), and every refresh request loads the session's
     * history from its time.
     */
    fun initChat() {
        fetchResources()
        // The null check keeps a repeated initChat from adding a second subscriber, which would
        // run every refresh twice.
        if (refreshes == null) refreshes = refreshSubject.observeOn(Schedulers.io()).subscribe { refresh(it) }
        SessionLoader(this, 0L).load()
        runTask {
            // The check blocks the runTask thread. A new session is started only when nothing is
            // stored for appId.
            if (localDataSource.getSession(appId).blockingGet() == null) {
                LiveChatViewModel.withAuthHeaders { headers ->
                    network.startSession(ResponseCallback.call(object : ErrorListener {
                        override fun onError(exception: Exception) {
                            errorResponse().postValue(ZDGCErrorMessage().apply { setException(exception) })
                        }
                    }, SessionCallback(this)), appId, integOrgId, integOrgType, "", hashMapOf("preferences" to hashMapOf("language" to language)), headers)
                }
            }
        }
    }

    /**
     * Connects the session's push channel (or loads the history it has missed), and follows the
     * session's last message, which decides who the user can write to.
     */
    private fun refresh(time: Long) {
        // Reading blocks the io thread that delivered this refresh. Without a stored session the
        // request is dropped.
        val entity = localDataSource.getSession(appId).blockingGet() ?: return
        if (!watchingLastMessage) {
            watchingLastMessage = true
            LastMessageLoader(this).load()
        }
        // Connection is checked with the session's wmsId. When it is not connected, a new token is
        // requested and passed on with this time and entity.
        if (!PEXLibrary.isConnected(entity.wmsId)) {
            ZohoGCUtil.getTokenHook().invoke(TokenCallback(this, ChatConnectionListener(this, time, entity)))
        } else {
            // When connected, the sync runs with fresh auth headers for the same time and entity.
            LiveChatViewModel.withAuthHeaders(SessionSyncLambda(this, time, entity))
        }
    }

    /** Starts the conversation again in the same session: the bot's first message comes back. */
    fun restartChat(headerMap: HashMap<String, Any>) {
        network.restartChat(ResponseCallback.call(object : ErrorListener {
            override fun onError(exception: Exception) {
                errorResponse().postValue(ZDGCErrorMessage().apply { setException(exception) })
            }
        }, object : ResponseListener<ZDGCChat> {
            override fun onResponse(response: Response<ZDGCChat>) {
                // A reply without a body is ignored. Otherwise the chat is stored and posted.
                response.body()?.let { chatMessages().postValue(convertChats(arrayListOf(it), appId)) }
            }
        }), appId, integOrgId, integOrgType, sessionId, headerMap)
    }

    override fun onCleared() {
        // Stops further refresh handling. Push-message coroutines started in
        // registerMessageHandler are not stopped.
        refreshes?.dispose()
    }
}
