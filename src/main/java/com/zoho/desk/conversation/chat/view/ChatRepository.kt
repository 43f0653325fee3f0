/*
 * Factory that builds CarouselViewModel or MessageViewModel over one shared ZDChatDb and throws
 * IllegalArgumentException for any other class.
 */
package com.zoho.desk.conversation.chat.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zoho.desk.conversation.carousel.CarouselViewModel
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.map.MessageViewModel

/** Makes the view models of the carousel and map screens over the chat database. */
class ChatRepository(private val db: ZDChatDb) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself takes this
        // first branch and returns a CarouselViewModel.
        modelClass.isAssignableFrom(CarouselViewModel::class.java) -> CarouselViewModel(db) as T
        modelClass.isAssignableFrom(MessageViewModel::class.java) -> MessageViewModel(db) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
