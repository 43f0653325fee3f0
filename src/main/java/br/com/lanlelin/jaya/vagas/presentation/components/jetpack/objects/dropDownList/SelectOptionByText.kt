/*
 * Turns typed text into a selection update by passing the text and the selected-option state to
 * the options list's updateSelectedOption extension.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

internal class SelectOptionByText(
    private val options: SnapshotStateList<OptionItem>,
    private val selectedOption: MutableState<BaseListItem>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        options.updateSelectedOption(selectedOption, value)
    }
}
