/*
 * A keyboard-action callback that ignores its scope and asks the focus manager to move focus one
 * step in the Down direction.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusDownAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
