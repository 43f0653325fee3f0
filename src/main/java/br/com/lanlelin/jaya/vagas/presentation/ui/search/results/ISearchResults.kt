/*
 * The contract between the search results screen and its presenter. The presenter loads pages of
 * jobs and saves or deletes the search as an alert. The view builds, extends or empties the list,
 * shows the full-screen or footer spinner, and reflects whether the search is saved.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface ISearchResults {
    interface View : ISession.View {
        fun startNewSearch()
        fun addMoreItems(searchResultsList: SearchResultsList, previousTotalItems: Int)
        fun buildInitialItems(searchResultsList: SearchResultsList)
        fun showHeader(totalItems: Int)
        fun updateHeader(totalItems: Int, searchOrder: SearchOrder)
        fun updateJobItem(job: Job)
        fun continuePagination()
        fun showEmptyView()
        fun hideEmptyView()
        fun showLoading()
        fun hideLoading()
        fun showFooterLoading()
        /**
         * The presenter passes the number of jobs held after the page was handled, and isError
         * true when the request failed.
         */
        fun hideFooterLoading(currentSize: Int, isError: Boolean)
        fun enableNotifications()
        fun disableNotifications()
        fun failedDeleteSavedSearch()
        fun successSavedSearch()
        fun failedSavedSearch()
        fun disableNotificationsIfNeeded(data: Any)
    }

    interface Presenter {
        /**
         * False loads the first page under the full-screen spinner; true asks for the next page
         * under the footer spinner.
         */
        fun getMoreJobs(isPagination: Boolean = false)
        fun saveSearch()
        fun deleteSearch()
    }
}
