package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Insets of the drop-down's hidden typing field.
 */
internal enum class BasicTextFieldPadding(val value: Dp){
    START(10.dp),
    END(40.dp),
}
