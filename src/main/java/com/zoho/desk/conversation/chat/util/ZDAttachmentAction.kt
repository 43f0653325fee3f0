package com.zoho.desk.conversation.chat.util

/** What a file-upload column asks for; ELSE only reports the row on bind. */
enum class ZDAttachmentAction { UPLOAD, CANCEL, REMOVE, ELSE }
