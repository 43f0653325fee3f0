package com.zoho.desk.conversation.chat.holder

/**
 * Answer text as the user's bubble renders it (HTML).
 */
object ZDMessagRenderUtil {
    /** "{{name}}" placeholders show as their name, line breaks as <br>. */
    fun convertMustacheToHtml(text: String): String =
        text.replace(Regex("\\{\\{\\s*(.*?)\\s*\\}\\}"), "$1").replace("\n", "<br>")
}

object CharacterLimiterMap {
    /** Escapes the server leaves in answer text, and what each shows as. */
    val characterLimiter: Map<String, String> = mapOf("\\n" to "<br>", "\\t" to " ", "\\\"" to "\"", "\\/" to "/")
}

object RequestUtil {
    fun textToDecode(text: String, limiter: Map<String, String>): String =
        limiter.entries.fold(text) { decoded, (escape, shown) -> decoded.replace(escape, shown) }
}
