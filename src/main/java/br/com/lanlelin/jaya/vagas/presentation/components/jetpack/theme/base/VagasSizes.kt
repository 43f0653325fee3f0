/*
 * Fixed line heights, text field dimensions and paddings, plus a length limit; the enum pairs
 * start and end paddings for a basic text field.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object VagasSizes {

    val regularLineHeight: TextUnit = 26.sp

    val smallLineHeight: TextUnit = 18.sp

    val textFieldHeight: Dp = 56.dp

    val textFieldPadding: Dp = 6.dp

    /**
     * A plain Int count rather than a Dp or TextUnit.
     */
    const val TEXTFIELD_MAXLENGTH = 60

    val textFieldVerticalPadding: Dp = 16.dp

    val textFieldHorizontalPadding: Dp = 12.dp

    enum class BasicTextFieldPadding(val value: Dp) {
        START(10.dp),
        END(40.dp)
    }
}
