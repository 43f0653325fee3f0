/*
 * Stand-in for com.zoho.messenger.api.handler.MessageHandler of the push messaging client (not
 * served): what a chat channel's pushed messages are handed to.
 */
package com.zoho.messenger.api.handler

open class MessageHandler {
    open fun onCustomMessage(msg: Any) {}
}
