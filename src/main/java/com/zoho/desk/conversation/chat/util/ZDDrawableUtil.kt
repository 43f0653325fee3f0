/*
 * Builds backgrounds and text colours for chat views from Android drawables. Each method creates
 * fresh drawables and assigns them to the given view, replacing whatever background the view had.
 * Selection and enabled state are handled by StateListDrawable or ColorStateList, so later
 * setSelected or setEnabled calls on the view switch the look without calling these methods again.
 * Chat bubbles use per-corner radii chosen from the bubble's position in a group and its
 * direction.
 */
package com.zoho.desk.conversation.chat.util

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.desk.conversation.R

object ZDDrawableUtil {

    /**
     * Gives the view a rounded, filled box whose border changes with its selected state; the
     * view's isSelected drives the switch.
     */
    fun applyStateStroke(
        color: Int,
        strokeColor: Int,
        selectedStrokeColor: Int,
        view: View
    ) {
        // The radius is read from a dimension resource, so it is already in pixels for the current
        // screen density.
        val cornerRadius = view.context.resources.getDimension(R.dimen.input_view_corner_radius)
        val normalStateList = StateListDrawable()
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, in that order.
        val cornerRadiuses = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        val normalState = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = cornerRadiuses
            setColor(color)
            // Stroke widths are raw pixels: 1 here and 3 in the selected drawable, so the border
            // thickens when the view is selected.
            setStroke(1, strokeColor)
        }

