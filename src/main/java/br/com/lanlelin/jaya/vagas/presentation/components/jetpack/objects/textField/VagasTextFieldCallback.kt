package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem

/**
 * Interface to notify when a textField had its value set or was selected.
 */
interface VagasTextFieldCallback {

    /**
     * It is called when the textField is clicked.
     */
    fun onTextFieldClick()

    /**
     * It is called when the textField value changes.
     */
    fun onTextFieldValueChange(fieldItems: VagasSaveFieldItem)

    /**
     * Accepts text of at most maxLength characters.
     */
    fun validateMaxLength(text: String, fieldId: Int, maxLength: Int): Boolean =
        text.length <= maxLength

    /**
     * Accepts an edit that changes the text; moving the cursor alone is no change.
     */
    fun validateTextChanged(previousText: String, text: String, fieldId: Int): Boolean =
        text != previousText

    /**
     * Accepts at most the 11 digits of a CPF; the field shows the dots and dash itself.
     */
    fun validateCpfMaxLength(text: String, fieldId: Int): Boolean = text.length <= 11

    /**
     * Accepts a CPF edit that leaves digits only.
     */
    fun validateInvertedTextChanged(previousText: String, text: String, fieldId: Int): Boolean =
        text.all { it.isDigit() }

    /**
     * Reports the accepted text as the field's new value.
     */
    fun onTextChanged(fieldName: String, fieldId: Int, text: String) =
        onTextFieldValueChange(VagasSaveFieldItem(fieldName, fieldId, text))

    fun onCPFChanged(fieldName: String, fieldId: Int, text: String, length: Int) =
        onTextFieldValueChange(VagasSaveFieldItem(fieldName, fieldId, text))
}
