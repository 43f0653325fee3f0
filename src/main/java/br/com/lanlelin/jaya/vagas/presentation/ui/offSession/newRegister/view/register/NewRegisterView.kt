/*
 * Builds a registration form screen in Jetpack Compose, with one set of document fields for local
 * users and another for foreign users, plus a refugee sub-form, a terms checkbox and bottom
 * buttons. NewRegisterView collects the form-item and document-type StateFlows into Compose State
 * and keeps the screen flags in remembered state. It passes both down to newRegisterViewFields,
 * and it draws a refugee dialog overlay above the list when that flag is set. Each field
 * composable looks up its VagasFormItem by field-type string in VagasFormItemList and renders a
 * form field or drop-down. User input goes back through the activity used as a
 * VagasTextFieldCallback, so input handling stays in that one object.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.register

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHelper
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasCheckBox
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasBottomButtonsArea
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonItems
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonType
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList.VagasTextFieldDropDownMenu
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.extensions.boxVisibleModifier
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFieldForm
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItemList
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasTextFieldArea
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterDocumentFields
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterFieldsFirstPart
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterRefugeeFields
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Root of the screen: a tappable Box holding a LazyColumn with the header and all fields, and
 * optionally the refugee overlay drawn on top of it.
 */
@Composable
fun NewRegisterView(
    formItems: StateFlow<VagasFormItemList>,
    countryOptions: SnapshotStateList<OptionItem>,
    docTypeOptions: StateFlow<SnapshotStateList<DocType>>,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    helper: TapJackingHelper?,
    activity: NewRegisterInterface.Activity?
) {
    // Given in dp, so the system applies the screen density once.
    val padding: Dp = 8.dp
    // Outer padding handed to the header item only; the list's side padding uses padding.
    val boxPadding: Dp = 20.dp
    // Starts true, so the local document fields are the ones shown on first composition.
    val isBrazilian = remember { mutableStateOf(true) }
    // While false, neither field group counts as visible and the animated spacer shrinks to 0.dp.
    val isTransitionFinished = remember { mutableStateOf(true) }
    // Starts false; the buttons report true through onRenderingView after a click.
    val needToRenderingView = remember { mutableStateOf(false) }
    // Terms checkbox state owned here and passed down with the other flags.
    val isTermsChecked = remember { mutableStateOf(false) }
    // Drives the overlay below; it is toggled by the dialog itself and by the tap handler over the
    // dimmed background.
    val showRefugeeDialog = remember { mutableStateOf(false) }

    // Each new emission of the flow replaces the State value and recomposes every reader, so field
    // changes come in as whole new lists.
    val formListItems: State<VagasFormItemList> = formItems.collectAsState()
    val docTypeList: State<SnapshotStateList<DocType>> = docTypeOptions.collectAsState()

    // At most one of the two visibility flags can be true, and both are false while
    // isTransitionFinished is false.
    val isLocalVisible =
        (isBrazilian.value && isTransitionFinished.value)

    val isForeignVisible =
        (!isBrazilian.value && isTransitionFinished.value)


    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The target height is the number of fields in the visible group read as dp. For example, four
    // local fields give 4.dp, and switching to foreign fields animates to their count over 500 ms.
    val spacerHeight = animateDpAsState(
        targetValue = when {
            isLocalVisible -> NewRegisterDocumentFields.getLocalFields().size.dp
            isForeignVisible -> NewRegisterDocumentFields.getForeignFields().size.dp
            else -> 0.dp
        },
        animationSpec = tween(
            durationMillis = 500,
        ),
        label = ""
    )

    // pointerInput is keyed on Unit, so the tap detector is started once and keeps the handler
    // built from the focusManager and keyboardController of the first composition. A tap outside
    // the fields goes to that handler.
    Box(modifier = Modifier
        .fillMaxWidth()
        .pointerInput(Unit) {
            detectTapGestures(
                onTap = newRegisterViewTapHandler(focusManager, keyboardController)
            )
        }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalVagasDesignSystem.colors.applicationColorScheme.background)
                .padding(start = padding, end = padding)
        ) {
            // The header is its own lazy item, separate from the fields item.
            item { newRegisterViewHeader(boxPadding) }

            // All form fields sit in one lazy item, so they are composed together rather than one
            // by one as they scroll into view.
            item {
                newRegisterViewFields(
                    helper,
                    focusManager,
                    fieldFocusRequested,
                    activity,
                    isLocalVisible,
                    isForeignVisible,
                    spacerHeight,
                    keyboardController,
                    formListItems,
                    countryOptions,
                    docTypeList,
                    showRefugeeDialog,
                    isBrazilian,
                    isTransitionFinished,
                    padding,
                    isTermsChecked,
                    needToRenderingView
                )
            }
        }

        // Placed after the LazyColumn inside the same Box, so the overlay draws on top and
        // fillMaxSize covers the whole list while it is shown.
        if (showRefugeeDialog.value) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalVagasDesignSystem.colors.obfuscatedBackground)
                    .align(Alignment.Center)
                    .padding(start = padding, end = padding)
                    .pointerInput(Unit) {
                        // Taps on the dimmed area outside the dialog go to a handler that receives
                        // showRefugeeDialog.
                        detectTapGestures(
                            onTap = newRegisterRefugeeTapHandler(focusManager, showRefugeeDialog)
                        )
                    }
            ) {
                // The external-site action does nothing when activity is null. The close lambda is
                // remembered so the same instance is passed on every recomposition, and it flips
                // showRefugeeDialog.
                NewRegisterRefugeesView(
                    Modifier.align(Alignment.CenterVertically),
                    focusManager,
                    { activity?.goToExternalSite() },
                    remember { { showRefugeeDialog.value = !showRefugeeDialog.value } },
                )
            }
        }
    }
}