        // Create drawable for selected state (stroke color when selected)
        val selectedState = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = cornerRadiuses
            setColor(color)
            setStroke(3, selectedStrokeColor)
        }

        // The two state sets are mutually exclusive, so the order of these addState calls does not
        // change which drawable is shown.
        normalStateList.addState(intArrayOf(-android.R.attr.state_selected), normalState)
        normalStateList.addState(intArrayOf(android.R.attr.state_selected), selectedState)
        view.background = normalStateList
    }

    /**
     * Makes the text colour follow the view's selected state instead of being fixed.
     */
    fun applyTextColorState(selectedColor: Int, unselectedColor: Int, textView: TextView) {

        // ColorStateList uses the first state set that matches. A selected view gets
        // selectedColor; any other state matches the negated entry and gets unselectedColor.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected), // selected state
                intArrayOf(-android.R.attr.state_selected)      // non-selected state (default)
            ),
            intArrayOf(selectedColor, unselectedColor)          // Colors for selected and unselected states
        )

        textView.setTextColor(colorStateList)
    }

    /**
     * Picks per-corner radii from the bubble's place in a group (FULL, TOP, MIDDLE, BOTTOM) and
     * its direction, then paints a solid rounded shape.
     */
    fun applyBubbleCorners(color: Int, view: View, bubbleType: ZDColorUtil.BubbleType, direction: String) {

        // Both radii are read from the chat_bubble_corner_radius dimension, in pixels.
        val smallRadius = view.context.resources.getDimension(R.dimen.chat_bubble_corner_radius)
        val bigRadius = view.context.resources.getDimension(R.dimen.chat_bubble_corner_radius)

        // Each array holds x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // A 0f pair makes that corner square.
        val corners = when (bubbleType) {
            ZDColorUtil.BubbleType.FULL -> floatArrayOf(
                bigRadius, bigRadius, bigRadius, bigRadius, bigRadius, bigRadius, bigRadius, bigRadius
            )
            ZDColorUtil.BubbleType.TOP -> {
                // Only the exact strings "in" and "out" change the shape. Any other direction,
                // including an empty one, falls to the fully rounded else branch.
                if (direction == "in") {
                    // For an incoming TOP bubble only the bottom-right corner is square; the
                    // outgoing case below squares the bottom-left instead.
                    floatArrayOf(
                        bigRadius, bigRadius, // top-left
                        bigRadius, bigRadius, // top-right
                        0f, 0f, // bottom-right
                        bigRadius, bigRadius // bottom-left
                    )
                } else if (direction == "out") {
                    floatArrayOf(
                        bigRadius, bigRadius, // top-left
                        bigRadius, bigRadius, // top-right
                        bigRadius, bigRadius, // bottom-right
                        0f, 0f // bottom-left
                    )
                } else {
                    floatArrayOf(
                        bigRadius, bigRadius, // top-left
                        bigRadius, bigRadius, // top-right
                        bigRadius, bigRadius, // bottom-right
                        bigRadius, bigRadius // bottom-left
                    )
                }
            }
            // MIDDLE bubbles square two corners: the right side for "in" and the left side for
            // "out".
            ZDColorUtil.BubbleType.MIDDLE -> {
                if (direction == "in") {
                    floatArrayOf(
                        smallRadius, smallRadius, // top-left
                        0f, 0f, // top-right
                        0f, 0f, // bottom-right
                        smallRadius, smallRadius // bottom-left
                    )
                } else if (direction == "out") {
                    floatArrayOf(
                        0f, 0f, // top-left
                        smallRadius, smallRadius, // top-right
                        smallRadius, smallRadius, // bottom-right
                        0f, 0f // bottom-left
                    )
                } else {
                    floatArrayOf(
                        bigRadius, bigRadius, // top-left
                        bigRadius, bigRadius, // top-right
                        bigRadius, bigRadius, // bottom-right
                        bigRadius, bigRadius // bottom-left
                    )
                }
            }
            // BOTTOM bubbles square a single top corner and round both bottom corners, giving the
            // last bubble of a group a rounded base.
            ZDColorUtil.BubbleType.BOTTOM -> if (direction == "in") {
                floatArrayOf(
                    smallRadius, smallRadius, // top-left
                    0f, 0f, // top-right
                    bigRadius, bigRadius, // bottom-right
                    bigRadius, bigRadius // bottom-left
                )
            } else if (direction == "out") {
                floatArrayOf(
                    0f, 0f, // top-left
                    smallRadius, smallRadius, // top-right
                    bigRadius, bigRadius, // bottom-right
                    bigRadius, bigRadius // bottom-left
                )
            } else {
                floatArrayOf(
                    bigRadius, bigRadius, // top-left
                    bigRadius, bigRadius, // top-right
                    bigRadius, bigRadius, // bottom-right
                    bigRadius, bigRadius // bottom-left
                )
            }
        }

        // Passing null for the inset and inner radii gives a solid filled rounded rectangle with
        // no hole.
        val shapeDrawable = ShapeDrawable(RoundRectShape(corners, null, null))
        shapeDrawable.paint.color = color
        view.background = shapeDrawable
    }

    /**
     * Gives a button a pill-shaped background in one colour that is drawn at half opacity while
     * the button is disabled.
     */
    fun applyButtonState(color: Int, view: Button) {

        val stateListDrawable = StateListDrawable()
        // 75f is used directly as a pixel radius, not converted from dp, so the rounding looks
        // different across screen densities.
        val cornerRadius = 75f
        val cornerRadii = floatArrayOf(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius
        )

        val disabledState = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadii = cornerRadii
            setColor(color)
            // 255 * 0.5f = 127.5, truncated to an alpha of 127.
            alpha = (255 * 0.5f).toInt() // Set transparency to 50%
        }

        val enabledState = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadii = cornerRadii
            setColor(color)
        }

        // The -state_enabled entry matches only a disabled button; an enabled one falls through to
        // enabledState.
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledState)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), enabledState)

        view.background = stateListDrawable
    }

    /**
     * Sets a pill-shaped solid background with a 75-pixel radius inside a StateListDrawable keyed
     * on selection.
     */
    fun applySelectionBackground(color: Int, view: View) {
        val cornerRadius = 75f
        val selectedStateList = StateListDrawable()

        // Define the corner radii for the rounded background
        val cornerRadii = floatArrayOf(
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius
        )

        val colorDrawable = GradientDrawable().apply {
            this.cornerRadii = cornerRadii
            shape = GradientDrawable.RECTANGLE
            setColor(color)
        }

        // Set the background for selected state
        selectedStateList.addState(intArrayOf(android.R.attr.state_selected), colorDrawable)

        // Set the background for unselected state
        selectedStateList.addState(intArrayOf(-android.R.attr.state_selected), colorDrawable)

        view.background = selectedStateList
    }
}
