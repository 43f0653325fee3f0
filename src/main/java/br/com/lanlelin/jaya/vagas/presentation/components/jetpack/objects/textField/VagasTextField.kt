/*
 * Provides Compose text fields in several variants: a self-contained editable field, a read-only
 * message box, and plain, CPF and password edit fields. Each edit field keeps its text in
 * remembered local state. Every keystroke passes through validators on VagasTextFieldCallback, and
 * only accepted edits are stored and reported back through the callback. Each edit field is
 * wrapped in VagasBoxTextField, which supplies the interaction source. Each one also listens on a
 * shared MutableStateFlow<FocusField> and takes focus when the emitted id matches its fieldId; the
 * keyboard's Next action moves focus down to the next field.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHelper
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField
import br.com.lanlelin.jaya.vagas.presentation.utils.CpfVisualTransformation

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds its own state, seeded once from text, and reports edits to nobody, so every change stays
 * inside this composable and a new text argument is ignored after the first composition.
 */
@Composable
fun VagasTextField(text: TextFieldValue) {
    val textValue = remember { mutableStateOf(text) }

    BasicTextField(
        value = textValue.value,
        onValueChange = { newValue ->
            textValue.value = newValue
        },
        modifier = Modifier
            .fillMaxWidth(),
        readOnly = false,
        textStyle = LocalVagasDesignSystem.typography.textFieldStyle
    )
}

/**
 * onValueChange discards input and the field is read-only, so what it shows changes only when the
 * caller recomposes it with a new messageContent; transparent indicators hide the underline in
 * both focus states.
 */
