package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

/**
 * The texts of a logged-out tab's register prompt.
 */
interface ICommonMenuItens {
    fun getCommonHeaderTitle(): String

    fun getCommonTitle(): String

    fun getCommonMessage(): String
}
