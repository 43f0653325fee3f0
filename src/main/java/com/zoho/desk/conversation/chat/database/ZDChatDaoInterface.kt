/*
 * Declares the Room queries for the chats, layout and ZDLabelEntity tables, plus the multi-step
 * operations that ZDChatDao implements and ZDChatLocalDataStore forwards. Single-row writes, paged
 * and reactive reads, and the label cache are declared here. The multi-step writes are left
 * abstract so one class can wrap them in transactions, while insertMessage carries its own default
 * body. Chats are keyed by their `index` column, and layout rows by id together with messageId.
 */
package com.zoho.desk.conversation.chat.database

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zoho.desk.conversation.database.ZDLabelEntity
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import io.reactivex.Flowable

@Dao
interface ZDChatDaoInterface {

    /**
     * REPLACE means a chat whose primary key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chats: List<ZDChat>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: ZDChat)

    @Update
    fun updateChat(chat: ZDChat)

    /**
     * Rewrites every listed column of the row found by oldIndex, including `index` itself, so a
     * row can move to a new key; e.g. oldIndex 5 and index 12 leave the data stored under 12 and
     * nothing under 5.
     */
    @Query("update chats set `index` = :index,sessionId = :sessionId," +
            "messageId =:messageId,createdTime = :createdTime, message = :message,type = :type,direction = :direction" +
            ",status=:status,typeObject = :typeObject,zdSentTo = :zdSentTo,value = :value,errorMessage = :errorMessage" +
            ",isSkipped = :isSkipped,isClickable = :isClickable,isRated = :isRated,showSubmitTicket = :showSubmitTicket,rating = :rating" +
            ",skippable = :skippable,showConfirmation = :showConfirmation,submitted = :submitted,showLoading = :showLoading," +
            "appId = :appId," +
            "meta = :meta," +
            "actorInfo_name = :actorInfo_name," +
            "actorInfo_id = :actorInfo_id," +
            "actorInfo_type = :actorInfo_type," +
            "actorInfo_service = :actorInfo_service," +
            "actorInfo_photoUrl = :actorInfo_photoUrl," +
            "attachment_name = :attachment_name," +
            "attachment_size = :attachment_size," +
            "attachment_type = :attachment_type," +
            "attachment_createdTime = :attachment_createdTime," +
            "attachment_id = :attachment_id," +
            "attachment_url = :attachment_url where `index` = :oldIndex")
    fun updateChat(
        oldIndex: Long,
        index: Long,
        sessionId: String,
        messageId: String,
        createdTime: String,
        message: String,
        type: String,
        direction: String,
        status: String,
        typeObject: String,
        zdSentTo: String,
        value: String,
        errorMessage: String,
        isSkipped: Boolean,
        isClickable: Boolean,
        isRated: Boolean,
        showSubmitTicket: Boolean,
        rating: Int,
        skippable: Boolean,
        showConfirmation: Boolean,
        submitted: Boolean,
        showLoading: Boolean,
        appId: String,
        meta: String,
        actorInfo_name: String,
        actorInfo_id: String,
        actorInfo_type: String,
        actorInfo_service: String,
        actorInfo_photoUrl: String,
        attachment_name: String,
        attachment_size: String,
        attachment_type: String,
        attachment_createdTime: String,
        attachment_id: String,
        attachment_url: String
    )

    /**
     * Matches on index or messageId, so every row sharing that messageId gets the same status and
     * error, even if its index differs.
     */
    @Query("update chats set errorMessage = :errorMessage, status = :status where `index` = :index or messageId = :messageId")
    fun updateErrorInfo(index: Long, messageId: String, status: String, errorMessage: String)

    /**
     * Default body: inserts the chats, then their layout rows, in one transaction, both with
     * REPLACE on conflict.
     */
    @Transaction
    fun insertMessage(chats: List<ZDChat>, column: List<ZDLayoutDetail>) {
        insert(chats)
        insertLayoutDetails(column)
    }

    fun updateMessage(dummyMessageId: String, chat: ZDChat, column: List<ZDLayoutDetail>)

    fun updateMessageTransaction(chat: ZDChat)

    fun insertMessageTransaction(chat: ZDChat, dummyChat: ZDChat, layoutList: List<ZDLayoutDetail>)

    fun deleteFailedMessage(message: ZDMessage)

    @Query("select * from chats where sessionId = :sessionId")
    fun getMessageList(sessionId: String, botId: String): List<ZDMessage>

    /**
     * Descending order with LIMIT 1 gives a list holding at most the session's newest row, and
     * Room re-emits it when the table changes.
     */
    @Query("select * from chats where sessionId = :sessionId ORDER BY `index` DESC LIMIT 1")
    fun getLastMessage(sessionId: String, botId: String): Flowable<List<ZDMessage>>

    /**
     * Pages the session's messages oldest first; Room invalidates the source when the chats table
     * changes.
     */
    @Transaction
    @Query("select * from chats where sessionId = :sessionId order by `index` ASC")
    fun getMessages(sessionId: String, botId: String): PagingSource<Int, ZDMessage>

    @Transaction
    @Query("select * from chats where messageId = :messageId order by `index` DESC")
    fun getMessageDetail(messageId: String): Flowable<List<ZDMessage>>

    /**
     * Deletes every layout row whose id begins with messageId; any % or _ inside messageId also
     * acts as a LIKE wildcard.
     */
    @Query("Delete from layout where id like :messageId||'%'")
    fun deleteDummyLayoutIds(messageId: String)


    @Delete
    fun deleteMessage(chat: ZDChat)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLayoutDetails(layoutDetailsList: List<ZDLayoutDetail>)

    @Update
    fun updateLayoutDetails(layoutDetail: ZDLayoutDetail)


    /**
     * Stores the downloaded value and clears isSelected for one layout cell.
     */
    @Query("update layout set value = :value , isSelected = 0 where messageId = :messageId and id = :id")
    fun updateLayoutOnAttachmentDownloaded(
        messageId: String,
        id: String,
        value: String
    )

    @Query("select * from ZDLabelEntity")
    fun getResources(): Flowable<List<ZDLabelEntity>>

    /**
     * REPLACE makes this an upsert: a label with an existing key overwrites the stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateResource(labels: ArrayList<ZDLabelEntity>)
}
