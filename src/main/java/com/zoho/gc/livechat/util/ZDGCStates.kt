package com.zoho.gc.livechat.util

/** DELETE asks the chat screen to drop the ended chat and start over. */
enum class ZDGCEndChat { DEFAULT, DELETE }

/** What the server said about the chat session. */
enum class ZDGCSessionInfo { SESSION_EXPIRED }