/**
 * Renders the first-part fields in enum declaration order and silently skips any entry whose field
 * type has no item in formItems. Only this group passes the TapJackingHelper; the document groups
 * pass null.
 */
@Composable
fun NewRegisterPrimaryFieldsContent(
    formItems: VagasFormItemList,
    helper: TapJackingHelper?,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?,
) {

    NewRegisterFieldsFirstPart.entries.forEach { fields ->
        formItems.getByType(fields.registerFields.fieldType)?.let {
            VagasFieldForm(
                fieldItem = it,
                helper = helper,
                focusManager = focusManager,
                fieldFocusRequested = fieldFocusRequested,
                callback = activity as VagasTextFieldCallback
            )
        }

    }

}

/**
 * Renders the foreign document fields in the order given by getForeignFields and picks a widget by
 * field-type string. The refugee checkbox, countries and document types get special widgets, and
 * anything else gets a plain form field.
 */
@Composable
fun NewRegisterIsForeignContent(
    formItems: VagasFormItemList,
    countryOptions: SnapshotStateList<OptionItem>,
    docTypeListItem: SnapshotStateList<DocType>,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?,
    showRefugeeDialog: () -> Unit
) {

    // Local to this composable, so the refugee section closes again whenever this content leaves
    // composition and comes back.
    val isRefugeeChecked = remember { mutableStateOf(false) }

    // Adds 5.dp of space under the checkbox, animated over 500 ms, while the refugee section is
    // open.
    val spacerHeight = animateDpAsState(
        targetValue = when {
            isRefugeeChecked.value -> 5.dp
            else -> 0.dp
        },
        animationSpec = tween(durationMillis = 500),
        label = ""
    )
    Column {
        NewRegisterDocumentFields.getForeignFields().forEach { fields ->
            when (fields.registerFields.fieldType) {
                "REFUGEE_CHECKBOX" -> {
                    // The checkbox does not call the activity directly; onRefugeeChecked wraps it
                    // so the local section state flips before the change is forwarded.
                    formItems.getByType(fields.registerFields.fieldType)?.let { itemToUse ->
                        VagasFieldForm(
                            fieldItem = itemToUse,
                            helper = null,
                            focusManager = focusManager,
                            fieldFocusRequested = fieldFocusRequested,
                            callback = onRefugeeChecked(
                                activity,
                                isRefugeeChecked,
                                showRefugeeDialog
                            )
                        )
                    }

                    Spacer(Modifier.height(spacerHeight.value))

                    // The refugee combo boxes are still composed when unchecked; only the modifier
                    // reacts to isRefugeeChecked.
                    Box(
                        modifier = Modifier.boxVisibleModifier(
                            isVisible = isRefugeeChecked.value
                        )
                    ) {
                        // A refugee entry is shown only if formItems has that type and the item
                        // carries an option list, and that same list is passed as optionItems.
                        NewRegisterRefugeeFields.entries.forEach { entry ->
                            formItems.getByType(entry.registerFields.fieldType)?.let { itemToUse ->
                                itemToUse.optionListItem?.let {
                                    NewRegisterComboBoxWithOptions(
                                        registerFields = itemToUse,
                                        optionItems = it,
                                        focusManager = focusManager,
                                        fieldFocusRequested = fieldFocusRequested,
                                        activity = activity
                                    )
                                }
                            }

                        }

                    }
                }

                "COUNTRIES" -> {
                    // Countries use the shared countryOptions list supplied by the caller, not the
                    // item's own options.
                    formItems.getByType(fields.registerFields.fieldType)?.let {
                        NewRegisterCountryComboBox(
                            registerFields = it,
                            optionItems = countryOptions,
                            focusManager = focusManager,
                            fieldFocusRequested = fieldFocusRequested,
                            activity = activity
                        )
                    }
                }

                "DOC_TYPES" -> {
                    // Document types come from the collected docTypeOptions flow and are converted
                    // to options inside the combo box.
                    formItems.getByType(fields.registerFields.fieldType)?.let {
                        NewRegisterDocTypesComboBox(
                            registerFields = it,
                            optionItems = docTypeListItem,
                            focusManager = focusManager,
                            fieldFocusRequested = fieldFocusRequested,
                            activity = activity
                        )
                    }
                }

                else -> {
                    // This uses the entry in formItems and falls back to the static definition
                    // from the enum, so the field is rendered even when formItems lacks that type.
                    VagasFieldForm(
                        fieldItem = formItems.getByType(fields.registerFields.fieldType)
                            ?: fields.registerFields,
                        helper = null,
                        focusManager = focusManager,
                        fieldFocusRequested = fieldFocusRequested,
                        callback = activity as VagasTextFieldCallback
                    )
                }
            }
        }
    }
}

