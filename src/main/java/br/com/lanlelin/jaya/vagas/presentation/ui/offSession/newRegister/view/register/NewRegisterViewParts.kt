/*
 * Parts of the Compose registration screen: plain lambdas for taps, the terms checkbox and the
 * terms link, and composables for the intro, the form and the refugee note. The form reads state
 * owned by the caller: the selected nationality, the section visibility flags, the spacer height,
 * the form items and the option lists. It writes back to isBrazilian, isTransitionFinished,
 * showRefugeeDialog, isTermsChecked and needToRenderingView. Field events go to the
 * NewRegisterInterface.Activity, which may be null; the activity calls made in this file are then
 * skipped.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.register

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHelper
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasTextLink
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasTitleText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItemList
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A tap outside the fields drops the focus and the keyboard.
 */
fun newRegisterViewTapHandler(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?): (Offset) -> Unit = {
    focusManager.clearFocus()
    keyboardController?.hide()
}

/**
 * A tap outside the refugee dialog closes it.
 */
fun newRegisterRefugeeTapHandler(focusManager: FocusManager, showRefugeeDialog: MutableState<Boolean>): (Offset) -> Unit = {
    focusManager.clearFocus()
    showRefugeeDialog.value = false
}

/**
 * Ticking the terms clears their error and passes the choice on as a form value.
 */
fun newRegisterTermsCheckedChange(
    onTermsCheckedChange: (Boolean) -> Unit,
    activity: NewRegisterInterface.Activity?,
    checkboxFieldItem: VagasFormItem,
    showError: MutableState<Boolean>
): (Boolean) -> Unit = { checked ->
    showError.value = !checked
    onTermsCheckedChange(checked)
    activity?.onApplyTermsChecked(VagasSaveFieldItem(checkboxFieldItem.fieldType, checkboxFieldItem.id, checked.toString()))
}

/**
 * Returns a lambda that opens the terms through the activity. It does nothing when the activity is
 * null.
 */
fun newRegisterTermsLinkClick(activity: NewRegisterInterface.Activity?): () -> Unit = { activity?.showTerms() }

@Composable
fun newRegisterViewHeader(padding: Dp) {
    // The intro text is cut off at three lines.
    VagasText(modifier = Modifier.fillMaxWidth().padding(padding), text = stringResource(R.string.ui_new_register_intro), maxLines = 3)
}

/**
 * The form: e-mail and password, the Brazilian (CPF) or foreign (country and document) part, the
 * language, the terms and the buttons; register is enabled once the terms are accepted.
 */
@Composable
fun newRegisterViewFields(
    helper: TapJackingHelper?,
    focusManager: FocusManager,
    fieldFocusRequested: MutableStateFlow<FocusField>,
    activity: NewRegisterInterface.Activity?,
    isLocalVisible: Boolean,
    isForeignVisible: Boolean,
    spacerHeight: State<Dp>,
    keyboardController: SoftwareKeyboardController?,
    formListItems: State<VagasFormItemList>,
    countryOptions: SnapshotStateList<OptionItem>,
    docTypeList: State<SnapshotStateList<DocType>>,
    showRefugeeDialog: MutableState<Boolean>,
    isBrazilian: MutableState<Boolean>,
    isTransitionFinished: MutableState<Boolean>,
    padding: Dp,
    isTermsChecked: MutableState<Boolean>,
    needToRenderingView: MutableState<Boolean>
) {
    // Read once so every child in this composition sees the same item list. A new value in
    // formListItems recomposes the whole form.
    val formItems = formListItems.value
    Column {
        // Rendered above the nationality choice, whichever mode is selected.
        NewRegisterPrimaryFieldsContent(formItems, helper, focusManager, fieldFocusRequested, activity)
        Row(modifier = Modifier.padding(start = padding, end = padding)) {
            // Two equal-width buttons come from one list of (brazilian, label) pairs. A tap first
            // drops focus and the keyboard by invoking the tap handler with Offset.Zero. It then
            // sets isBrazilian to that button's value and isTransitionFinished to true.
            listOf(true to R.string.ui_new_register_brazilian, false to R.string.ui_new_register_foreign).forEach { (brazilian, label) ->
                TextButton(modifier = Modifier.weight(1f), onClick = {
                    newRegisterViewTapHandler(focusManager, keyboardController)(Offset.Zero)
                    isBrazilian.value = brazilian
                    isTransitionFinished.value = true
                }) {
                    // The selected mode's label is blue and the other grey. With isBrazilian true,
                    // the Brazilian label is blue and the foreign one grey.
                    VagasText(modifier = null, text = stringResource(label),
                        color = if (isBrazilian.value == brazilian) LocalVagasDesignSystem.colors.blue else LocalVagasDesignSystem.colors.grey)
                }
            }
        }
        // The gap below the choice comes from state, so the caller can change it without
        // rebuilding the form.
        Spacer(Modifier.height(spacerHeight.value))
        // The sections follow the isLocalVisible and isForeignVisible parameters, not isBrazilian
        // directly, so the caller decides when each one appears.
        if (isLocalVisible) NewRegisterIsBrazilianContent(formItems, focusManager, fieldFocusRequested, activity)
        // The trailing lambda sets showRefugeeDialog to true. The foreign section decides when to
        // call it.
        if (isForeignVisible) NewRegisterIsForeignContent(formItems, countryOptions, docTypeList.value, focusManager, fieldFocusRequested, activity) {
            showRefugeeDialog.value = true
        }
        // The language dropdown appears in both modes.
        NewRegisterIdiomListDropdownField(formItems, focusManager, fieldFocusRequested, activity)
        // The terms row appears only when the form holds an item of type TERMS_APPLY. Its checkbox
        // writes into isTermsChecked.
        formItems.getByType("TERMS_APPLY")?.let { terms ->
            NewRegisterUseTermsApply(terms, { isTermsChecked.value = it }, activity)
        }
        // isTermsChecked is passed to the buttons. The last lambda stores the Boolean it receives
        // in needToRenderingView.
        NewRegisterButtons(isTermsChecked.value, activity) { needToRenderingView.value = it }
    }
}

/**
 * The note on registering as a refugee or migrant, with a link to learn more and a close button.
 */
@Composable
fun NewRegisterRefugeesView(modifier: Modifier, focusManager: FocusManager, onLinkClick: () -> Unit, onClose: () -> Unit) {
    // Spans the full width on the theme's background color.
    Column(modifier = modifier.fillMaxWidth().background(LocalVagasDesignSystem.colors.background)) {
        VagasTitleText(stringResource(R.string.ui_new_register_refugees_title))
        // The body text may wrap to ten lines before it is cut off.
        VagasText(modifier = null, text = stringResource(R.string.ui_new_register_refugees_text), maxLines = 10)
        VagasTextLink(stringResource(R.string.ui_new_register_refugees_link), onLinkClick, LocalVagasDesignSystem.typography.vagasTextFieldStyleBlack)
        // Closing clears focus before onClose runs, so no field keeps focus once the note goes
        // away.
        VagasTextLink(stringResource(R.string.ui_new_register_refugees_close), {
            focusManager.clearFocus()
            onClose()
        }, LocalVagasDesignSystem.typography.vagasTextFieldStyleBlack)
    }
}
