/*
 * Renders one form field from a VagasFormItem by picking a field composable from its fieldStyle.
 * The NORMAL, PASSWORD, COMBO_BOX and CPF styles are wrapped in VagasTextFieldArea, which places
 * an optional label above the field and error and hint lines below it. Each text-like field gets
 * the same focusManager and the same fieldFocusRequested flow instance, so all of them share one
 * focus state. Value changes and clicks leave through the optional VagasTextFieldCallback; when it
 * is null, the checkbox's events are dropped. The tap-jacking helper is handed only to the
 * password field.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource

import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHelper
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasCheckBox
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasErrorHint
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasHint
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasLabel
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList.VagasTextFieldDropDownMenu
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasCPFEditTextField
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasEditTextField
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasPasswordEditTextField
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws one field inside a column whose padding is twice the design system's textFieldPadding on
 * every side. VagasTextFieldArea then adds one more textFieldPadding above the field row, so the
 * row sits three paddings below the column's top edge when no label is shown.
 */
@Composable
fun VagasFieldForm(
    fieldItem: VagasFormItem,
    helper: TapJackingHelper?,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    callback: VagasTextFieldCallback?,
) {
    Column(
        modifier = Modifier.padding(
                LocalVagasDesignSystem.sizes.textFieldPadding * 2,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Any style without its own branch falls to the empty else. For such a style only the
        // padded, empty column is emitted, and nothing is reported to the callback.
        when (fieldItem.fieldStyle) {
            VagasFieldStyle.NORMAL -> {
                // label, hint and contentDescription hold string resource ids that are resolved
                // here. errorHintLabel is passed on as a ready-made string.
                VagasTextFieldArea(
                    label = stringResource(fieldItem.label),
                    hint = stringResource(fieldItem.hint),
                    errorHint = fieldItem.errorHintLabel,
                    hasError = fieldItem.hasError
                ) {
                    VagasEditTextField(
                        fieldName = fieldItem.fieldType,
                        fieldId = fieldItem.id,
                        text = fieldItem.value,
                        contentDescription = stringResource(fieldItem.contentDescription),
                        focusManager = focusManager,
                        fieldFocusRequested = fieldFocusRequested,
                        onChangeValueCallback = callback,
                    )
                }
            }

            VagasFieldStyle.PASSWORD -> {
                VagasTextFieldArea(
                    label = stringResource(fieldItem.label),
                    hint = stringResource(fieldItem.hint),
                    errorHint = fieldItem.errorHintLabel,
                    hasError = fieldItem.hasError
                ) {
                    // Only this branch receives the TapJackingHelper; the NORMAL and CPF fields
                    // get none, even when helper is non-null.
                    VagasPasswordEditTextField(
                        fieldName = fieldItem.fieldType,
                        fieldId = fieldItem.id,
                        text = fieldItem.value,
                        contentDescription = stringResource(fieldItem.contentDescription),
                        focusManager = focusManager,
                        fieldFocusRequested = fieldFocusRequested,
                        tapJackingHelper = helper,
                        onChangeValueCallback = callback,
                    )
                }
            }

            VagasFieldStyle.COMBO_BOX -> {
                VagasTextFieldArea(
                    label = stringResource(fieldItem.label),
                    hint = stringResource(fieldItem.hint),
                    errorHint = fieldItem.errorHintLabel,
                    hasError = fieldItem.hasError
                ) {
                    // When optionListItem is null, the area still draws the label, error and hint
                    // but leaves the field row empty. Unlike the other text fields, the drop-down
                    // receives the item's placeholder instead of its current value.
                    fieldItem.optionListItem?.let { optionItem ->
                        VagasTextFieldDropDownMenu(
                            fieldName = fieldItem.fieldType,
                            fieldId = fieldItem.id,
                            placeholder = fieldItem.placeholder,
                            focusManager = focusManager,
                            fieldFocusRequested = fieldFocusRequested,
                            options = optionItem,
                            contentDescription = stringResource(fieldItem.contentDescription),
                            callback = callback
                        )
                    }
                }
            }

            VagasFieldStyle.CPF -> {
                VagasTextFieldArea(
                    label = stringResource(fieldItem.label),
                    hint = stringResource(fieldItem.hint),
                    errorHint = fieldItem.errorHintLabel,
                    hasError = fieldItem.hasError,
                ) {
                    // It takes the same arguments as the NORMAL branch; only the field composable
                    // differs.
                    VagasCPFEditTextField(
                        fieldName = fieldItem.fieldType,
                        fieldId = fieldItem.id,
                        text = fieldItem.value,
                        contentDescription = stringResource(fieldItem.contentDescription),
                        focusManager = focusManager,
                        fieldFocusRequested = fieldFocusRequested,
                        onChangeValueCallback = callback,
                    )
                }
            }

            VagasFieldStyle.CHECKBOX -> {
                // The checkbox is not wrapped in VagasTextFieldArea, so it gets no hint or error
                // line. Its changes reach the callback as a VagasSaveFieldItem of the item's type
                // and id, with "true" or "false" as the value.
                VagasCheckBox(
                    text = stringResource(fieldItem.label),
                    contentDescription = stringResource(fieldItem.contentDescription),
                    onCheckedChange = { enabled ->
                        callback?.onTextFieldValueChange(
                            VagasSaveFieldItem(
                                fieldName = fieldItem.fieldType,
                                fieldId = fieldItem.id,
                                fieldValue = enabled.toString()
                            )
                        )
                    },
                    onInfoClick = {
                        callback?.onTextFieldClick()
                    },
                )
            }

            else -> {}
        }
    }
}

/**
 * Emits label, field row, error line and hint line straight into the caller's layout, with no
 * container of its own. Inside VagasFieldForm they therefore become stacked children of the padded
 * Column.
 */
@Composable
fun VagasTextFieldArea(
    label: String = "",
    hint: String,
    errorHint: String,
    hasError: Boolean,
    content: @Composable () -> Unit
) {
    // An empty label, which is the default, skips VagasLabel entirely, so the field row comes
    // first.
    if (label.isNotNullOrEmpty()) {
        VagasLabel(label)
    }
    // The row fills the width and centers content both horizontally and vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = LocalVagasDesignSystem.sizes.textFieldPadding,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
    // The two flags are always opposite. hasError = true passes true to VagasErrorHint and false
    // to VagasHint, and hasError = false does the reverse, so each state passes true to exactly
    // one of them.
    VagasErrorHint(errorHint, hasError)
    VagasHint(hint, hasError.not())
}