// Toggles the refugee section and forwards the change; a click opens the refugee dialog.
private fun onRefugeeChecked(
    viewCallback: NewRegisterInterface.Activity?,
    isRefugeeChecked: MutableState<Boolean>,
    showRefugeeDialog: () -> Unit
) = object : VagasTextFieldCallback {
    // Flips the flag on every value change regardless of what fieldItems holds, so the section
    // follows the count of changes rather than the checkbox value.
    override fun onTextFieldValueChange(fieldItems: VagasSaveFieldItem) {
        isRefugeeChecked.value = !isRefugeeChecked.value
        viewCallback?.onRefugeeChecked(fieldItems)
    }

    // A click on the field asks the caller to show the refugee dialog.
    override fun onTextFieldClick() {
        showRefugeeDialog()
    }

}

/**
 * Renders the local document fields in getLocalFields order and skips any type missing from
 * formItems.
 */
@Composable
fun NewRegisterIsBrazilianContent(
    formItems: VagasFormItemList,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?
) {
    NewRegisterDocumentFields.getLocalFields().forEach { fields ->
        formItems.getByType(fields.registerFields.fieldType)?.let {
            VagasFieldForm(
                fieldItem = it,
                helper = null,
                focusManager = focusManager,
                fieldFocusRequested = fieldFocusRequested,
                callback = activity as VagasTextFieldCallback
            )
        }
    }
}

/**
 * Shows the language field as a labelled area with a drop-down when formItems has an "IDIOM"
 * entry, and renders nothing otherwise.
 */
