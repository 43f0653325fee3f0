/*
 * Resolves text styles, typefaces and named dynamic values against the font loader and dynamic
 * values held in a ThemeData; a null theme gives null throughout.
 */
package com.zoho.desk.platform.sdk.ui.theme

import android.graphics.Typeface
import com.zoho.desk.platform.proto.ZPlatformUIProto
import com.zoho.desk.platform.sdk.data.ThemeData

internal fun ZPlatformUIProto.ZPTextStyle?.findFontStyle(themeData: ThemeData?): ZPlatformUIProto.ZPFontStyle? {
    return themeData?.fontLoader?.fontStyles?.firstOrNull {
        it.fontStyleUid == this?.fontStyleId
    }
}

internal fun ZPlatformUIProto.ZPFontStyle.getTypeface(themeData: ThemeData?): Typeface? {
    return themeData?.fontLoader?.typefaces?.get(fontWeight)
}

internal fun String?.resolveDynamicValue(themeData: ThemeData?, dynamicValue: Int? = null) : Int? {
    this?.takeIf { it.isNotEmpty() } ?: return null
    // The literal key "{$dynamic}" yields the caller's dynamicValue, and any other key yields its
    // theme entry's value.
    return when (this) {
        "{\$dynamic}" -> dynamicValue
        else -> themeData?.dynamicValues?.get(this)?.value
    }
}
