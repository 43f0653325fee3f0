package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * Recent searches, kept in the local database and in the user's account.
 */
interface IRecents {
    interface View : IBaseView {
        fun buildRecentsList(recents: List<RecentSearch>, isStateSaved: Boolean = false)
    }

    interface Presenter {
        fun getRecentsSearchs(isStateSaved: Boolean)
        fun resetRecentsSearchs()
        fun saveRecentSearch(recentSearch: RecentSearch)
        fun thereAreRecentSearches(): Boolean
    }
}
