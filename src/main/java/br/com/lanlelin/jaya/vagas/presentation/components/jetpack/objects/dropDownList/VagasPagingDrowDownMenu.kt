/*
 * Renders a searchable dropdown over paged option items. A visible outlined field shows the chosen
 * option's name, and an invisible BasicTextField laid over it takes the typing. An exposed menu
 * lists the loaded items in a LazyColumn whose height is capped. Each keystroke picks the snapshot
 * item whose lowercased name scores lowest in VagasUtils.levenshteinDistance and shows it, without
 * notifying the callback. Tapping a listed item sets the selection, closes the menu, hides the
 * keyboard and reports the item through the callback. The outer box, the arrow icon and the menu
 * all read and write the shared expanded flag.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.paging.compose.LazyPagingItems
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasListItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils

/**
 * When options is null, the list has zero rows and typing selects nothing. fieldName is copied
 * into every VagasSaveFieldItem built here. fieldId is used only as the test tag; the saved ids
 * come from the chosen OptionItem.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VagasPagingDropDownMenu(
    fieldName: String,
    fieldId: Int,
    options: LazyPagingItems<OptionItem>?,
    contentDescription: String,
    onChangeValueCallback: VagasTextFieldCallback?
) {

    // Opened by tapping the outer Box, toggled by the menu box, and closed by dismissing the menu
    // or choosing an item.
    var expanded by remember { mutableStateOf(false) }
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    // Holds the raw typed query apart from selectedOption, so the visible field shows the matched
    // name rather than what was typed.
    val textInput = remember { mutableStateOf("") }
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    var selectedOption by remember { mutableStateOf<VagasSaveFieldItem?>(null) }
    // Matches the fixed 56.dp row height used for each item below, so the list height equals rows
    // times this value.
    var itemHeight by remember { mutableStateOf(56.dp) }
    val localItemsHeightDevice = LocalConfiguration.current
    // Caps the list at half the screen height, for example 400.dp on an 800.dp screen.
    var maxHeight by remember { mutableStateOf(localItemsHeightDevice.screenHeightDp.dp / 2) }
    // Keyed only on the item count, so it is recomputed as pages load. For example, 5 items give
    // 280.dp, while 10 items give 560.dp, which is cut to 400.dp on an 800.dp screen.
    val height by remember(options?.itemCount) {
        mutableStateOf(
            minOf(
                (itemHeight * (options?.itemCount ?: 0)),
                maxHeight
            )
        )
    }

    /** -> Conteúdo do texto do combobox alterado parcialmente */
    fun updateSelectedOption(text: String) {
        // The invisible field is controlled, so without storing the text here the typed characters
        // would not stay in it.
        textInput.value = text

        /**
         * A equação de distância de Levenshtein aqui representa a diferença entre duas strings!
         * O valor de APROXIMAÇÃO PARCIAL está atrelado a interação do usuário e as variadas diferenças que ele produz!
         *
         * O menor valor de distância representa a quantidade de edições que o usuário precisa realizar no seu input de texto
         * para chegar na string que melhor representa sua interação.
         *
         * A string com menor distância representa a diferença a ser capturada pré-análise!
         * E assim podemos isolar em um único ponto um único elemento como menor distância de apontamento!
         */
        val minElement: OptionItem? = options?.itemSnapshotList?.minByOrNull {
            // Null placeholders and items without a name score Int.MAX_VALUE, so they only win
            // when nothing else is loaded. minByOrNull keeps the first item among equal scores and
            // returns null on an empty snapshot.
            it?.name?.let { name ->
                VagasUtils.levenshteinDistance(
                    name.lowercase(),
                    text.lowercase()
                )
            } ?: Int.MAX_VALUE
        }

        // The selection changes only when a match exists, and the callback is not called here, so
        // a typed match alone is not reported to the caller.
        minElement?.let {
            selectedOption = VagasSaveFieldItem(
                fieldName = fieldName,
                fieldId = it.id,
                fieldValue = it.name
            )
        }
    }

    // Runs on every recomposition and logs how many items are loaded, or null when options is
    // null.
    Log.d(
        "VagasPagingDropDownMenu LogDropDownList",
        "Lista Recebida: ${options?.itemSnapshotList?.items?.size}"
    )

    /**
     * Box como container que engloba o exposedMenu, dropdownMenu e seus anchors
     */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalVagasDesignSystem.colors.background)
            .clickable { expanded = true },
        contentAlignment = Alignment.TopStart
    )
    {
        // Tapping the anchor flips the flag, so a second tap closes the menu.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {expanded = !expanded},
            modifier = Modifier.fillMaxWidth()
        ) {
            // The value is bound to the selected name, and edits are ignored, so all typing goes
            // through the transparent field. menuAnchor lets the menu position itself under this
            // field.
            OutlinedTextField(
                value = selectedOption?.fieldValue.orEmpty(),
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(fieldId.toString())
                    .onGloballyPositioned { coordinates ->
                        textFieldSize = coordinates.size.toSize()
                    }
                    .menuAnchor(),
                textStyle = LocalVagasDesignSystem.typography.comboBoxFieldStyle,
                placeholder = { Text(text = "") },
                trailingIcon = {
                    Icon(
                        imageVector = if (expanded) Icons.Filled.KeyboardArrowUp
                        else Icons.Filled.KeyboardArrowDown,
                        contentDescription = contentDescription
                    )
                },
                maxLines = 1,
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = LocalVagasDesignSystem.colors.textBorderLineColor.primary,
                    focusedBorderColor = LocalVagasDesignSystem.colors.textBorderLineColor.secondary
                )
            )

            /** Essa é a Textfield transparente ao fundo do Combobox que captura o foco do usuário! Nela que o usuário digita os dados informados!
             * As opções de pesquisa são baseadas nessa abstração!
             **/
            BasicTextField(
                value = textInput.value,
                onValueChange = { text: String ->
                    updateSelectedOption(text)
                },
                textStyle = LocalVagasDesignSystem.typography.comboBoxFieldStyle,
                modifier = Modifier
                    .matchParentSize()
                    .alpha(0f)
                    .padding(start = 10.dp, end = 40.dp)
            )

            // Dismissing only closes the menu; the typed text and the current selection stay as
            // they were.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = LocalVagasDesignSystem.colors.background)
                    .border(
                        1.dp,
                        LocalVagasDesignSystem.colors.textBorderLineColor.secondary,
                        RoundedCornerShape(4.dp)
                    ),
            )
            {

                // The fixed width and computed height give the lazy list bounded constraints
                // inside the menu's scrollable content, which a lazy list nested there needs.
                LazyColumn(
                    modifier = Modifier
                        .width(width = 440.dp)
                        .height(height = height)
                )
                {
                    // Uses get rather than peek, so reading items near the end lets the paging
                    // library load further pages. Indexes still holding null placeholders render
                    // no row.
                    items(
                        count = options?.itemCount ?: 0
                    ) { index ->
                        options?.get(index)?.let { itemList ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                            )
                            {
                                // onClick is empty, so a tap on the row itself does nothing;
                                // selection happens only through the click lambda passed to
                                // VagasListItem.
                                DropdownMenuItem(
                                    text = {
                                        Log.d(
                                            "VagasPagingDropDownMenu LogDropDownList",
                                            "Item inserido na View List: ${itemList.name}"
                                        )
                                        VagasListItem(itemList) {
                                            // Built from the clicked item, replacing any match
                                            // picked from the typed text.
                                            selectedOption = VagasSaveFieldItem(
                                                fieldName = fieldName,
                                                fieldId = it.id,
                                                fieldValue = it.name
                                            )
                                            // Closing the menu and hiding the keyboard come before
                                            // the callback, so the caller receives the value after
                                            // the menu is already closed.
                                            expanded = false
                                            localSoftwareKeyboardController?.hide()
                                            // selectedOption was assigned two statements above, so
                                            // the non-null assertion holds at this point.
                                            onChangeValueCallback?.onTextFieldValueChange(selectedOption!!)
                                        }
                                    },
                                    onClick = {},
                                    modifier = Modifier
                                        .matchParentSize()
                                        .background(LocalVagasDesignSystem.colors.background)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
