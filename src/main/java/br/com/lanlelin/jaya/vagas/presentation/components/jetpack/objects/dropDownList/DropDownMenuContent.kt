/*
 * Shows the options of an exposed drop-down as a lazy list with a fixed width, one row per
 * filtered option, each row with a fixed height. Each row wraps a Material3 DropdownMenuItem whose
 * onClick is NoOpAction, so a click is handled by SelectionListItem. That item gets the shared
 * selected-option, expanded and focus states along with the change callback and field name.
 * SelectionListItem(...) returns a composable lambda, which is called right away with (). The
 * caller owns every MutableState passed in, and this function reads only heightDelegate itself.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * Content of the exposed drop-down menu: a scrollable list with one menu item per filtered option.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.DropDownMenuContent(
    dropDownListWidth: Dp,
    lazyListState: LazyListState,
    heightDelegate: MutableState<Dp>,
    filteredOptions: List<OptionItem>,
    heightItem: Dp,
    selectedOption: MutableState<BaseListItem>,
    onChangeValueCallback: VagasTextFieldCallback?,
    fieldName: String,
    expandedDelegate: MutableState<Boolean>,
    isFocusedDelegate: MutableState<Boolean>
) {

    // The list height comes from heightDelegate.value and not from the number of options, so the
    // caller decides how tall the menu is, and reading the value here recomposes the list when it
    // changes. With an empty filteredOptions the list has no rows but still takes up that height.
    // The hoisted lazyListState lets the caller read or set the scroll position.
    LazyColumn(
        modifier = Modifier
            .width(dropDownListWidth)
            .height(heightDelegate.value),
        state = lazyListState,
        content = {
            itemsIndexed (filteredOptions) { _, item ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(heightItem),
                    content = {
                        DropdownMenuItem(
                            text = {
                                SelectionListItem(
                                    selectionOption = item,
                                    selectedOption = selectedOption,
                                    onChangeValueCallback = onChangeValueCallback,
                                    fieldName = fieldName,
                                    expanded = expandedDelegate,
                                    isFocused = isFocusedDelegate
                                )()
                            },
                            onClick = NoOpAction,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(LocalVagasDesignSystem.colors.background)
                        )
                    }
                )
            }
        }
    )
}
