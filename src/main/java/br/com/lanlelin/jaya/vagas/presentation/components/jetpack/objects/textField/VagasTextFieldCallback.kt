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
}
