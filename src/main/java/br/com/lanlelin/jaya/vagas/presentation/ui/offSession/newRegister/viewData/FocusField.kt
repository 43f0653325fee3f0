/*
 * Wraps a single integer id of a form field as an immutable value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

data class FocusField(val id: Int)
