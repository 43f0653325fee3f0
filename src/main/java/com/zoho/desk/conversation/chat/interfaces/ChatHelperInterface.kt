/*
 * Declares chat operations that one implementer must supply, most of them taking a ZDMessage.
 * Because it extends ZDChatViewHelper, that implementer must also provide openDetailView. All
 * members are fire-and-forget except isValidValue, which returns a Boolean, and getArticleDetails,
 * which replies through a callback.
 */
package com.zoho.desk.conversation.chat.interfaces

import com.zoho.desk.conversation.chat.util.ZDAttachmentAction
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDChatCallback

interface ChatHelperInterface: ZDChatViewHelper {

    fun openKb(source: String)

    fun openSaleIqChat()
    fun downloadAttachment(message: ZDMessage, fileName: String)

    /**
     * The result comes back through onSuccess rather than a return value, so an implementation may
     * deliver it later.
     */
    fun getArticleDetails(articleLink: String, onSuccess: ZDChatCallback.ZDAsapHook.ZDArticleSuccess)

    fun onInputEntered(message: ZDMessage, layoutDetail: ZDLayoutDetail, value:String)
    fun onItemSelected(message: ZDMessage, layoutDetail: ZDLayoutDetail, isSelected: Boolean, isSingle:Boolean)

    fun onMessageResend(message: ZDMessage)
    fun onMessageDeleted(message: ZDMessage)

    fun submitTicket(message: ZDMessage, subject: String, description: String)
    fun giveRating(rating: String, message: ZDMessage)
    fun isValidValue(message: ZDMessage): Boolean

    fun goForPage(from:Long)
    /**
     * The ZDAttachmentAction is passed along with the accepted type and message, unlike the
     * overload-free uploadAttachment in ZDChatInteractionInterface.
     */
    fun uploadAttachment(acceptedType: String, message: ZDMessage, action: ZDAttachmentAction)
    fun onMessageSubmitted(message: ZDMessage)
    fun onMessageSkipped(message: ZDMessage)
    fun onSkippedMessageDeleted(message: ZDMessage)
}
