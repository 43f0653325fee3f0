package com.zoho.desk.conversation.util

import com.zoho.desk.conversation.pojo.ZDMessage
import org.json.JSONObject

/**
 * The conversation as a ticket description: one "who: text" line a message, in order; a message
 * made of widgets shows their texts.
 */
object ZDSubmitTicketUtil {
    fun getDescription(messages: List<ZDMessage>): String =
        messages.sortedBy { it.chat.index }.mapNotNull { message ->
            val chat = message.chat
            val text = chat.message.ifEmpty {
                chat.value.ifEmpty {
                    runCatching { JSONObject(chat.typeObject).getString("message") }
                        .getOrDefault(message.layouts.joinToString(", ") { it.layoutString })
                }
            }
            val who = if (chat.direction == "in") ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.YOU) else chat.actorInfo.name
            if (text.isEmpty()) null else "$who: $text"
        }.joinToString("\n")
}