@Composable
fun NewRegisterIdiomListDropdownField(
    formItems: VagasFormItemList,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity? = null,
) {
    // This is remembered with formItems as the key, so the option list follows the current items.
    // The label, hint and error below read the current formItems on every recomposition.
    val formItem = remember(formItems) { mutableStateOf(formItems.getByType("IDIOM")) }

    // Label, hint and error come from this lookup, while the drop-down options come from the
    // remembered formItem.
    formItems.getByType("IDIOM")?.let { idiomItem ->
        VagasTextFieldArea(
            label = stringResource(idiomItem.label),
            hint = stringResource(idiomItem.hint),
            errorHint = idiomItem.errorHintLabel,
            hasError = idiomItem.hasError,
        ) {
            // If the item has no option list, the text area is drawn empty, with no drop-down
            // inside.
            formItem.value?.optionListItem?.let { idiomList ->
                VagasTextFieldDropDownMenu(
                    fieldName = "IDIOM",
                    fieldId = idiomItem.id,
                    placeholder = idiomItem.placeholder,
                    focusManager = focusManager,
                    fieldFocusRequested = fieldFocusRequested,
                    options = idiomList,
                    contentDescription = stringResource(idiomItem.contentDescription),
                    callback = activity as VagasTextFieldCallback
                )
            }
        }
    }

}

/**
 * Generic labelled drop-down that prefers the caller's option list and uses the field's own
 * options when that list is empty.
 */
@Composable
fun NewRegisterComboBoxWithOptions(
    registerFields: VagasFormItem,
    optionItems: SnapshotStateList<OptionItem>,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?
) {
    // Padding is twice the design system's text-field padding, the same as the country and
    // document-type boxes.
    Column(
        modifier = Modifier.padding(LocalVagasDesignSystem.sizes.textFieldPadding * 2),
    ) {
        VagasTextFieldArea(
            stringResource(registerFields.label),
            stringResource(registerFields.hint),
            registerFields.errorHintLabel,
            registerFields.hasError
        ) {
            // An empty list falls back to the field's own options
            optionItems.takeIf { it.isNotEmpty() }.let { dynamicList ->
                val optionList = dynamicList ?: registerFields.optionListItem
                // When neither list is available, the area shows its label and hint with no
                // drop-down.
                optionList?.let {
                    VagasTextFieldDropDownMenu(
                        fieldName = registerFields.fieldType,
                        fieldId = registerFields.id,
                        placeholder = registerFields.placeholder,
                        focusManager = focusManager,
                        fieldFocusRequested = fieldFocusRequested,
                        options = it,
                        contentDescription = stringResource(registerFields.contentDescription),
                        callback = activity as VagasTextFieldCallback
                    )
                }
            }
        }
    }
}

/**
 * Country drop-down that always uses the given list; an empty list still renders a drop-down with
 * no options.
 */
@Composable
fun NewRegisterCountryComboBox(
    registerFields: VagasFormItem,
    optionItems: SnapshotStateList<OptionItem>,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?
) {
    Column(
        modifier = Modifier.padding(LocalVagasDesignSystem.sizes.textFieldPadding * 2),
    ) {
        VagasTextFieldArea(
            stringResource(registerFields.label),
            stringResource(registerFields.hint),
            registerFields.errorHintLabel,
            registerFields.hasError
        ) {
            VagasTextFieldDropDownMenu(
                fieldName = registerFields.fieldType,
                fieldId = registerFields.id,
                placeholder = registerFields.placeholder,
                focusManager = focusManager,
                fieldFocusRequested = fieldFocusRequested,
                options = optionItems,
                contentDescription = stringResource(registerFields.contentDescription),
                callback = activity as VagasTextFieldCallback
            )
        }
    }
}

/**
 * Document-type drop-down whose options are built from DocType entries.
 */
@Composable
fun NewRegisterDocTypesComboBox(
    registerFields: VagasFormItem,
    optionItems: SnapshotStateList<DocType>,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?
) {
    Column(
        modifier = Modifier.padding(LocalVagasDesignSystem.sizes.textFieldPadding * 2),
    ) {
        VagasTextFieldArea(
            stringResource(registerFields.label),
            stringResource(registerFields.hint),
            registerFields.errorHintLabel,
            registerFields.hasError
        ) {
            // Each recomposition maps every DocType to OptionItem(id, name) and wraps the result
            // in a new snapshot list, so the menu gets a fresh list instance each time.
            VagasTextFieldDropDownMenu(
                fieldName = registerFields.fieldType,
                fieldId = registerFields.id,
                placeholder = registerFields.placeholder,
                focusManager = focusManager,
                fieldFocusRequested = fieldFocusRequested,
                options = optionItems.map { OptionItem(it.id, it.name) }.toMutableStateList(),
                contentDescription = stringResource(registerFields.contentDescription),
                callback = activity as VagasTextFieldCallback
            )
        }
    }
}

