package com.zoho.desk.conversation

object ZDEditorUtils {
    /** What the rich-text view asks its host for: CSS colours ("#rrggbb") and "left" or "right". */
    interface EditorListener {
        fun getEditorTextColor(): String
        fun showMoreTextColor(): String
        fun bubbleBackground(): String
        fun bubbleDirection(): String
    }
}
