/*
 * Builds rounded backgrounds and state-dependent colours in code from theme colours. Each radius
 * is given in dp and scaled by the screen density. The selectors put the pressed, selected or
 * disabled state first and the empty state last, because a state list takes the first entry that
 * matches.
 */
package com.zoho.desk.conversation.util

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Button
import androidx.core.graphics.ColorUtils

/**
 * Backgrounds and text colours the chat builds from theme colours at run time.
 */
object ZDColorUtil {
    /**
     * The stroke is 2 raw pixels, not scaled by density, and is drawn only when a stroke colour is
     * passed.
     */
    private fun rounded(color: Int, radius: Float, stroke: Int? = null) = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
        stroke?.let { setStroke(2, it) }
    }

    fun createBG(color: Int, view: View, radius: Float) {
        // Turns dp into pixels: at density 2.0, a card's 12 dp becomes a 24 px corner radius.
        view.background = rounded(color, radius * view.resources.displayMetrics.density)
    }

    fun createCardBgColor(color: Int, view: View) = createBG(color, view, 12f)

    fun createCarouselBg(color: Int, view: View) = createBG(color, view, 8f)

    /** Outlined in the accent until selected or pressed, then filled with it. */
    fun createSkipBgSelector(normal: Int, accent: Int, button: Button?) {
        // A null button is left untouched.
        button ?: return
        val radius = 20f * button.resources.displayMetrics.density
        button.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), rounded(accent, radius))
            addState(intArrayOf(android.R.attr.state_pressed), rounded(accent, radius))
            // The empty state set matches anything, so it must stay last or it would hide the
            // selected and pressed fills.
            addState(intArrayOf(), rounded(normal, radius, accent))
        }
    }

    fun createSkipTextSelector(normal: Int, selected: Int, button: Button?) {
        button?.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(selected, selected, normal)
            )
        )
    }

    fun createMessageSkipBgSelector(normal: Int, accent: Int, button: Button) = createSkipBgSelector(normal, accent, button)

    /** Filled; a disabled confirm button is shown faded. */
    fun createConfirmBgSelector(enabled: Int, disabled: Int, button: Button) {
        val radius = 20f * button.resources.displayMetrics.density
        button.background = StateListDrawable().apply {
            // The minus sign makes this entry match when the button is not enabled.
            addState(intArrayOf(-android.R.attr.state_enabled), rounded(ColorUtils.setAlphaComponent(disabled, 110), radius))
            addState(intArrayOf(), rounded(enabled, radius))
        }
    }

    fun createConfirmTextSelector(button: Button?, enabled: Int, disabled: Int) {
        // The disabled text keeps more of its opacity (alpha 160) than the disabled background
        // (alpha 110), so it stays readable.
        button?.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(ColorUtils.setAlphaComponent(disabled, 160), enabled)
            )
        )
    }

    /**
     * Drops the alpha byte and writes six lower-case hex digits: 0xFF1E88E5 gives "#1e88e5".
     */
    fun getColorString(color: Int) = String.format("#%06x", 0xFFFFFF and color)
}
