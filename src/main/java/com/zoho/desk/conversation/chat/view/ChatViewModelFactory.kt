/*
 * Builds the chat screen's view models for ViewModelProvider. The secondary constructor stores the
 * database, session and bot ids, interaction callback and view helper, and create picks which view
 * model to build from the requested class. ChatViewModel receives the chat DAO plus every stored
 * value, while CarouselViewModel receives only the database.
 */
package com.zoho.desk.conversation.chat.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zoho.desk.conversation.carousel.CarouselViewModel
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.interfaces.ZDChatInteractionInterface
import com.zoho.desk.conversation.chat.interfaces.ZDChatViewHelper

/**
 * The no-argument constructor leaves every field null, so create then throws a
 * NullPointerException from the !! checks; callers must use the secondary constructor.
 */
class ChatViewModelFactory() :
    ViewModelProvider.Factory {

    private var db: ZDChatDb? = null
    private var sessionId: String? = null
    private var botId: String? = null
    private var chatInteraction: ZDChatInteractionInterface? = null
    private var chatViewHelper: ZDChatViewHelper? = null

    constructor(
        db: ZDChatDb,
        sessionId: String,
        botId: String,
        chatInteraction: ZDChatInteractionInterface?,
        chatViewHelper: ChatFragment
    ) : this() {
        this.db = db
        this.sessionId = sessionId
        this.botId = botId
        this.chatInteraction = chatInteraction
        this.chatViewHelper = chatViewHelper
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes: requesting ViewModel::class satisfies the
        // first branch and yields a ChatViewModel.
        return when {
            modelClass.isAssignableFrom(com.zoho.desk.conversation.chat.view.ChatViewModel::class.java) -> {
                // chatInteraction is passed without !! because it may be null; the other four
                // values must already be set.
                ChatViewModel(db!!.chatDao(), sessionId!!, botId!!, chatInteraction, chatViewHelper!!) as T
            }
            modelClass.isAssignableFrom(com.zoho.desk.conversation.carousel.CarouselViewModel::class.java) -> {
                CarouselViewModel(db!!) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
