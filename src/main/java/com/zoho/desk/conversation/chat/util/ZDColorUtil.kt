package com.zoho.desk.conversation.chat.util

object ZDColorUtil {
    /** A bubble's place in its sender's group, which decides its square corners. */
    enum class BubbleType { FULL, TOP, MIDDLE, BOTTOM }
}
