/*
 * Reads the last stored message for the view model's session and app, then posts the first entry
 * to messageLiveData.
 */
package com.zoho.gc.livechat.asap

import androidx.lifecycle.viewModelScope
import com.zoho.desk.conversation.pojo.ZDMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LastMessageLoader(
    private val viewModel: LiveChatViewModel,
) {

    fun load() {
        // Every list the local store emits goes to postLastMessage, so later emissions post again.
        viewModel.chatLocalDataStore
            .getLastMessage(viewModel.sessionId, viewModel.appId)
            .subscribe { lastMessage: List<ZDMessage> -> postLastMessage(viewModel, lastMessage) }
    }

    companion object {
        @JvmStatic
        internal fun postLastMessage(viewModel: LiveChatViewModel, lastMessage: List<ZDMessage>) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // An empty list posts nothing and leaves the previous value in place.
                if (lastMessage.isNotEmpty()) {
                    viewModel.messageLiveData.postValue(lastMessage.first())
                }
            }
        }
    }
}
