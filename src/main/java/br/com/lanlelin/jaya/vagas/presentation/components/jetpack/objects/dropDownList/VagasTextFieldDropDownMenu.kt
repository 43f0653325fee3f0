/*
 * Builds a dropdown field for picking one OptionItem, where a read-only outlined field shows the
 * current choice and anchors an ExposedDropdownMenu listing the options. Tapping the surrounding
 * Box opens the menu. While the menu is open, a text field with transparent text and cursor takes
 * typed input, and each keystroke runs updateSelectedOption, which moves the selection to the
 * closest-named option. The selection, expanded and focus flags live in remembered state that is
 * handed to DropDownMenuContent, so the list and the anchor read and write the same values. A
 * LaunchedEffect passes the field id and focus requester to requestFieldFocus.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VagasTextFieldDropDownMenu(
    fieldName: String,
    fieldId: Int,
    @StringRes placeholder: Int,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    options: SnapshotStateList<OptionItem>,
    contentDescription: String,
    callback: VagasTextFieldCallback?
) {

    // Attached to the anchor field below, so requestFieldFocus can move keyboard focus onto this
    // field.
    val focusRequester = remember { FocusRequester() }
    val expanded = remember { mutableStateOf(false) }
    val isFocused = remember { mutableStateOf(false) }
    val filterText = remember { mutableStateOf("") }
    val textInput = remember { mutableStateOf("") }
    val lazyListState: LazyListState = rememberLazyListState()
    // Starts as an OptionItem with id 0 and an empty name, which leaves the anchor's text empty so
    // the placeholder appears until a real option is chosen; typed as BaseListItem so any list
    // item can be stored.
    val selectedOption = remember { mutableStateOf<BaseListItem>(OptionItem(0, "")) }
    val textFieldSize = remember { mutableStateOf(Size.Zero) }
    val borderLine = 1.dp
    val borderRadius = 4.dp
    val heightItem = 56.dp
    val dropDownListWidth = 440.dp

    // Blank filter text passes the live options list through unchanged; any other text keeps only
    // names containing it, ignoring case, as a new plain list.
    val filteredOptions = if (filterText.value.isBlank()) {
        options
    } else {
        options.filter { it.name.contains(filterText.value, ignoreCase = true) }
    }

    // Calcula a altura total do DropdownMenu
    val itemHeight = remember { mutableStateOf(heightItem) } // Altura de cada item na lista
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Half the screen height in dp; remembered without a key, so it keeps the value from the first
    // composition even if the configuration changes.
    val maxDropDownHeight = remember { mutableStateOf((screenHeight / 2)) }
    // Recomputed only when the option count changes: 56 dp per item, capped at half the screen.
    // With 5 options on an 800 dp screen this is min(280, 400) = 280 dp; with 10 options it is
    // min(560, 400) = 400 dp.
    val dropDownHeight = remember(options.size) {
        mutableStateOf(
            minOf(
                (itemHeight.value * options.size),
                maxDropDownHeight.value
            )
        )
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalVagasDesignSystem.colors.background)
            .clickable {
                // A tap on the box only ever opens the menu and marks the field focused; closing
                // is left to the toggle below and the dismiss handler.
                expanded.value = true
                isFocused.value = true
            }
    ) {
        // Taps on the anchor flip expanded, so the same tap can open a closed menu or close an
        // open one.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The capture field exists only while the menu is open. textInput is remembered
            // outside it, so reopening continues from the earlier typed text. Its text and cursor
            // are drawn transparent, so typing shows only through the changed selection.
            if (expanded.value) {
                BasicTextField(
                    value = textInput.value,
                    onValueChange = { newType ->
                        textInput.value = newType
                        options.updateSelectedOption(
                            selectedOption,
                            newType
                        )
                    },
                    readOnly = false,
                    textStyle = LocalVagasDesignSystem.typography.transparentTextStyle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(heightItem)
                        .padding(
                            start = BasicTextFieldPadding.START.value,
                            end = BasicTextFieldPadding.END.value
                        )
                        .background(Color.Transparent),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            focusManager.clearFocus()
                        }
                    ),
                    cursorBrush = SolidColor(Color.Transparent)
                )
            }
            // Read-only with an empty change handler, it only displays the selected name and
            // anchors the menu. Its test tag is the field id as text, and its measured size is
            // written to textFieldSize on every layout pass.
            OutlinedTextField(
                value = selectedOption.value.name,
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(fieldId.toString())
                    .onGloballyPositioned { layoutCoordinates ->
                        textFieldSize.value = layoutCoordinates.size.toSize()
                    }
                    .menuAnchor()
                    .focusRequester(focusRequester),
                readOnly = true,
                textStyle = LocalVagasDesignSystem.typography.comboBoxFieldStyle,
                placeholder = { PlaceholderText(placeholder)() },
                trailingIcon = { ExpandIcon(contentDescription, expanded)() },
                maxLines = 1,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = LocalVagasDesignSystem.colors.textBorderLineColor.secondary,
                    unfocusedBorderColor = LocalVagasDesignSystem.colors.textBorderLineColor.primary,
                )
            )

            // Dismissing the popup runs the handler that CollapseDropDown builds from the same
            // expanded state.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = CollapseDropDown(expanded),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalVagasDesignSystem.colors.background)
                    .border(
                        borderLine,
                        LocalVagasDesignSystem.colors.textBorderLineColor.secondary,
                        RoundedCornerShape(borderRadius)
                    )
            ) {
                // Gets the same selectedOption, expanded and isFocused instances this composable
                // reads, along with the capped height and the possibly filtered options.
                DropDownMenuContent(
                    dropDownListWidth,
                    lazyListState,
                    dropDownHeight,
                    filteredOptions,
                    heightItem,
                    selectedOption,
                    callback,
                    fieldName,
                    expanded,
                    isFocused
                )
            }

            // Keyed on the flow object, so the effect starts on first composition and restarts
            // only if a different flow instance is passed.
            LaunchedEffect(fieldFocusRequested) {
                requestFieldFocus(fieldFocusRequested, fieldId, focusRequester)
            }
        }
    }

}

/**
 * Picks the option whose lowercased name has the smallest VagasUtils.levenshteinDistance from the
 * lowercased text, which makes the match ignore case, and stores it as the selection. Ties go to
 * the first such option in list order. On a non-empty list every input, even empty text, selects
 * some option, so typing never returns the field to its blank initial value.
 */
internal fun SnapshotStateList<OptionItem>.updateSelectedOption(
    selectedOption: MutableState<BaseListItem>,
    text: String
) {

    val sourceStr = text.lowercase()
    // On an empty list minByOrNull gives null and the current selection stays as it was. If
    // "Kotlin" scored 3 and "Java" scored 4 against the typed "kot", "Kotlin" would be chosen.
    val selected = this.minByOrNull {
        VagasUtils.levenshteinDistance(
            it.name.lowercase(),
            sourceStr
        )
    }
    selected?.let {
        selectedOption.value = it
    }

}