/**
 * Terms-of-use checkbox with an error area and an info link read from R.string.termo_de_uso_link.
 */
@Composable
fun NewRegisterUseTermsApply(
    checkboxFieldItem: VagasFormItem,
    onTermsCheckedChange: (Boolean) -> Unit,
    activity: NewRegisterInterface.Activity?
) {
    // Starts true, so the error state is shown from first composition; the state is handed to the
    // change handler.
    val showError = remember { mutableStateOf(true) }

    Column {
        VagasTextFieldArea(
            hint = stringResource(checkboxFieldItem.hint),
            errorHint = checkboxFieldItem.errorHintLabel,
            hasError = showError.value,
        ) {
            // Checking the box goes through newRegisterTermsCheckedChange, which receives the
            // caller's callback, the activity, the item and showError. Tapping the info link goes
            // through newRegisterTermsLinkClick.
            VagasCheckBox(
                text = stringResource(checkboxFieldItem.label),
                contentDescription = stringResource(checkboxFieldItem.contentDescription),
                onCheckedChange = newRegisterTermsCheckedChange(
                    onTermsCheckedChange,
                    activity,
                    checkboxFieldItem,
                    showError
                ),
                onInfoClick = newRegisterTermsLinkClick(activity),
                infoLink = stringResource(R.string.termo_de_uso_link),
            )
        }
    }
}

/**
 * Builds the two bottom buttons, confirm and go-to, and hands them to the shared bottom button
 * area in that order.
 */
@Composable
fun NewRegisterButtons(
    blueButtonIsEnabled: Boolean,
    activity: NewRegisterInterface.Activity?,
    onRenderingView: (Boolean) -> Unit
) {
    val buttonList = buildList {
        // Upper-casing with Locale.ROOT makes the label independent of the device locale, and the
        // same upper-cased text is sent to the activity as buttonLabel.
        val buttonLabel = stringResource(R.string.new_register_blue_button_text_label)
            .uppercase(Locale.ROOT)
        // Only the confirm button takes its enabled state from the caller. Its click notifies the
        // activity if present and then always reports onRenderingView(true), even when activity is
        // null.
        add(
            VagasButtonItems(
                type = VagasButtonType.CONFIRM,
                text = buttonLabel,
                color = LocalVagasDesignSystem.colors.bluebuttoncolor,
                textColor = LocalVagasDesignSystem.colors.bluebuttontextcolor,
                isEnabled = blueButtonIsEnabled,
                onClick = {
                    activity?.let { activity ->
                        activity.onButtonClick(
                            VagasButtonType.CONFIRM,
                            buttonLabel = buttonLabel
                        )
                    }
                    onRenderingView(true)
                }
            )
        )

        val whiteButtonLabel = stringResource(R.string.new_register_white_button_text_label)
            .uppercase(Locale.ROOT)
        // The go-to button adds a border colour and, like confirm, reports onRenderingView(true)
        // after notifying the activity.
        add(
            VagasButtonItems(
                type = VagasButtonType.GO_TO,
                text = whiteButtonLabel,
                color = LocalVagasDesignSystem.colors.whitebuttoncolor,
                textColor = LocalVagasDesignSystem.colors.whitebuttontextcolor,
                textBorder = LocalVagasDesignSystem.colors.borderfield,
                onClick = {
                    activity?.let { activity ->
                        activity.onButtonClick(
                            VagasButtonType.GO_TO,
                            buttonLabel = whiteButtonLabel
                        )
                    }
                    onRenderingView(true)
                }
            )
        )
    }

    // The list is passed in build order, confirm first, with hasSpacer set.
    VagasBottomButtonsArea(
        buttonItems = buttonList,
        hasSpacer = true
    )
}
