package com.zoho.gc.livechat.asService

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.database.ZDLabelEntity
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.livechat.database.ZDGCSessionEntity
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource
import com.zoho.gc.livechat.network.ErrorListener
import com.zoho.gc.livechat.network.ResponseListener
import com.zoho.gc.livechat.pojo.ZDGCChat
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage
import com.zoho.gc.livechat.pojo.ZDGCSession
import com.zoho.gc.livechat.util.ChatLauncherHelper
import com.zoho.gc.livechat.util.ZDGCEndChat
import retrofit2.Response

internal class GCChatViewModelFactory(
    private val id: String,
    private val isBot: Boolean,
    private val orgId: String,
    private val sessionDataSource: ZDGCSessionLocalDataSource,
    private val chatDataStore: ZDChatLocalDataStore
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatViewModel(id, isBot, orgId, sessionDataSource, chatDataStore) as T
}

/** A stored session: the chat shows it. */
internal class LoadChatInfoCoroutine(viewModel: ChatViewModel) {
    init {
        viewModel.setSessionId(viewModel.sessionId)
    }
}

/** No session is stored: the previous chat has ended. */
internal class LoadAndEndChatCoroutine(viewModel: ChatViewModel) {
    init {
        viewModel.endChatLiveData.postValue(ZDGCEndChat.DEFAULT)
    }
}

/** Starts a session, with the host's session variables, once the request headers are known. */
internal class EndChatHeaders(private val viewModel: ChatViewModel) : (HashMap<String, Any>) -> Unit {
    override fun invoke(headers: HashMap<String, Any>) = viewModel.sendSessionVariables(headers)
}

internal class SessionVariablesCallback(private val viewModel: ChatViewModel) : ErrorListener {
    override fun onError(error: Exception) =
        viewModel.errorLiveData.postValue(ZDGCErrorMessage().apply { exception = error })
}

/** A started session: it is stored, its first messages saved, and the chat shown. */
internal class ForwardingCallback(private val viewModel: ChatViewModel) : ResponseListener<ZDGCSession> {
    override fun onResponse(response: Response<ZDGCSession>) {
        val session = response.body() ?: return
        viewModel.saveSession(ZDGCSessionEntity().apply {
            id = session.id
            appId = viewModel.botOrFlowId
            active = true
            scopeId = session.scopeId
            sessionId = session.id
            userType = session.user?.get("type")?.asString ?: ""
            wmsId = session.user?.get("wmsId")?.asString ?: ""
        })
        viewModel.sessionId = session.id
        session.data?.let { viewModel.loadChatMessages(ZDChat(), it, viewModel.botOrFlowId, false) }
        viewModel.setSessionId(session.id)
    }
}

/**
 * Stores the server's messages (the bot's next step, and the echo of the user's answer, which takes
 * the place of the answer shown while it was sent) and hands them on.
 */
internal class ChatMessagesLoader(
    count: Int,
    data: ArrayList<ZDGCChat>,
    appId: String,
    viewModel: ChatViewModel,
    isSkip: Boolean,
    dummyChat: ZDChat,
    messages: ArrayList<ZDMessage>
) {
    init {
        val chats = ArrayList<ZDChat>()
        val layouts = ArrayList<ZDLayoutDetail>()
        data.take(count).forEach { serverChat ->
            val chat = ChatLauncherHelper.toChat(serverChat, viewModel.sessionId, appId)
            val chatLayouts = ChatLauncherHelper.buildLayouts(chat, serverChat.layout.toString())
            chats += chat
            layouts += chatLayouts
            messages += ZDMessage().also { it.chat = chat; it.layouts = chatLayouts }
        }
        // the answer shown while sending gives way to the server's copy of it
        if (!isSkip && dummyChat.messageId.isNotEmpty() && chats.none { it.index == dummyChat.index }) {
            viewModel.chatDataStore.deleteMessage(dummyChat)
        }
        viewModel.chatDataStore.insertMessage(chats, layouts)
        viewModel.messagesLiveData.postValue(messages)
    }
}

internal class SaveLabelsCoroutine(viewModel: ChatViewModel, labels: ArrayList<ZDLabelEntity>) {
    init {
        viewModel.chatDataStore.updateResource(labels)
    }
}

/** Shows a message (an answer being sent) before the server has it, with its labels. */
internal class AddDummyMessageRunnable(
    private val viewModel: ChatViewModel,
    private val dummyMessageId: String,
    private val chat: ZDChat,
    private val labels: ArrayList<ZDLabelEntity>
) : Runnable {
    override fun run() {
        viewModel.chatDataStore.insert(chat.apply { if (messageId.isEmpty()) messageId = dummyMessageId })
        if (labels.isNotEmpty()) viewModel.chatDataStore.updateResource(labels)
    }
}
