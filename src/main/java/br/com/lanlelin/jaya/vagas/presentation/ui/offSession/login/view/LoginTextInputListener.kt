package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view

/**
 * Told when a login field's text changed or the autofill service filled it.
 */
interface LoginTextInputListener {
    fun onAfterTextChanged()

    fun onAutoFill()
}
