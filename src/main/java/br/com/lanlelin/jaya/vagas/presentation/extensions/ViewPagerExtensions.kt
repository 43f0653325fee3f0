/*
 * Turns a ViewPager2 into a peeking card carousel: 19dp left padding, 40dp plus an 8dp offset on
 * the right, and a page transformer given the offset and the right inset's share of the remaining
 * width.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.app.Activity
import android.util.TypedValue
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.CardsPagerTransformerShift

fun ViewPager2.transformDashboardCard(activity: Activity) {
    val scaleDensity = resources.displayMetrics
    val offset = (8 * scaleDensity.density).toInt()

    val offsetNextItemLeft =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, resources.displayMetrics)
            .toInt()
    val offsetNextItemRight = (40 * scaleDensity.density).toInt()

    setPadding(offsetNextItemLeft, 0, offsetNextItemRight + offset, 0)

    // Ratio of the 48dp right inset to the screenSize() x value minus twice that inset, in pixels.
    val percentageSize =
        (offsetNextItemRight + offset).toFloat() / (activity.screenSize().x - 2 * (offsetNextItemRight + offset))

    setPageTransformer(
        CardsPagerTransformerShift(
            percentageSize,
            offset
        )
    )

}
