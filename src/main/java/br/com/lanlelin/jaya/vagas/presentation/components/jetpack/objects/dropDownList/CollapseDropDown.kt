/*
 * Closes the drop-down when called as a callback, by setting the shared expanded flag to false.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.MutableState

internal class CollapseDropDown(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
