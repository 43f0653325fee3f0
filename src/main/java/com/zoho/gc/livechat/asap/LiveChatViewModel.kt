package com.zoho.gc.livechat.asap

import androidx.lifecycle.viewModelScope
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The live chat screen's view model, under the name the ASAP chat files give it. */
typealias LiveChatViewModel = ASAPLiveChatViewModel

// What the chat screen observes, under the names it uses
val LiveChatViewModel.onChatFragmentAdded get() = sessionIdLiveData
val LiveChatViewModel.sessionEnd get() = getSessionInfo()
val LiveChatViewModel.newMessage get() = chatMessages()
val LiveChatViewModel.showResendError get() = errorResponse()
val LiveChatViewModel.savePreference get() = getLabelsVersion()
val LiveChatViewModel.saveSecondaryPreference get() = getTimeZoneVersion()
val LiveChatViewModel.lastMessage get() = messageLiveData
val LiveChatViewModel.tapToChatEnabled get() = sessionActive

fun LiveChatViewModel.withAuthHeaders(makeCall: (HashMap<String, Any>) -> Unit) =
    com.zoho.gc.livechat.LiveChatViewModel.withAuthHeaders(makeCall)

/** The labels' language and the version of them stored. */
fun LiveChatViewModel.setCurrentLang(language: String) = setLanguage(language)
fun LiveChatViewModel.setCurrentLangEndTime(version: Int) = setPage(version)

/** The time zones' locale and the version of them stored. */
fun LiveChatViewModel.setCurLocale(locale: String) = setTimeZone(locale)
fun LiveChatViewModel.setCurLocaleEndTime(version: Int) = setTimeZonePage(version)

/** Loads the 50 messages from index on. */
fun LiveChatViewModel.setCurrentIndex(index: Long) {
    viewModelScope.launch(Dispatchers.IO) {
        localDataSource.getSession(appId).blockingGet()?.let { session ->
            withAuthHeaders { loadHistory(session, it, index, 50L) }
        }
    }
}

fun LiveChatViewModel.addChat(chat: ZDChat) = saveChatLocally(chat)

/** A typed text goes to the chat as the user's message. */
fun LiveChatViewModel.sendMessage(chat: ZDChat, headerMap: HashMap<String, Any>) =
    updateChat(chat, hashMapOf("message" to chat.message), headerMap)

fun LiveChatViewModel.submitRating(rating: String, message: ZDMessage, headerMap: HashMap<String, Any>) =
    rateMessage(rating, message, headerMap)

/** Cancels the message's upload. */
fun LiveChatViewModel.deleteAttachment(messageId: String) = cancelCall(messageId)
