/*
 * Keeps the server's labels in memory and looks up each one by the enum constant's name. When a
 * key is missing, the English text in the enum is used instead. The time-zone list is built once,
 * on first use, from the JVM's zone IDs.
 */
package com.zoho.desk.conversation.util

import com.zoho.desk.conversation.database.ZDLabelEntity
import java.util.Locale
import java.util.TimeZone

/**
 * Renders the chat's UI labels: the server's text for a key once ZDChatDb holds it, else the
 * built-in English text. "{0}" in a label takes the argument.
 */
object ZDResourceUtil {
    /**
     * Empty until setLablesList runs, so every label shows its built-in text until then.
     */
    private var labels: Map<String, String> = emptyMap()

    /** Zones as "(GMT+05:30) Asia/Kolkata": one space, as the stored date-time value splits it. */
    val timeZoneList: List<String> by lazy {
        // Keeps only region/city IDs, so bare IDs such as "UTC" are left out.
        TimeZone.getAvailableIDs().filter { it.contains('/') }.map { id ->
            val offset = TimeZone.getTimeZone(id).rawOffset / 60000
            // Formats the sign from the offset and the hours and minutes from its absolute value:
            // an offset of -210 minutes gives "(GMT-03:30) " followed by the ID.
            String.format(Locale.US, "(GMT%s%02d:%02d) %s", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60, id)
        }
    }

    fun setLablesList(list: List<ZDLabelEntity>) {
        // Entries with a null value are dropped, so those keys fall back to the built-in text. If
        // a key appears twice, the later entry wins.
        labels = list.filter { it.value != null }.associate { it.key to it.value }
    }

    /**
     * Replaces every "{0}": TICKET_CREATED with "42" gives "Ticket #42 has been created" unless
     * the server overrides it. With the default argument the placeholder is simply removed.
     */
    fun renderLabel(name: ZDResourceName, arg: String = ""): String =
        (labels[name.name] ?: name.text).replace("{0}", arg)

    enum class ZDResourceName(val text: String) {
        ACCEPTED_TYPE("Accepted types: .{0}"), ASK_AGENT("Still need help? Ask an agent."), CANCEL("Cancel"),
        CHAT_WITH_AGENT("Chat with an agent"), CHAT_WITH_US("Chat with us"), CONFIRM("Confirm"),
        CURRENCY_PLACEHOLDER("Amount in {0}"), DELETE("Delete"),
        EMAIL_LENGTH_VALIDATION("The email address is too long"), EMAIL_PLACEHOLDER("Enter your email address"),
        EMAIL_VALIDATION("Enter a valid email address"), IS_HELPFUL("Was this helpful?"),
        MESSAGE_FAILED("Message not sent"), MESSAGE_FAILED_INFO("Resend the message or delete it."),
        NO_INFO_FOUND("Sorry, I could not find an answer to that."), PREVIEW("Preview"), REMOVE("Remove"),
        RESEND("Resend"), RESTART_CHAT("Restart chat"), SELECT_TIME_ZONE("Select time zone"),
        SESSION_EXPIRED("This chat session has expired"), SIZE_VALIDATION("The file must be smaller than {0}"),
        SUBMIT_AS_TICKET("Submit your question as a ticket."), SUBMIT_TICKET("Submit ticket"),
        TAP_FOR_NEW_MESSAGE("Tap to see new messages"), TAP_TO_RESEND("Tap to resend"),
        TEXT_LENGTH_VALIDATION("The text is too long"), TEXT_PLACEHOLDER("Type your answer"),
        THANKS_FOR_RATING("Thanks for your feedback"), TICKET_CREATED("Ticket #{0} has been created"),
        TIME_ZONE("Time zone"), TIME_ZONE_NO_MATCH("No matching time zone"), UPLOAD_AUDIO("Upload audio"),
        UPLOAD_FILE("Upload file"), UPLOAD_IMAGE("Upload image"), UPLOAD_VIDEO("Upload video"),
        URL_LENGTH_VALIDATION("The link is too long"), URL_PLACEHOLDER("Enter a link"),
        URL_VALIDATION("Enter a valid link"), YOU("You")
    }
}
