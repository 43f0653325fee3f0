/*
 * Declares a second set of chat operations that overlaps ChatHelperInterface in rating,
 * knowledge-base, ticket, download and paging members. It adds reinitialisation, transfer, a
 * SalesIQ check and cancelling an upload by message id.
 */
package com.zoho.desk.conversation.chat.interfaces

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDMessageType

interface ZDChatInteractionInterface {

    fun reInitChat()
    fun giveRating(rating: String, message: ZDMessage)
    fun openKb(permaLink:String)
    fun openSaleIqChat()
    fun submitTicket(message: ZDMessage, subject: String, description: String)
    fun downloadAttachment(message: ZDMessage, fileName: String)
    fun isSaleIqEnabled():Boolean
    fun goForPage(from: Long)
    fun transferChat(message: ZDMessage)
    fun uploadAttachment(acceptedType: String, message: ZDMessage)
    fun onMessageItemSubmitted(message: ZDMessage, type: ZDMessageType)
    /**
     * Identifies the upload only by its message id string, not by a ZDMessage.
     */
    fun cancelUpload(messageId: String)
}
