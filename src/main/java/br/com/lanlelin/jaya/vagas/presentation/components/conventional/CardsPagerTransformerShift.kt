package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shifts each dashboard card towards the centre by offset pixels per page of distance, so the
 * neighbours peek in from the padding, and shrinks them by scaleFactor per page.
 */
class CardsPagerTransformerShift(private val scaleFactor: Float, private val offset: Int) :
    ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * offset
        val scale = 1f / (1f + scaleFactor * abs(position))
        page.scaleY = scale
    }
}
