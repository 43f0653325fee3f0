package com.zoho.gc.livechat.pojo

import com.google.gson.JsonObject

/** The bot's replies to an answer, oldest first. */
class ZDGCConversation {
    var data = ArrayList<ZDGCChat>()
}

/** A started chat session, with the bot's first messages. */
class ZDGCSession {
    var id = ""
    var appId = ""
    var scopeId = ""
    var user: JsonObject? = null
    var data: ArrayList<ZDGCChat>? = null
}

/** The widget or flow: which chat server serves it. */
class ZDGCInfo {
    var serverUrl = ""
}

/** The upload answer of the live chat server. */
class ZDGCFile {
    var attachmentList = ArrayList<ZDGCAttachment>()
}

/** The upload answer of the guided-conversation server. */
class ZDNewGCAttachment {
    var attachment = ZDGCAttachment()
}
