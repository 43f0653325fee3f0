/*
 * Stores the measured size of a laid-out element in shared state, converting the integer size to a
 * floating-point Size.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class TextFieldSizeUpdater(private val textFieldSize: MutableState<Size>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Each call replaces the previous value; for example, an IntSize of 320×56 becomes
        // Size(320f, 56f).
        textFieldSize.value = coordinates.size.toSize()
    }
}
