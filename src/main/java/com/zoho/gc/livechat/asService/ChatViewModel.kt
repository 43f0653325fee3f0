/*
 * Runs one bot or flow chat session. On construction it fetches widget info, builds the
 * conversation API from the returned server URL, requests bot labels, and then watches the locally
 * stored session. A stored session sets sessionId and loads chat info, and completion of the
 * session source loads and ends the chat. Sending, refreshing, uploading and session initiation
 * all use networkManager and do nothing while it is null. Their results go to callback classes
 * that either post errors or hand message lists back to loadChatMessages.
 */
package com.zoho.gc.livechat.asService

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.database.ZDLabelEntity
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.pojo.resources.ZDGCBOT
import com.zoho.gc.livechat.LiveChatViewModel.ChatErrorCallback
import com.zoho.gc.livechat.LiveChatViewModel
import com.zoho.gc.livechat.SuccessListener
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource
import com.zoho.gc.livechat.network.ConversationApi
import com.zoho.gc.livechat.network.GcNewNetworkInterface.GcNewNetworkProvider
import com.zoho.gc.livechat.network.InfoCallback
import com.zoho.gc.livechat.network.InfoNetworkInterface.InfoNetworkProvider
import com.zoho.gc.livechat.network.InfoRepository
import com.zoho.gc.livechat.network.LiveChatState
import com.zoho.gc.livechat.pojo.ZDGCChat
import com.zoho.gc.livechat.pojo.ZDGCInfo
import com.zoho.gc.livechat.util.AsyncRunner
import com.zoho.gc.livechat.util.SessionConstants
import com.zoho.gc.livechat.util.ZDGCEndChat
import com.zoho.gc.livechat.util.ZDGCSessionInfo

import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Response

public class ChatViewModel(id: String,isBot: Boolean,integOrgId: String,localDataSource: ZDGCSessionLocalDataSource,chatZDChatLocalDataSource: ZDChatLocalDataStore): LiveChatViewModel(chatZDChatLocalDataSource,localDataSource) {

    /**
     * Holds a bot id when isBot is true and a flow id otherwise. It is the key for the local
     * session lookup and is sent as either "botId" or "flowId".
     */
    val botOrFlowId = id
    val isBot = isBot

    /**
     * Stays null until a widget response builds it. In the bot branch it stays null after an error
     * or an empty body. In the flow branch it is built even when the body is missing.
     */
    private var networkManager: ConversationApi? = null
    private var orgId = integOrgId
    var sessionInfoLiveData =  MutableLiveData<ZDGCSessionInfo>()
    var endChatLiveData =  MutableLiveData<ZDGCEndChat>(ZDGCEndChat.DEFAULT)


    fun setSessionId2(s : String) {
        // Value is ignored
    }
    fun setIntegOrgId(s : String) {
        // Value is ignored
    }


    /**
     * Replaced only in the bot branch, and only when the widget response has a body; otherwise it
     * keeps its default instance.
     */
    var chatInfo: ZDGCInfo = ZDGCInfo()

    init {
        this.localDataSource = localDataSource
        val retrofit = InfoNetworkProvider.createService()
        val remoteDataSource = InfoRepository(retrofit)

        // Both branches make the same getWidget request with id passed as botId. They differ only
        // in how strictly they handle the response.
        if(isBot)
        remoteDataSource.getWidget(orgId = orgId,botId = id,headerParams = HashMap(), callback = object :
            InfoCallback<ZDGCInfo> {
            override fun onResponse(response: Response<ZDGCInfo>?) {

                response?.let { res ->
                    res.body()?.let{
                        it1 ->
                        chatInfo = it1
                        // The token is stored before createService reads it back, so the new
                        // client targets this widget's server URL.
                        LiveChatState.StateAccessors.setToken(chatInfo.serverUrl)
                        val retrofitNew =
                            GcNewNetworkProvider.createService(LiveChatState.StateAccessors.token)
                        networkManager = ConversationApi(retrofitNew)
                        observeSessionEntity()

                    }
                }
            }

            override fun onError(exception: Exception) {
                // Session observation still starts on failure, so locally stored sessions load
                // even though networkManager remains null.
                observeSessionEntity()
            }

        })else
        remoteDataSource.getWidget(orgId = orgId,botId = id,headerParams = HashMap(), callback = object :
            InfoCallback<ZDGCInfo> {
            override fun onResponse(response: Response<ZDGCInfo>?) {
                // A missing response or body falls back to an empty string, which is still stored
                // as the token.
                val serverURL = response?.body()?.serverUrl?:""
                LiveChatState.StateAccessors.setToken(serverURL)
                val retrofitNew =
                    GcNewNetworkProvider.createService(LiveChatState.StateAccessors.token)
                networkManager = ConversationApi(retrofitNew)
                observeSessionEntity()

            }

            override fun onError(exception: Exception) {
                observeSessionEntity()
            }

        })

        // The label request is started alongside the widget request and does not wait for it.
        loadBotLabels(remoteDataSource)

    }

