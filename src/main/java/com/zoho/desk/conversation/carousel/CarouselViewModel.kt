/*
 * Keeps the carousel's message in LiveData by subscribing to the chat database query for one
 * message id, and writes chats with their layouts back to the database on the IO dispatcher. Each
 * load drops the previous subscription through the stored disposer before keeping the new one, and
 * onCleared runs that disposer when the view model is destroyed. The screen reads layoutsLiveData
 * and positionLiveData, and posts to them.
 */
package com.zoho.desk.conversation.carousel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarouselViewModel(val chatDb: ZDChatDb): ViewModel() {

    val layoutsLiveData = MutableLiveData<ArrayList<ZDLayoutDetail>>()
    val positionLiveData = MutableLiveData<Int>()
    private val messageLiveData = MutableLiveData<ZDMessage>()
    /**
     * Disposer for the current query subscription; it is null before the first load and after
     * onCleared.
     */
    private var disposeSubscription: (() -> Unit)? = null

    fun getMessageLiveData() = messageLiveData

    /**
     * Reads on the IO dispatcher and subscribes to the query. Each non-empty emission posts its
     * first row. The id must be non-null.
     */
    fun loadMessageDetail(id: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val listOfMessages = chatDb.chatDao().getMessageDetail(id!!)
            // Drops the subscription from an earlier call before the new one is stored, so old
            // queries stop delivering rows into messageLiveData.
            disposeSubscription?.invoke()
            val subscription = listOfMessages.subscribe {
                viewModelScope.launch(Dispatchers.Main) {
                    it.firstOrNull()?.let { message -> messageLiveData.postValue(message) }
                }
            }
            disposeSubscription = { subscription.dispose() }
        }

    }

    override fun onCleared() {
        // Ends the live query with the view model; it is reset to null so a second clear has
        // nothing to dispose.
        disposeSubscription?.invoke()
        disposeSubscription = null
        super.onCleared()
    }


    /**
     * Runs on IO; callers get no completion signal and no error result.
     */
    fun insertMessages(chats: ArrayList<ZDChat>, layoutDetails: ArrayList<ZDLayoutDetail>) {
        viewModelScope.launch(Dispatchers.IO) {
            chatDb.chatDao().insertMessage(chats, layoutDetails)
        }
    }

}
