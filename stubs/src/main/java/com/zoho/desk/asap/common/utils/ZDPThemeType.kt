// Stand-in for the help-desk portal SDK's theme type (not served by any registry).
package com.zoho.desk.asap.common.utils

enum class ZDPThemeType { LIGHT, DARK }
