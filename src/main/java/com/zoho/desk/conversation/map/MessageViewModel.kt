/*
 * Keeps the latest message of one chat observable. insertChat writes a chat to the database on the
 * IO dispatcher. loadMessageDetail subscribes to the DAO's message stream for a chat id and
 * forwards the first message of each emission into latestMessage on the main dispatcher. The
 * active subscription's dispose action is stored so that a later load or onCleared can end it.
 */
package com.zoho.desk.conversation.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MessageViewModel(private val db: ZDChatDb) : ViewModel() {
    var latestMessage: MutableLiveData<ZDMessage> = MutableLiveData()
    private var disposeSubscription: (() -> Unit)? = null
    fun insertChat(chat: ZDChat) {
        viewModelScope.launch(Dispatchers.IO) {
            db.chatDao().insert(chat)
        }
    }

    fun loadMessageDetail(chatId: String?) {
        // A null id does nothing and leaves any earlier subscription running.
        if (chatId == null) return
        viewModelScope.launch (Dispatchers.IO) {
            val chat = db.chatDao().getMessageDetail(chatId)
            // Each non-empty list delivered to this subscriber posts its first message to latestMessage.
            disposeSubscription?.invoke()
            val subscription = chat.subscribe { postLatestMessage(it)}
            disposeSubscription = { subscription.dispose() }
        }
    }

    override fun onCleared() {
        disposeSubscription?.invoke()
        disposeSubscription = null
        super.onCleared()
    }

    private fun postLatestMessage(message: List<ZDMessage>) {
        viewModelScope.launch(Dispatchers.Main) {
            // An empty list posts nothing, so observers keep the previous message.
            message.firstOrNull()?.let { latestMessage.postValue(it) }
        }
    }

}
