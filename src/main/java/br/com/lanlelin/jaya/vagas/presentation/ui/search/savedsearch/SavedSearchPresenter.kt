/*
 * Loads and deletes the user's job alerts for SavedSearchFragment. It reloads whenever rxBus
 * announces that a search was saved or deleted. Requests use the session's authorization token and
 * report to the fragment, which is held only between onTakeView and detachView. A successful
 * delete removes the row locally and then sends DELETE_SEARCH_SUCCESS, one of the events this
 * presenter reloads on.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.domain.responseModels.SavedSearchsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SavedSearchsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import io.reactivex.disposables.Disposable

/**
 * The user's saved searches (job alerts): listing them, deleting one, and reloading when a search
 * is saved or deleted elsewhere.
 */
class SavedSearchPresenter(
    private val rxBus: RxBus,
    private val savedSearchsUseCase: SavedSearchsUseCase,
    private val deleteSearchUseCase: DeleteSearchUseCase
) : SessionPresenter() {

    private var savedSearchView: SavedSearchFragment? = null
    private var busSubscriber: Disposable? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Any view other than SavedSearchFragment fails this cast.
        savedSearchView = view as SavedSearchFragment
        // The subscription lasts one attachment, because detachView disposes it.
        if (busSubscriber == null) busSubscriber = rxBus.subscribe(BusObserverData::class.java) {
            if (it.type == ObserverTypes.SAVE_SEARCH_SUCCESS || it.type == ObserverTypes.DELETE_SEARCH_SUCCESS) getSavedSearchs()
        }
    }

    override fun detachView() {
        rxBus.dispose(busSubscriber)
        busSubscriber = null
        savedSearchView = null
        super.detachView()
    }

    fun getSavedSearchs() {
        // One method serves the first load, the retry button and the reloads triggered by the bus.
        savedSearchView?.showLoading()
        addNewSingleDisposable(savedSearchsUseCase.getSavedSearchs(sessionManager.getTokenAuthorization())) {
            object : DefaultNewSingleObserver<Any>(savedSearchView, this@SavedSearchPresenter, null) {
                override fun onSuccess(response: Any) {
                    // Any other response type counts as a failure and shows the retry view.
                    if (response is SavedSearchsResponse) savedSearchView?.showSavedSearchs(response.savedSearchs)
                    else savedSearchView?.showRetryView()
                }

                /**
                 * super is not called here; a failed load only shows the retry view.
                 */
                override fun onError(e: Throwable) {
                    savedSearchView?.showRetryView()
                }
            }
        }
    }

    fun deleteSavedSearch(savedSearch: SavedSearch) {
        addNewSingleDisposable(deleteSearchUseCase.deleteSearch(sessionManager.getTokenAuthorization(), savedSearch)) {
            object : DefaultNewSingleObserver<Any>(savedSearchView, this@SavedSearchPresenter, null) {
                override fun onSuccess(response: Any) {
                    if (response is SavedSearch) {
                        // The row is removed using the object passed in, not the response.
                        savedSearchView?.removeSavedSearch(savedSearch)
                        rxBus.send(BusObserverData(ObserverTypes.DELETE_SEARCH_SUCCESS, savedSearch))
                    } else savedSearchView?.failedDeleteSavedSearch(savedSearch)
                }

                override fun onError(e: Throwable) {
                    savedSearchView?.failedDeleteSavedSearch(savedSearch)
                }
            }
        }
    }
}
