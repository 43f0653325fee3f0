package com.zoho.desk.conversation.chat.view

import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail

/** The answer's view of ChatViewModel.ChatHelperImpl, as the adapters name it. */
typealias ChatHelperImpl = ChatViewModel.ChatHelperImpl

/** Closes the question and stores the user's answer with its chosen layouts, in one transaction. */
class SendWithDummyTask(
    private val viewModel: ChatViewModel,
    private val chat: ZDChat,
    private val dummyChat: ZDChat,
    private val layouts: List<ZDLayoutDetail>
) : () -> Unit {
    override fun invoke() = viewModel.dao.insertMessageTransaction(chat, dummyChat, layouts)
}

class UpdateLayoutsTask(private val viewModel: ChatViewModel, private val layouts: List<ZDLayoutDetail>) : () -> Unit {
    override fun invoke() = viewModel.dao.insertLayoutDetails(layouts)
}

class SaveChatsTask(
    private val viewModel: ChatViewModel,
    private val chats: List<ZDChat>,
    private val layouts: List<ZDLayoutDetail>
) : () -> Unit {
    override fun invoke() = viewModel.dao.insertMessage(chats, layouts)
}

/** Stores the failed answer's cleared status and error, so it shows as sending again. */
fun resendChat(viewModel: ChatViewModel, chat: ZDChat) = viewModel.dao.updateMessageTransaction(chat)
