// Stand-in for the portal screen renderer's text builder and theme data (not served by any registry).
package com.zoho.desk.platform.sdk.data

import com.zoho.desk.platform.sdk.ui.theme.FontLoader

class MessageBuilder private constructor(private val text: StringBuilder) {
    fun append(part: String) = apply { text.append(part) }

    override fun toString() = text.toString()

    companion object {
        fun create(start: String) = MessageBuilder(StringBuilder(start))
    }
}

/** The fonts loaded for the screens and the values the screen definitions name as "{key}". */
class ThemeData internal constructor(internal val fontLoader: FontLoader?, val dynamicValues: Map<String, DynamicValue>) {
    class DynamicValue(val value: Int)
}
