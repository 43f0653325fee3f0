/*
 * Fixed text sizes in scaled pixels; textFieldLineHeight, at 54.sp, is far larger than
 * textFieldFontSize, at 16.sp.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object VagasFontSizes {
    val bigFontSize: TextUnit = 24.sp

    val regularFontSize: TextUnit = 18.sp

    val smallFontSize: TextUnit = 14.sp

    val textFieldLineHeight: TextUnit = 54.sp

    val textFieldFontSize: TextUnit = 16.sp

    val textCheckboxLabelFontSize: TextUnit = 16.sp
}
