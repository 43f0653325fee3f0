package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

data class VagasFormItem(
    var fieldType: String,
    var fieldStyle: VagasFieldStyle,
    var id: Int,
    var label: Int,
    var value: String,
    var placeholder: Int = 0,
    var hint: Int,
    var contentDescription: Int,
    var writeErrorHint: Int,
    var hasError: Boolean = false,
    var optionListItem: SnapshotStateList<OptionItem>? = SnapshotStateList()
) {

    /**
     * Stays empty until setErrorHintLabel is called.
     */
    private var _errorHintLabel: String = ""
    val errorHintLabel: String
        get() = _errorHintLabel

    /**
     * Non-empty error text is shown as given. Null or empty text falls back to the writeErrorHint
     * resource, so that id must be valid whenever no text is passed.
     */
    fun setErrorHintLabel(
        returnedError: String? = "",
        context: Context,
    ) = when (returnedError?.isNotEmpty()) {
        true -> _errorHintLabel = returnedError
        false, null -> _errorHintLabel = context.getString(writeErrorHint)
    }

}
