/*
 * Pairs a document string with an idiom string as one immutable value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

data class DupProfile(val document: String, val idiom: String)
