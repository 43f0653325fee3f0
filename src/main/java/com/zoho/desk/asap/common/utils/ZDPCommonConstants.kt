package com.zoho.desk.asap.common.utils

object ZDPCommonConstants {
    const val KB_ID = "kb"
    /** The values selected in a pick list, comma separated. */
    const val BUNDLE_KEY_SELECTED_ID = "selectedValues"
}