    fun loadChatInfo()
    {

        // Launched in viewModelScope on the IO dispatcher, so the work is cancelled when the view
        // model is cleared.
        viewModelScope.launch (Dispatchers.IO)
        {

            LoadChatInfoCoroutine(this@ChatViewModel)
        }


    }
    fun loadAndEndChat()
    {

        viewModelScope.launch(Dispatchers.IO)
        {
            LoadAndEndChatCoroutine(this@ChatViewModel)

        }
        // Runs immediately on the calling thread without waiting for the coroutine launched above.
        LiveChatViewModel.withAuthHeaders(EndChatHeaders(this))

    }


    fun sendSessionVariables(dataRef: HashMap<String, Any>)
    {
        val header: HashMap<String, Any> = HashMap()
        // The header map is built before the null check on networkManager below.
        SessionConstants.sessionVariableValues.let { header["sessionVariableValues"] = SessionConstants.sessionVariableValues }
        val network = networkManager?:return

        val sessionVariable = LiveChatState.StateAccessors.createCallWrapper(
            SessionVariablesCallback(this@ChatViewModel), ForwardingCallback(this@ChatViewModel)
        )

        val info= HashMap<String,Any>()
        if(isBot)
        {
            info["botId"] = botOrFlowId
        }else
        {
            info["flowId"] = botOrFlowId
        }
        info["orgId"] = orgId
        // The info map carries either botId or flowId, chosen by isBot, along with orgId.
        network.initiateSession(sessionVariable, info,
            header,dataRef)
    }

    /**
     * Appends one ZDLabelEntity per map entry to layoutList, in the key order of the map, and
     * keeps whatever the list already holds. For example, {"greet":"Hi"} adds one entity with key
     * "greet" and value "Hi". An empty map adds nothing.
     */
    fun toLabelEntities(labels: HashMap<String, String>, layoutList: ArrayList<ZDLabelEntity>) {
        val keys = ArrayList(labels.keys)
        for (i in 0 until keys.size) {
            val entity = ZDLabelEntity()
            val keyFromResponse = keys[i]
            val myValue: String? = labels[keyFromResponse]
            entity.key = keyFromResponse
            entity.value = myValue
            layoutList.add(entity)
        }
    }

    /**
     * On success, ConversationCallback feeds the reply to loadChatMessages with isSkip false. On
     * error, SendMessageErrorCallback posts to errorLiveData. The request uses the sessionId set
     * by observeSessionEntity.
     */
    fun sendChatMessage(chat: ZDChat, body: HashMap<String, Any>, headerMap: HashMap<String, Any>)
    {
        val retrofitInstance = networkManager ?: return
        val conversationCallback = ConversationCallback(chat, this@ChatViewModel)

        val sendMessageCallWrapper =  LiveChatState.StateAccessors.createCallWrapper(
            SendMessageErrorCallback(chat, this@ChatViewModel), conversationCallback
        )


        retrofitInstance.postConversation(
            sendMessageCallWrapper, sessionId,  HashMap<String, Any>().apply {
                if(isBot)
                {
                    put("botId",botOrFlowId)
                }else
                {
                    put("flowId",botOrFlowId)
                }
                put("orgId",orgId)
            },
            body,headerMap
        )

    }


