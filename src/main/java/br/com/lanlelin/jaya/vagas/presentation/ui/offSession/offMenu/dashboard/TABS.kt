/*
 * Lists the two dashboard tabs; each ordinal is that tab's pager page index.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard

enum class TABS {
    COMMON_SEARCH, JOB_SEARCH
}
