package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Private, so these insets are visible only within this file.
 */
private enum class BasicTextFieldPadding(val value: Dp){
    START(10.dp),
    END(40.dp),
}
