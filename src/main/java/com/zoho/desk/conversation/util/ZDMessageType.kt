package com.zoho.desk.conversation.util

/** How an answer reaches the host: typed or chosen, skipped, or a file. */
enum class ZDMessageType { MESSAGE, SKIP, FILE }
