package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

/**
 * Receives the string id of the search tag tapped in a logged-out dashboard tab.
 */
interface TabTagListener {
    fun tabTagClickResults(tabEventId: Int)
}
