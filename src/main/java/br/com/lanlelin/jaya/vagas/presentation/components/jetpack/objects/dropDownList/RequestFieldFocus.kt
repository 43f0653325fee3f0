/*
 * Suspends forever while collecting focus requests, and focuses this field whenever a request
 * carries its id.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.ui.focus.FocusRequester

import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField

import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun requestFieldFocus(
    fieldFocusRequested: MutableStateFlow<FocusField>,
    fieldId: Int,
    focusRequester: FocusRequester
): Nothing = fieldFocusRequested.collect {
    // A StateFlow emits its current value first, so a request that already matches focuses the
    // field as soon as collection starts.
    if (fieldId == it.id) {
        focusRequester.requestFocus()
    }
}
