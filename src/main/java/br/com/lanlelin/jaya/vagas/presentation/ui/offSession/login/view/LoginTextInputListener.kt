package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view

import br.com.lanlelin.jaya.vagas.presentation.components.conventional.textwatcher.TextWatcherListener

/**
 * Told when a login field's text changed or the autofill service filled it.
 */
interface LoginTextInputListener : TextWatcherListener {
    fun onAutoFill()
}
