// Stand-in for the help-desk portal SDK's configuration (not served by any registry): keeps the
// language and theme the app sets, for the portal screens to read.
package com.zoho.desk.asap.common

import com.zoho.desk.asap.common.utils.ZDPTheme
import com.zoho.desk.asap.common.utils.ZDPThemeType

object ZDPortalConfiguration {
    var language: String? = null
        private set
    var themeType: ZDPThemeType = ZDPThemeType.LIGHT
        private set
    var theme: ZDPTheme? = null
        private set

    @JvmStatic
    fun setLanguage(language: String) {
        this.language = language
    }

    @JvmStatic
    fun setThemeType(themeType: ZDPThemeType) {
        this.themeType = themeType
    }

    @JvmStatic
    fun setThemeBuilder(theme: ZDPTheme) {
        this.theme = theme
    }
}
