/*
 * Lists the job search tags; each constant carries the string resource id of its label text, in
 * declaration order.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import br.com.lanlelin.jaya.vagas.R

enum class TabsJobEvents(val textId: Int) {
    RECEPTIONIST(R.string.search_receptionist),
    NURSE(R.string.search_nurse),
    HUMAN_RESOURCES(R.string.human_resources),
    ADMINISTRATIVE_ASSISTANT(R.string.administrative_assistant),
    CLERK(R.string.search_clerk)
}
