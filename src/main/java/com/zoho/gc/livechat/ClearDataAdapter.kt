package com.zoho.gc.livechat

import com.zoho.gc.gc_base.ZDChatCallback

/** Hands the result of clearing the chat's data to the host's callback. */
class ClearDataAdapter(private val callback: ZDChatCallback.ZDClearDataCallback) : ZDChatCallback.ZDClearDataCallback by callback
