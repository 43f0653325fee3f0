/*
 * Draws an arrow icon whose direction follows the shared expanded flag, so the drop-down's toggle
 * shows whether it is open.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ExpandIcon(
    private val contentDescription: String?,
    private val expanded: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // Reading expanded, which is Compose state, recomposes the icon each time the flag flips:
        // true gives the up arrow and false gives the down arrow.
        val image =
            if (expanded.value) {
                Icons.Filled.KeyboardArrowUp
            } else {
                Icons.Filled.KeyboardArrowDown
            }
        Icon(image, contentDescription)
    }
}
