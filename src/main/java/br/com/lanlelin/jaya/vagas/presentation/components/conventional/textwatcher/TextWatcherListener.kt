/*
 * Declares a single no-argument callback meant to run after text changes.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.textwatcher

interface TextWatcherListener {
    fun onAfterTextChanged()
}
