/*
 * Applies a chosen list item in order: it stores the item as the selection, closes the drop-down,
 * clears focus, and then reports the field's new id and name through the optional callback.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.MutableState
import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback

internal class SelectItemAction(
    private val selectedOption: MutableState<BaseListItem>,
    private val onChangeValueCallback: VagasTextFieldCallback?,
    private val fieldName: String,
    private val expanded: MutableState<Boolean>,
    private val isFocused: MutableState<Boolean>,
) : (BaseListItem) -> Unit {

    override fun invoke(selectedItem: BaseListItem) {
        // The selection is written first because the callback below reads the new item's id and
        // name back from selectedOption.
        selectedOption.value = selectedItem
        expanded.value = false
        isFocused.value = false

        // When the callback is null, only the local state changes and nothing is reported.
        onChangeValueCallback?.onTextFieldValueChange(
            VagasSaveFieldItem(
                fieldName = fieldName,
                fieldId = selectedOption.value.id,
                fieldValue = selectedOption.value.name,
            )
        )
    }
}
