/*
 * Maps a ZDColorEnum to the matching color of the theme returned by
 * ZohoGCUtil.getCurrentThemeBuilder(). A null argument yields a fully transparent color.
 */
package com.zoho.gc.gc_base

import android.graphics.Color

object ZDThemeUtil {

    /**
     * The theme is fetched again on every call rather than cached here, so whatever theme
     * ZohoGCUtil currently returns is what callers get.
     */
    fun getColor(colorName: ZDColorEnum?): Int {
        val currentThemeBuilder = ZohoGCUtil.getCurrentThemeBuilder()
        // Every one of the fourteen enum constants has its own branch, so the transparent fallback
        // is reached only when colorName is null.
        return when (colorName) {
            ZDColorEnum.COLOR_PRIMARY -> currentThemeBuilder.getColorPrimary()
            ZDColorEnum.COLOR_ACCENT -> currentThemeBuilder.getColorAccent()
            ZDColorEnum.COLOR_PRIMARY_DARK -> currentThemeBuilder.getColorPrimaryDark()
            ZDColorEnum.WINDOW_BACKGROUND -> currentThemeBuilder.getWindowBackground()
            ZDColorEnum.TEXT_COLOR_PRIMARY -> currentThemeBuilder.getTextColorPrimary()
            ZDColorEnum.TEXT_COLOR_SECONDARY -> currentThemeBuilder.getTextColorSecondary()
            ZDColorEnum.COLOR_ON_PRIMARY -> currentThemeBuilder.getColorOnPrimary()
            ZDColorEnum.LEFT_BUBBLE_COLOR -> currentThemeBuilder.getLeftBubbleColor()
            ZDColorEnum.ICON_TINT -> currentThemeBuilder.getIconTint()
            ZDColorEnum.DIVIDER -> currentThemeBuilder.getDivider()
            ZDColorEnum.LIST_SELECTOR -> currentThemeBuilder.getListSelector()
            ZDColorEnum.HINT -> currentThemeBuilder.getHint()
            ZDColorEnum.ERROR_COLOR -> currentThemeBuilder.getErrorColor()
            ZDColorEnum.FORM_FIELD_BORDER -> currentThemeBuilder.getFormFieldBorder()
            else -> Color.parseColor("#00000000")
        }
    }

    /**
     * A constant added here without a matching branch in getColor falls through to the transparent
     * fallback instead of failing to compile.
     */
    enum class ZDColorEnum {
        COLOR_ACCENT, TEXT_COLOR_PRIMARY, COLOR_ON_PRIMARY, LEFT_BUBBLE_COLOR,
        COLOR_PRIMARY, COLOR_PRIMARY_DARK, WINDOW_BACKGROUND,
        TEXT_COLOR_SECONDARY, ICON_TINT, DIVIDER, LIST_SELECTOR, HINT, ERROR_COLOR, FORM_FIELD_BORDER
    }
}
