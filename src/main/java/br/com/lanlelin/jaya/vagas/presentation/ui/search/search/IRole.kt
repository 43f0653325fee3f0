package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

/**
 * The role list used by the search suggestions, refreshed from the API at most once a day.
 */
interface IRole {
    interface Presenter {
        fun verifyData()
        fun startWorkerThreadDatabase()
    }
}
