/*
 * Wraps a ZDChatDaoInterface and forwards every interface method to it with the same arguments,
 * returning its result unchanged. Callers use this class instead of the Room DAO, and
 * transactional behaviour comes from whichever dao is supplied. With a ZDChatDao, methods such as
 * updateMessage and deleteFailedMessage still run as single transactions, because each call
 * reaches that class's overrides.
 */
package com.zoho.desk.conversation.chat.database

import androidx.paging.PagingSource
import com.zoho.desk.conversation.database.ZDLabelEntity
import com.zoho.desk.conversation.database.ZDTimeZoneEntity
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import io.reactivex.Flowable

/**
 * Because it implements the interface itself, this store can stand wherever a ZDChatDaoInterface
 * is expected.
 */
class ZDChatLocalDataStore(val dao: ZDChatDaoInterface) : ZDChatDaoInterface {
    /**
     * Returns the dao's PagingSource as is, so paging and invalidation stay with the dao.
     */
    override fun getMessages(sessionId: String, botId: String): PagingSource<Int, ZDMessage> {
        return dao.getMessages(sessionId, botId)
    }

    /**
     * The Flowable comes straight from the dao; the caller chooses the threads and handles
     * disposal.
     */
    override fun getLastMessage(sessionId: String, botId: String): Flowable<List<ZDMessage>> {
        return dao.getLastMessage(sessionId, botId)
    }

    override fun insert(chats: List<ZDChat>) {
        return dao.insert(chats)
    }

    override fun insert(chat: ZDChat) {
        return dao.insert(chat)
    }

    override fun getMessageDetail(messageId: String): Flowable<List<ZDMessage>> {
        return dao.getMessageDetail(messageId)
    }

    /**
     * Forwarding, rather than repeating the three steps here, keeps them inside the dao's
     * transaction.
     */
    override fun updateMessage(
        dummyMessageId: String,
        chat: ZDChat,
        column: List<ZDLayoutDetail>
    ) {
        return dao.updateMessage(dummyMessageId, chat, column)
    }

    override fun updateChat(chat: ZDChat) {
        return dao.updateChat(chat)
    }

    override fun insertLayoutDetails(layoutDetailsList: List<ZDLayoutDetail>) {
        return dao.insertLayoutDetails(layoutDetailsList)
    }

    override fun updateLayoutDetails(layoutDetail: ZDLayoutDetail) {
        return dao.updateLayoutDetails(layoutDetail)
    }

    override fun updateErrorInfo(index: Long, messageId: String, status: String, errorMessage: String) {
        return dao.updateErrorInfo(index, messageId, status, errorMessage)
    }

    override fun deleteDummyLayoutIds(messageId: String) {
        return dao.deleteDummyLayoutIds(messageId)
    }

    override fun getResources(): Flowable<List<ZDLabelEntity>> {
        return dao.getResources()
    }

    override fun updateResource(labels: ArrayList<ZDLabelEntity>) {
        return dao.updateResource(labels)
    }

    fun updateTimeZone(timeZones: ArrayList<ZDTimeZoneEntity>) {
    }

    override fun deleteMessage(chat: ZDChat) {
        return dao.deleteMessage(chat)
    }

    /**
     * Goes through the dao, so the clickable reset, the row delete and the layout cleanup commit
     * together when dao is a ZDChatDao.
     */
    override fun deleteFailedMessage(message: ZDMessage) {
        return dao.deleteFailedMessage(message)
    }

    override fun updateMessageTransaction(chat: ZDChat) {
        return dao.updateMessageTransaction(chat)
    }

    override fun insertMessage(chats: List<ZDChat>, column: List<ZDLayoutDetail>) {
        return dao.insertMessage(chats, column)
    }

    override fun insertMessageTransaction(
        chat: ZDChat,
        dummyChat: ZDChat,
        layoutList: List<ZDLayoutDetail>
    ) {
        return dao.insertMessageTransaction(chat, dummyChat, layoutList)
    }

    override fun updateChat(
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
    ) {
        // Forwards all 35 arguments in declaration order; since most are Strings, a shifted
        // argument would silently write a value into the wrong column.
        return dao.updateChat(
            oldIndex,
            index,
            sessionId,
            messageId,
            createdTime,
            message,
            type,
            direction,
            status,
            typeObject,
            zdSentTo,
            value,
            errorMessage,
            isSkipped,
            isClickable,
            isRated,
            showSubmitTicket,
            rating,
            skippable,
            showConfirmation,
            submitted,
            showLoading,
            appId,
            meta,
            actorInfo_name,
            actorInfo_id,
            actorInfo_type,
            actorInfo_service,
            actorInfo_photoUrl,
            attachment_name,
            attachment_size,
            attachment_type,
            attachment_createdTime,
            attachment_id,
            attachment_url
        )
    }

    /**
     * Blocking read of the whole session with no ordering clause, so it must run off the main
     * thread, which Room enforces by default.
     */
    override fun getMessageList(sessionId: String, botId: String): List<ZDMessage> {
        return dao.getMessageList(sessionId, botId)
    }

    override fun updateLayoutOnAttachmentDownloaded(
        messageId: String,
        id: String,
        value: String
    ) {
        // Updates one layout cell keyed by messageId and id; keys that match no row change
        // nothing.
        return dao.updateLayoutOnAttachmentDownloaded(messageId, id, value)
    }


}
