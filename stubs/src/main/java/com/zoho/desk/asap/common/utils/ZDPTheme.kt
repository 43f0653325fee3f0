// Stand-in for the help-desk portal SDK's theme (not served by any registry): the colours the app
// gives its builder.
package com.zoho.desk.asap.common.utils

class ZDPTheme private constructor(val isDarkTheme: Boolean, val colorPrimary: Int?, val colorPrimaryDark: Int?) {

    class Builder(private val isDarkTheme: Boolean) {
        private var colorPrimary: Int? = null
        private var colorPrimaryDark: Int? = null

        fun setColorPrimary(color: Int) = apply { colorPrimary = color }

        fun setColorPrimaryDark(color: Int) = apply { colorPrimaryDark = color }

        fun build() = ZDPTheme(isDarkTheme, colorPrimary, colorPrimaryDark)
    }
}
