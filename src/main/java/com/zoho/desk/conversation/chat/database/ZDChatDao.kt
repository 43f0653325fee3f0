/*
 * Groups several chat and layout writes into single Room transactions, using the queries that Room
 * generates from ZDChatDaoInterface for this abstract class. Each @Transaction method runs its
 * steps in the order listed, and if any step throws, none of its changes is kept.
 */
package com.zoho.desk.conversation.chat.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage

@Dao
abstract class ZDChatDao : ZDChatDaoInterface {

    @Transaction
    override fun updateMessage(
        dummyMessageId: String,
        chat: ZDChat,
        column: List<ZDLayoutDetail>
    ) {
        updateChat(chat)
        insertLayoutDetails(column)
        // Runs after the insert, so the placeholder's layout rows (ids starting with
        // dummyMessageId) are cleared only once the real layout is stored.
        deleteDummyLayoutIds(dummyMessageId)
    }

    @Transaction
    override fun updateMessageTransaction(chat: ZDChat) {
        // updateErrorInfo matches on index or messageId, so the row is found even if only one of
        // them is current.
        updateErrorInfo(chat.index.toLong(), chat.messageId, chat.status, chat.errorMessage)
    }

    @Transaction
    override fun insertMessageTransaction(
        chat: ZDChat,
        dummyChat: ZDChat,
        layoutList: List<ZDLayoutDetail>
    ) {
        updateChat(chat)
        insert(dummyChat)
        insertLayoutDetails(layoutList)
    }

    @Transaction
    override fun deleteFailedMessage(message: ZDMessage) {
        // Re-enables the message just before the failed one: a failed row at index 10 makes row 9
        // clickable and not skipped.
        makeChatClickable(true, false, (message.chat.index - 1L))
        deleteMessage(message.chat)
        deleteDummyLayoutIds(message.chat.messageId)
    }

    /**
     * Sets isSkipped on every dtCard row whose index is greater than the given one.
     */
    @Query("update chats set isSkipped = :isSkipped where messageId IN (select messageId from chats where `index` > :index AND type = 'dtCard')")
    abstract fun makeSkippedChatClickable(
        isClickable: Boolean,
        isSkipped: Boolean,
        index: Long
    )

    @Query("update chats set isClickable = :isClickable, isSkipped = :isSkipped where `index` = :index")
    abstract fun makeChatClickable(
        isClickable: Boolean,
        isSkipped: Boolean,
        index: Long
    )
}
