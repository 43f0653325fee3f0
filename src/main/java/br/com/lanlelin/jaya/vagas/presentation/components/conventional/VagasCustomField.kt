package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A labelled text field (TextInputLayout around a TextInputEditText) that shows validation errors
 * below the text.
 */
class VagasCustomField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private val textInputLayout = TextInputLayout(context)
    val textInputEditText = TextInputEditText(textInputLayout.context)

    init {
        orientation = VERTICAL
        textInputLayout.addView(textInputEditText)
        addView(textInputLayout)
    }

    fun buildError(message: String) {
        textInputLayout.error = message
    }

    fun clearErrorWithoutFocus() {
        textInputLayout.error = null
    }

    /**
     * Clears the error and puts the cursor back in the field.
     */
    fun clearError() {
        clearErrorWithoutFocus()
        textInputEditText.requestFocus()
    }

    fun clearMessage() {
        textInputLayout.helperText = null
    }
}
