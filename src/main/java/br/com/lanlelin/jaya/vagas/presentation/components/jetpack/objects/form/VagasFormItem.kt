/*
 * Holds one form field's metadata and current value. Its error flag and error text are Compose
 * state, so a field redraws as soon as validation changes them. Error text comes from a
 * caller-supplied message or, failing that, from the field's own string resource.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

class VagasFormItem(
    var fieldType: String,
    var fieldStyle: VagasFieldStyle,
    var id: Int,
    var label: Int,
    var value: String,
    var placeholder: Int = 0,
    var hint: Int,
    var contentDescription: Int,
    var writeErrorHint: Int,
    hasError: Boolean = false,
    var optionListItem: SnapshotStateList<OptionItem>? = SnapshotStateList()
) {

    /** Compose state, so a field shows its error as soon as a check sets it. */
    var hasError by mutableStateOf(hasError)

    /**
     * Only setErrorHintLabel writes this, and it starts as an empty string.
     */
    private var _errorHintLabel by mutableStateOf("")
    val errorHintLabel: String
        get() = _errorHintLabel

    /**
     * If "Invalid" is passed, it is shown. A null or empty value, including the default, falls
     * back to getString(writeErrorHint).
     */
    fun setErrorHintLabel(
        returnedError: String? = "",
        context: Context,
    ) = when (returnedError?.isNotEmpty()) {
        // This branch runs only when the message is non-null and non-empty.
        true -> _errorHintLabel = returnedError
        false, null -> _errorHintLabel = context.getString(writeErrorHint)
    }

}
