/*
 * Wraps the platform's password masking so the view shows a larger circle instead of the standard
 * bullet, swapping each character as it is read rather than copying the masked text.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

object CharPasswordTransformationMethod : PasswordTransformationMethod() {

    private class PasswordCharSequence(private val transformation: CharSequence) : CharSequence {

        override val length: Int
            get() = transformation.length

        override fun get(index: Int): Char =
            if (transformation[index] == DOT) BIGGER_DOT else transformation[index]

        /**
         * Slices are wrapped again so the substitution also holds for any substring the view asks
         * for.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            PasswordCharSequence(transformation.subSequence(startIndex, endIndex))

    }

    override fun getTransformation(source: CharSequence, view: View): CharSequence =
        PasswordCharSequence(super.getTransformation(source, view))

    private const val DOT = '\u2022'
    private const val BIGGER_DOT = '\u25CF'

}
