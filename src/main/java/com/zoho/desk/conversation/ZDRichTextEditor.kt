package com.zoho.desk.conversation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Shows a bot message's rich HTML (images, embedded frames) in a bubble, in the colours and on the
 * side its listener gives.
 */
class ZDRichTextEditor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var content = ""
    private var listener: ZDEditorUtils.EditorListener? = null

    fun setContent(html: String) {
        content = html
        render()
    }

    fun setOnEditListener(listener: ZDEditorUtils.EditorListener) {
        this.listener = listener
        render()
    }

    private fun render() {
        setBackgroundColor(Color.TRANSPARENT)
        val style = listener?.let {
            "body{color:${it.getEditorTextColor()};background:${it.bubbleBackground()};text-align:${it.bubbleDirection()};" +
                "margin:8px;word-wrap:break-word}a{color:${it.showMoreTextColor()}}img,iframe{max-width:100%}"
        } ?: ""
        loadDataWithBaseURL(null, "<html><head><style>$style</style></head><body>$content</body></html>", "text/html", "utf-8", null)
    }
}
