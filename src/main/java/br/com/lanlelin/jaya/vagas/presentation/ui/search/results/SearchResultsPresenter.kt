/*
 * Runs one job search for the results screen. getMoreJobs asks the use case for the page after
 * jobsResponse.page, and JobsSubscriber passes the reply to showJobs. showJobs copies the paging
 * counters and facets into the single long-lived jobsResponse and tells the view to build, extend
 * or empty the list. isLoading lets only one page request run at a time. Saving and deleting the
 * search as an alert go through their own use cases and announce success on rxBus, and this
 * presenter also listens for DELETE_SEARCH_SUCCESS. The loaded jobs can be written to persistence
 * and read back to rebuild the state.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobsResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.SaveSearchResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SaveSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SearchResultsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import io.reactivex.disposables.Disposable

/**
 * One search: the filter, the pages loaded so far (kept in the one list object the adapter shows)
 * and the saved search (job alert) it may be.
 */
class SearchResultsPresenter(
    private val searchResultsUseCase: SearchResultsUseCase,
    private val saveSearchUseCase: SaveSearchUseCase,
    private val deleteSearchUseCase: DeleteSearchUseCase,
    private val rxBus: RxBus
) : SessionPresenter(), ISearchResults.Presenter {

    /**
     * The criteria sent with every page request; searchOrder and updateSearchOrder read and write
     * its order.
     */
    var filter = Filter()
    var savedSearch: SavedSearch? = null
    /**
     * Facets kept from an earlier search; needUsePreviousFacets is true only while some filter
     * criterion is set and these are not empty.
     */
    var previousFacets = Facets()
    /**
     * Never replaced, only changed in place, so paging counters and facets stay in this one object
     * across pages, clears and recovery.
     */
    val jobsResponse = JobsResponse()
    val jobsListSize get() = jobsResponse.viewResultsList.jobList.size

    private var resultsView: ISearchResults.View? = null
    /**
     * Set when a page request starts; reset on success, error, clearJobsResponse and detachView.
     */
    private var isLoading = false
    /**
     * Survives detachView, so the subscription outlives a re-created view; only detach() disposes
     * it.
     */
    private var busSubscriber: Disposable? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        resultsView = view as ISearchResults.View
        // Subscribes only on the first attachment; later calls keep the existing subscription.
        if (busSubscriber == null) busSubscriber = rxBus.subscribe(BusObserverData::class.java) {
            // A deletion announced by any sender, this presenter's deleteSearch included, reaches
            // the view with the deleted SavedSearch so it can decide whether it matches.
            if (it.type == ObserverTypes.DELETE_SEARCH_SUCCESS && it.data != null) resultsView?.disableNotificationsIfNeeded(it.data)
        }
    }

    override fun detachView() {
        resultsView = null
        // Reset so that after the view returns, the next getMoreJobs is not refused by the guard.
        isLoading = false
        super.detachView()
    }

    /**
     * Separate from detachView: unless this is called, the bus subscription stays alive.
     */
    fun detach() {
        rxBus.dispose(busSubscriber)
        busSubscriber = null
    }

    fun isEmptyList() = jobsResponse.viewResultsList.resultsList.isEmpty()

    /**
     * True when no criterion is set; input, place and searchOrder are not checked.
     */
    fun filterIsEmpty() = filter.locals.isEmpty() && filter.benefits.isEmpty() && filter.areas.isEmpty() &&
            filter.levels.isEmpty() && filter.hiringTypes.isEmpty() && filter.isPCD == null && filter.isPET == null

    /**
     * Page is 0 after a clear, so any positive totalPages allows a request; page 3 of 3 gives
     * false.
     */
    fun hasPagination() = jobsResponse.page < jobsResponse.totalPages

    fun searchOrder() = filter.searchOrder

    fun updateSearchOrder(searchOrder: SearchOrder) {
        filter.searchOrder = searchOrder
    }

    fun facets() = jobsResponse.facets

    fun needUsePreviousFacets() = !filterIsEmpty() && !previousFacets.isEmpty()

    fun isThereSavedSearch() = savedSearch != null

    fun resetSavedSearch() {
        savedSearch = null
    }

    /**
     * Compares ids only; gives false when data is not a SavedSearch.
     */
    fun isSameSavedSearch(data: Any) = data is SavedSearch && data.id == savedSearch?.id

    /**
     * After this, the next getMoreJobs requests page 1; totalPages, totalItems and facets keep
     * their old values.
     */
    fun clearJobsResponse() {
        jobsResponse.viewResultsList.resultsList.clear()
        jobsResponse.page = 0
        isLoading = false
    }

    override fun getMoreJobs(isPagination: Boolean) {
        // Drops the call while a request is running, and drops pagination once the last page is
        // loaded; a first-page load is never refused by the page count.
        if (isLoading || (isPagination && !hasPagination())) return
        isLoading = true
        if (isPagination) resultsView?.showFooterLoading() else resultsView?.showLoading()
        // Asks for page + 1: 0 after a clear gives 1, and 2 gives 3.
        addNewSingleDisposable(searchResultsUseCase.getJobs(sessionManager.getToken(), filter, jobsResponse.page + 1)) {
            JobsSubscriber(isPagination)
        }
    }

    /**
     * Inner so it can reset isLoading and call showJobs; it carries the request's isPagination to
     * endLoading.
     */
    private inner class JobsSubscriber(private val isPagination: Boolean) : DefaultNewSingleObserver<Any>(resultsView, this@SearchResultsPresenter, null) {
        override fun onSuccess(response: Any) {
            isLoading = false
            when (response) {
                is JobsResponse -> showJobs(response, isPagination)
                is ErrorBody -> {
                    endLoading(isPagination, true)
                    handleFailedResponse(response)
                }
            }
        }

        override fun onError(e: Throwable) {
            isLoading = false
            endLoading(isPagination, true)
            // The spinner is hidden before the base error handling runs.
            super.onError(e)
        }
    }

    private fun showJobs(response: JobsResponse, isPagination: Boolean) {
        // Counted before the new page is handled, so the view knows where the appended rows start.
        val previousTotalItems = jobsResponse.viewResultsList.getCount()
        // Only counters and facets are copied here; the rows reach the view through
        // response.viewResultsList.
        jobsResponse.page = response.page
        jobsResponse.totalPages = response.totalPages
        jobsResponse.totalItems = response.totalItems
        jobsResponse.facets = response.facets
        // Pagination always appends, even an empty page; the empty view appears only for a first
        // page with no jobs.
        if (isPagination) {
            resultsView?.addMoreItems(response.viewResultsList, previousTotalItems)
        } else if (response.viewResultsList.jobList.isEmpty()) {
            resultsView?.showEmptyView()
        } else {
            resultsView?.hideEmptyView()
            resultsView?.showHeader(response.totalItems)
            resultsView?.buildInitialItems(response.viewResultsList)
        }
        endLoading(isPagination, false)
    }

    private fun endLoading(isPagination: Boolean, isError: Boolean) {
        // jobsListSize is read after the view has handled the page, so it includes the new rows.
        if (isPagination) resultsView?.hideFooterLoading(jobsListSize, isError) else resultsView?.hideLoading()
    }

    override fun saveSearch() {
        addNewSingleDisposable(saveSearchUseCase.saveSearch(sessionManager.getToken(), filter)) {
            object : DefaultNewSingleObserver<Any>(resultsView, this@SearchResultsPresenter, null) {
                override fun onSuccess(response: Any) {
                    if (response is SaveSearchResponse) {
                        // Kept so that deleteSearch can later remove this same alert.
                        savedSearch = response.saveSearchResult
                        resultsView?.successSavedSearch()
                        // Announced so that listeners such as the saved-search list reload.
                        rxBus.send(BusObserverData(ObserverTypes.SAVE_SEARCH_SUCCESS, response.saveSearchResult))
                    } else {
                        resultsView?.failedSavedSearch()
                    }
                }
            }
        }
    }

    override fun deleteSearch() {
        // Nothing to delete when this search was never saved.
        val search = savedSearch ?: return
        addNewSingleDisposable(deleteSearchUseCase.deleteSearch(sessionManager.getToken(), search)) {
            object : DefaultNewSingleObserver<Any>(resultsView, this@SearchResultsPresenter, null) {
                override fun onSuccess(response: Any) {
                    if (response is SavedSearch) {
                        // The view is not called directly on success; the DELETE_SEARCH_SUCCESS
                        // event sent next is the one this presenter's subscription turns into
                        // disableNotificationsIfNeeded.
                        savedSearch = null
                        rxBus.send(BusObserverData(ObserverTypes.DELETE_SEARCH_SUCCESS, response))
                    } else {
                        resultsView?.failedDeleteSavedSearch()
                    }
                }
            }
        }
    }

    fun saveJobsResponseInFile() {
        // Only Job rows are saved; other row types in resultsList are left out.
        val jobs = jobsResponse.viewResultsList.resultsList.filterIsInstance<Job>().toMutableList()
        // Stored under the JobsResults class name, the same key recoveryJobsResponse reads.
        persistence.save(JobsResults::class.java.name,
            JobsResults(jobsResponse.totalItems, jobsResponse.totalPages, jobsResponse.page, jobs, jobsResponse.facets))
    }

    fun recoveryJobsResponse() {
        // When nothing was stored, the current state is left untouched.
        persistence.retrieve(JobsResults::class.java.name, JobsResults::class.java)?.let { results ->
            clearJobsResponse()
            jobsResponse.page = results.currentPage
            jobsResponse.totalPages = results.totalPages
            jobsResponse.totalItems = results.quantity
            // A stored null facets becomes an empty Facets.
            jobsResponse.facets = results.facets ?: Facets()
            // hasPagination is evaluated after page and totalPages are restored, so the rebuilt
            // list knows whether more pages follow.
            jobsResponse.viewResultsList.buildList(results.ads, hasPagination())
        }
    }
}
