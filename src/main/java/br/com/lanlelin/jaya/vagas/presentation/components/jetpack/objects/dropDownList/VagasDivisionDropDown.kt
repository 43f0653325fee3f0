/*
 * A Compose dropdown that shows the already loaded items of a paged OptionItem source and lets the
 * user pick one as the value of a form field. The text field's shown value comes only from the
 * remembered selection, because its onValueChange ignores typed input. Picking an item runs
 * VagasListItem's click lambda. That lambda stores a VagasSaveFieldItem, closes the menu, hides
 * the soft keyboard and passes the item to the optional callback. Whether the menu is open, the
 * field's measured size and the current pick are all remembered state shared by the field and the
 * menu.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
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

/**
 * The opt-in is needed because ExposedDropdownMenuBox and its menu API are experimental in
 * Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VagasDivisionDropDown(
    pagingItems: LazyPagingItems<OptionItem>,
    fieldName: String,
    fieldId: Int,
    contentDescription: String,
    onChangeValueCallback: VagasTextFieldCallback?
) {

    // Starts closed; it becomes false again on dismiss or after a pick.
    var expanded by remember { mutableStateOf(false) }
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    // Null until the first pick, so the field shows an empty string; remember keeps it across
    // recompositions but not across configuration changes.
    var selectedOption by remember { mutableStateOf<VagasSaveFieldItem?>(null) }
    // The controller can be null, which is why the keyboard is hidden with a safe call.
    val localKeyboardController = LocalSoftwareKeyboardController.current

    // The lambda ignores the value the box passes in and flips the current state, so each tap on
    // the anchor toggles the menu.
    ExposedDropdownMenuBox(
        modifier = Modifier.wrapContentWidth(),
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        }
    ) {

        // The test tag is the field id as text, so fieldId 7 gives the tag "7"; menuAnchor marks
        // this field as the anchor the menu is positioned against.
        val textFieldModifier = Modifier
            .fillMaxWidth()
            .testTag(fieldId.toString())
            .onGloballyPositioned { coordinates ->
                // Keeps the laid-out size of the text field
                textFieldSize = coordinates.size.toSize()
            }
            .menuAnchor()
        // The empty onValueChange keeps this field effectively read-only.
        OutlinedTextField(
            value = selectedOption?.fieldValue ?: "",
            onValueChange = { },
            modifier = textFieldModifier,
            textStyle = LocalVagasDesignSystem.typography.comboBoxFieldStyle,
            placeholder = { },
            trailingIcon = {
                Icon(
                    imageVector = if (expanded) {
                        // The arrow points up while the menu is open and down while it is closed.
                        Icons.Filled.KeyboardArrowUp
                    } else {
                        Icons.Filled.KeyboardArrowDown
                    },
                    contentDescription = contentDescription
                )
            },
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = LocalVagasDesignSystem.colors.textBorderLineColor.secondary,
                unfocusedBorderColor = LocalVagasDesignSystem.colors.textBorderLineColor.primary,
            )
        )

        // Material3 menus take their container shape from shapes.extraSmall, so this override
        // gives only this menu 12dp rounded corners.
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(
                extraSmall = RoundedCornerShape(12.dp),
            )
        ) {
            // exposedDropdownSize(true) makes the menu as wide as the anchor field.
            ExposedDropdownMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalVagasDesignSystem.colors.background)
                    .border(
                        1.dp,
                        LocalVagasDesignSystem.colors.textBorderLineColor.secondary,
                        RoundedCornerShape(4.dp)
                    )
                    .exposedDropdownSize(true),
                expanded = expanded,
                onDismissRequest = {
                    expanded = false
                },
            ) {
                // itemSnapshotList reads only pages that are already loaded and does not trigger
                // further loads the way indexing pagingItems would; null placeholders are skipped
                // by the let.
                pagingItems.itemSnapshotList
                    .forEach { baseListItem ->
                        baseListItem?.let {
                            // Each row has a fixed 56dp height, and matchParentSize stretches the
                            // menu item to fill it.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                            ) {
                                // The item's own onClick is empty, so selection only happens
                                // through the VagasListItem lambda; the Log.d runs each time the
                                // text slot is composed.
                                DropdownMenuItem(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .background(LocalVagasDesignSystem.colors.background),
                                    text = {
                                        Log.d(
                                            "VagasPagingDropDownMenu LogDropDownList",
                                            "Item inserido na View List: ${baseListItem.name}"
                                        )
                                        VagasListItem(baseListItem) { listItem ->
                                            selectedOption = VagasSaveFieldItem(
                                                fieldName = fieldName,
                                                fieldId = listItem.id,
                                                fieldValue = listItem.name
                                            )
                                            // The selection is stored before this point, so the
                                            // later non-null assertion holds; fieldId in the saved
                                            // item is the list item's id, not the fieldId
                                            // parameter.
                                            expanded = false
                                            localKeyboardController?.hide()
                                            // The callback runs last, after the menu has closed
                                            // and the keyboard has been hidden.
                                            onChangeValueCallback?.onTextFieldValueChange(
                                                selectedOption!!
                                            )
                                        }
                                    },
                                    onClick = { }
                                )
                            }
                        }
                    }
            }
        }
    }
}
