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

    fun getMessageLiveData() = messageLiveData

    /**
     * Reads on the IO dispatcher and subscribes to the query. Each emission posts its first row,
     * so the query must return at least one message. The id must be non-null.
     */
    fun loadMessageDetail(id: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val listOfMessages = chatDb.chatDao().getMessageDetail(id!!)
            listOfMessages.subscribe {
                viewModelScope.launch(Dispatchers.Main) {
                    messageLiveData.postValue(it[0])
                }
            }
        }

    }


    /**
     * The insert runs on the IO dispatcher and is cancelled with the view model scope.
     */
    fun insertMessages(chats: ArrayList<ZDChat>, layoutDetails: ArrayList<ZDLayoutDetail>) {
        viewModelScope.launch(Dispatchers.IO) {
            chatDb.chatDao().insertMessage(chats, layoutDetails)
        }
    }

}
