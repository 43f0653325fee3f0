/*
 * Lists the common search tags; each constant carries the string resource id of its label text.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import br.com.lanlelin.jaya.vagas.R

enum class TabsCommonEvents(val textId: Int) {
    TRAINEE(R.string.search_trainee),
    TEMPORARY(R.string.search_temp),
    PCD(R.string.search_pcd)

}
