/*
 * Holds a composable lambda that renders a fixed prompt text as a drop-down placeholder.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.Composable

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText

val divisionDropDownPlaceholder: @Composable () -> Unit = {
    VagasText(
        text = "Selecione uma opção"
    )
}
