package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws the spanned text in the font file fontName from the app's assets/fonts folder.
 */
class TypefaceSpanHelper(context: Context, fontName: String) : MetricAffectingSpan() {

    private val typeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/$fontName")

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
