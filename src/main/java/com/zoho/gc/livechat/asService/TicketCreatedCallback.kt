/*
 * When the ticket hook reports success, this callback replaces the chat text of the message it was
 * built with by the TICKET_CREATED label filled with the ticket number.
 */
package com.zoho.gc.livechat.asService

import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.gc.gc_base.ZDChatCallback

internal class TicketCreatedCallback(private val message: ZDMessage) : ZDChatCallback.ZDAsapHook.ZDTicketSuccess {
    override fun onSuccess(ticketNumber: String) {
        message.chat.message = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TICKET_CREATED, ticketNumber)
    }
}