    /**
     * Works like sendChatMessage, but calls skipConversation with no body and uses
     * ConversationRefreshCallback, which loads the returned messages with isSkip true.
     */
    fun fetchConversation(chat: ZDChat, headerMap: HashMap<String, Any> ) {
        val retrofitInstance = networkManager?:return

        val conversationRefreshCallback = ConversationRefreshCallback(chat, this@ChatViewModel)

        val sendMessageCallWrapper =  LiveChatState.StateAccessors.createCallWrapper(
            ChatRefreshErrorCallback(chat, this@ChatViewModel), conversationRefreshCallback
        )
        retrofitInstance.skipConversation(
            sendMessageCallWrapper, sessionId,  HashMap<String, Any>().apply {
                if(isBot)
                {
                    put("botId",botOrFlowId)
                }else
                {
                    put("flowId",botOrFlowId)
                }
                put("orgId",orgId)
            },
            headerMap
        )

    }

    /**
     * Returns null without starting an upload when networkManager is null. Otherwise it returns
     * the upload Call, with onFailed handling errors and AttachmentUploadCallback updating the
     * message on success.
     */
    override fun startUpload(file: File, message: ZDMessage, listener: SuccessListener, headerMap : HashMap<String, Any>,onFailed: ChatErrorCallback): Call<*>? {
        val retrofitInstance = networkManager ?: return null
        val sendAttachmentCallback = LiveChatState.StateAccessors.createCallWrapper(
            onFailed,


            AttachmentUploadCallback(
                this@ChatViewModel, message, file
            ))

        val call =  retrofitInstance.uploadFile(
            sendAttachmentCallback, orgId, sessionId, file, HashMap(), listener,headerMap)
        return call

    }


    fun loadChatMessages(
        dummyChat: ZDChat,
        data: ArrayList<ZDGCChat>
        , appId: String,isSkip: Boolean)
    {

        // The count is captured before the launch, so it reflects the list size at call time.
        val count = data.size
        val layoutList = ArrayList<ZDMessage>()

        viewModelScope.launch (Dispatchers.IO)
        {

            ChatMessagesLoader(count, data, appId, this@ChatViewModel,
                isSkip, dummyChat,layoutList
            )
        }
    }

    fun loadBotLabels(infoRemoteDataHandler: InfoRepository) {

        infoRemoteDataHandler.getLabels(
            object : InfoCallback<ZDGCBOT> {

                override fun onResponse(response: Response<ZDGCBOT>?)
                {
                    response?.let {it ->
                        it.body()?.let{
                            val layoutList = ArrayList<ZDLabelEntity>()
                            toLabelEntities(it.labels, layoutList)
                            // Labels are converted on the callback thread, and only the saving
                            // step moves to the IO dispatcher.
                            viewModelScope.launch (Dispatchers.IO)
                            {
                                SaveLabelsCoroutine(this@ChatViewModel, layoutList)
                            }
                        }
                    }
                }

                override fun onError(exception: Exception) {

                }

            }, headerParams = HashMap()
        )
    }


    fun addDummyMessage(dummyMessageId: String, chat: ZDChat,layoutList: ArrayList<ZDLabelEntity>
    ) {
        // Runs through AsyncRunner rather than viewModelScope, so it is not tied to the view
        // model's lifecycle.
        AsyncRunner.execute(AddDummyMessageRunnable(this, dummyMessageId, chat,layoutList))

    }
    fun observeSessionEntity()
    {


        viewModelScope.launch (Dispatchers.IO) {

            // Both subscription and observation use the IO scheduler, so the callbacks below run
            // off the main thread.
            localDataSource.getSession(botOrFlowId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ sessionResponse ->
                    sessionId = sessionResponse.sessionId
                    loadChatInfo()
                }, {

                }, {
                    // When the session source completes, the chat is loaded and ended instead.
                    loadAndEndChat()

                })

        }
    }



}
