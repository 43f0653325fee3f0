/*
 * Draws one drop-down option with VagasListItem and links its selection to a SelectItemAction that
 * shares the same selection, expanded and focus state.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasListItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback

/**
 * The MutableState parameters are passed on unchanged, so any write made on selection is seen by
 * every other holder of the same state objects.
 */
internal class SelectionListItem(
    private val selectionOption: OptionItem, private val selectedOption: MutableState<BaseListItem>,
    private val onChangeValueCallback: VagasTextFieldCallback?,
    private val fieldName: String,
    private val expanded: MutableState<Boolean>,
    private val isFocused: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // A new SelectItemAction is built on each recomposition; it holds only references to the
        // shared state and callback.
        VagasListItem(
            item = selectionOption,
            onItemSelected = SelectItemAction(selectedOption = selectedOption, onChangeValueCallback = onChangeValueCallback,
                fieldName = fieldName, expanded = expanded, isFocused = isFocused),
        )
    }
}