@Composable
fun VagasTextField(messageContent: String, textFieldStyle: TextStyle, containerColor: Color = LocalVagasDesignSystem.colors.background) {
    TextField(
        value = messageContent,
        onValueChange = {
            //Empty Code
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        readOnly = true,
        textStyle = textFieldStyle,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}

/**
 * An edit is accepted only when validateMaxLength and then validateTextChanged both return true;
 * with a null callback both comparisons are false, so the field never moves off its initial text.
 */
@Composable
fun VagasEditTextField(
    fieldName: String,
    fieldId: Int,
    text: String,
    maxLength: Int = 60,
    contentDescription: String,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    onChangeValueCallback: VagasTextFieldCallback?
) {
    // The full TextFieldValue is kept, so the selection survives recomposition. The text argument
    // is read once; later values passed in are ignored.
    val textState = remember { mutableStateOf(TextFieldValue(text)) }
    // The same remembered instance is attached through focusRequester() below and used by the
    // collector, which is what lets the flow move focus into this field.
    val focusRequester = remember { FocusRequester() }

    VagasBoxTextField { interactionSource ->
        TextField(
            value = textState.value,
            onValueChange = {
                if (onChangeValueCallback?.validateMaxLength(it.text, fieldId, maxLength) == true) {
                    // Runs only after the length check passes, comparing the stored text with the
                    // proposed one; onTextChanged fires only after the state has been updated, so
                    // the callback sees the text the field now shows.
                    if (onChangeValueCallback?.validateTextChanged(textState.value.text, it.text, fieldId) == true) {
                        textState.value = it
                        onChangeValueCallback?.onTextChanged(fieldName, fieldId, it.text)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag(fieldId.toString())
                .semantics { this.contentDescription = contentDescription }
                .focusRequester(focusRequester),
            textStyle = LocalVagasDesignSystem.typography.textFieldStyle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = LocalVagasDesignSystem.colors.background,
                unfocusedContainerColor = LocalVagasDesignSystem.colors.background,
                disabledContainerColor = LocalVagasDesignSystem.colors.background,
                cursorColor = LocalVagasDesignSystem.colors.cursorBrush
            )
        )
    }

    // Keyed on the flow instance, so passing a different flow restarts collection. A StateFlow
    // hands its current value to a new collector, so a field whose id is already current takes
    // focus as soon as it is composed, and a value equal to the current one is not emitted again.
    LaunchedEffect(fieldFocusRequested) {
        fieldFocusRequested.collect { newValue: FocusField ->
            if (newValue.id == fieldId) {
                focusRequester.requestFocus()
            }
        }
    }
}

@Composable
fun VagasCPFEditTextField(
    fieldName: String,
    fieldId: Int,
    text: String,
    contentDescription: String,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    onChangeValueCallback: VagasTextFieldCallback?
) {
    // As in VagasEditTextField, the text is read once, and the remembered value includes the
    // selection.
    val textState = remember { mutableStateOf(TextFieldValue(text)) }
    val focusRequester = remember { FocusRequester() }

    VagasBoxTextField { interactionSource ->
        TextField(
            value = textState.value,
            onValueChange = {
                val compareResult = onChangeValueCallback?.validateTextChanged(textState.value.text, it.text, fieldId) == true
                if (compareResult) {
                    // Counts only the digits of the proposed text, so "123.4" gives previousLength
                    // 4 and nextLength 5, and onCPFChanged receives 5.
                    val previousLength = it.text.cleanFormatting().length
                    val nextLength = previousLength + 1
                    // Checks run in a fixed order: validateTextChanged, then validateCpfMaxLength,
                    // then validateInvertedTextChanged. Any false result, or a null callback,
                    // drops the edit.
                    if (onChangeValueCallback?.validateCpfMaxLength(it.text, fieldId) == true) {
                        val invertedResult = onChangeValueCallback?.validateInvertedTextChanged(textState.value.text, it.text, fieldId) == true
                        if (invertedResult) {
                            // The text holds the digits only and the visual transformation adds
                            // the formatting, so the cursor stays where the edit left it.
                            val adjustedCursorPosition = it.selection.start

                            // A change that only moves the cursor is not stored, so the field is
                            // handed back the previous value with its old selection.
                            if (it.text != textState.value.text) {
                                textState.value = TextFieldValue(
                                    text = it.text,
                                    selection = TextRange(adjustedCursorPosition)
                                )
                                // Reported only when the text really changed, together with the
                                // digit-count-plus-one from above.
                                onChangeValueCallback?.onCPFChanged(fieldName, fieldId, it.text, nextLength)
                            }
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag(fieldId.toString())
                .semantics { this.contentDescription = contentDescription }
                .focusRequester(focusRequester),
            textStyle = LocalVagasDesignSystem.typography.textFieldStyle,
            visualTransformation = CpfVisualTransformation(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = LocalVagasDesignSystem.colors.background,
                unfocusedContainerColor = LocalVagasDesignSystem.colors.background,
                disabledContainerColor = LocalVagasDesignSystem.colors.background,
                cursorColor = LocalVagasDesignSystem.colors.cursorBrush
            )
        )
    }

    // Focus handling matches VagasEditTextField: focus is requested whenever the flow emits this
    // fieldId.
    LaunchedEffect(fieldFocusRequested) {
        fieldFocusRequested.collect { newValue: FocusField ->
            if (newValue.id == fieldId) {
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * The length limit is fixed at 20 characters here, not taken from a parameter. The text starts
 * masked by PasswordVisualTransformation until the trailing icon is tapped.
 */
@Composable
fun VagasPasswordEditTextField(
    fieldName: String,
    fieldId: Int,
    text: String,
    contentDescription: String,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    tapJackingHelper: TapJackingHelper?,
    onChangeValueCallback: VagasTextFieldCallback?
) {
    val focusRequester = remember { FocusRequester() }
    val textState = remember { mutableStateOf(TextFieldValue(text)) }
    // Starts false, so the password is masked. The toggle in the trailing icon is bracketed by
    // disableTapJacking(view, true) before and disableTapJacking(view, false) after; with a null
    // helper both calls are skipped and only the flag flips.
    val isPasswordVisible = remember { mutableStateOf(false) }

    // Both painters are resolved on every composition, outside the trailingIcon lambda, so
    // switching between them needs no new resource lookup.
    val hidePasswordIcon = painterResource(id = R.drawable.ic_password_eye_hide)
    val showPasswordIcon = painterResource(id = R.drawable.ic_password_eye_show)
    // The hosting view, handed to the tap-jacking helper when the visibility icon is tapped.
    val view = LocalView.current

    VagasBoxTextField { interactionSource ->
        TextField(
            value = textState.value,
            onValueChange = {
                if (onChangeValueCallback?.validateMaxLength(it.text, fieldId, 20) == true) {
                    // Same order as in VagasEditTextField: length first, then the old-versus-new
                    // comparison, then store and report.
                    if (onChangeValueCallback?.validateTextChanged(textState.value.text, it.text, fieldId) == true) {
                        // Stores the whole value, selection included, like VagasEditTextField.
                        textState.value = it
                        onChangeValueCallback?.onTextChanged(fieldName, fieldId, it.text)
                    }
                }
            },
            modifier = LocalVagasDesignSystem.typography.textFieldModifier
                .testTag(fieldId.toString())
                .focusRequester(focusRequester),
            textStyle = LocalVagasDesignSystem.typography.textFieldStyle,
            trailingIcon = {
                val icon = if (isPasswordVisible.value) {
                    // While the password is visible the hide icon is shown, and while it is masked
                    // the show icon is shown, so the icon matches what a tap will do.
                    hidePasswordIcon
                } else {
                    showPasswordIcon
                }

                IconButton(onClick = {
                    tapJackingHelper?.disableTapJacking(view, true)
                    isPasswordVisible.value = !isPasswordVisible.value
                    tapJackingHelper?.disableTapJacking(view, false)
                }, modifier = Modifier.semantics { this.contentDescription = contentDescription }) {
                    // The same contentDescription is set on both the button's semantics and the
                    // icon, and it is the text passed in for the field as a whole.
                    Icon(
                        painter = icon,
                        contentDescription = contentDescription,
                        tint = LocalVagasDesignSystem.colors.textTintColor
                    )
                }
            },
            visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = LocalVagasDesignSystem.colors.background,
                unfocusedContainerColor = LocalVagasDesignSystem.colors.background,
                disabledContainerColor = LocalVagasDesignSystem.colors.background,
                cursorColor = LocalVagasDesignSystem.colors.cursorBrush
            )
        )
    }

    // Focus handling matches the other edit fields: focus is requested whenever the flow emits
    // this fieldId.
    LaunchedEffect(fieldFocusRequested) {
        fieldFocusRequested.collect { newValue: FocusField ->
            if (newValue.id == fieldId) {
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * The CPF digits alone, without the dots and dash the field shows.
 */
private fun String.cleanFormatting(): String = filter { it.isDigit() }
