/*
 * Drives the location search box. Each change of the query goes through searchLocal, which either
 * asks the API for locals matching the first minCharsCountToSearch characters or filters the raw
 * list that is already loaded. Responses reach the inner subscriber, which fills LocalViewModel
 * and tells the view whether to show results or an empty message. requestIsInProgress stops
 * requests from overlapping, and typing during a request sets a flag so that one more request is
 * sent when the current one finishes. The views are null until attached and again after
 * detachView, so any callback made while detached is dropped.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context

import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetLocalRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.LocalsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.LocalUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

class LocalPresenter(private val localUseCase: LocalUseCase, val localViewModel: LocalViewModel) : SessionPresenter(), ILocal.Presenter {

    private var view: ILocal.View? = null
    private var activityView: ILocal.ActivityView? = null

    /**
     * Cached observer, reused across requests until it is disposed.
     */
    private var localSubscriber: GetLocalResponseSubscriber? = null

    private var strSearch: String = ""
    /**
     * Holds the query from before the latest keystroke; mainStringWasChanged compares its prefix
     * with strSearch.
     */
    private var lastStrSearched: String = ""

    private var requestIsInProgress: Boolean = false
    /**
     * Set when the query changes during a request in a way that needs new API data; the success
     * handler reads it to send one follow-up request.
     */
    private var localStrSearchWasChangedDuringARequest: Boolean = false

    private var mDbWorkerThread: DbWorkerThread? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)

        this.view = view as ILocal.View
    }

    override fun onTakeActivityView(view: ILocal.ActivityView) {
        super.onTakeView(view)

        this.activityView = view
    }

    override fun searchLocal(localStr: String) {
        // Text that matches an autocomplete suggestion is ignored, so picking a suggestion does
        // not start a search.
        if (!LocalAutoCompleteSuggestions.isASuggestionValue(localStr.trim(), context)) {

            // The previous query must be kept before strSearch is overwritten, or the prefix
            // comparison would always see no change.
            lastStrSearched = strSearch.trim().lowercase()

            strSearch = localStr.trim().lowercase()

            // Whitespace is not counted, so "a b" has 2 characters, fewer than 3; it clears the
            // raw data and the results and sends no request.
            if (strSearch.filterNot { it.isWhitespace() }.length < localViewModel.minCharsCountToSearch) {
                resetLocalSearch()
                return
            }

            if (strSearch.isEmpty()) {
                resetLocales()
            }

            // With no request running, a changed prefix goes to the API and a kept prefix is
            // filtered locally; during a request it only records whether another call is needed.
            if (!requestIsInProgress) {
                if (mainStringWasChanged()) {
                    requestLocalResultsFromApi(strSearch)
                } else {
                    filterLocales()
                }
            } else {
                view?.showWaitMessage()
                localStrSearchWasChangedDuringARequest = localRequestNeedToBeCalled()
            }

        }
    }

    private fun requestLocalResultsFromApi(localStr: String) {
        // Clearing the raw list first makes mainStringWasChanged report a change until the
        // response fills the list again.
        resetLocalSearch()

        view?.showWaitMessage()

        requestIsInProgress = true

        // Only the prefix is sent, e.g. "curitiba" becomes "cur", and the rest is filtered on the
        // client; searchLocal guarantees at least 3 characters, so substring cannot run past the
        // end.
        val minSearchStr = localStr.substring(0, localViewModel.minCharsCountToSearch)

        getLocalsFromAPI(minSearchStr)
    }

    override fun resetLocalSearch() {
        localViewModel.resetLocalSearch()
    }

    override fun bringSuggestions(context: Context) {

        for (suggestions in LocalAutoCompleteSuggestions.values()) {
            localViewModel.addSuggestion(suggestions, context)
        }
    }

    private fun resetLocales() {
        localViewModel.cleanData()
    }

    /**
     * A follow-up request is needed when no raw data is loaded or when the three-character prefix
     * differs from the last one.
     */
    private fun localRequestNeedToBeCalled(): Boolean {
        if (strSearch.isEmpty()) return false

        if (strSearch.length < localViewModel.minCharsCountToSearch) {
            resetLocales()

            return false
        } else {
            return localViewModel.localListRaw.isEmpty() || mainStringWasChanged()
        }
    }

    private fun mainStringWasChanged(): Boolean {
        // With no data or a short previous query there is nothing to reuse, so the answer is a
        // change.
        if (localViewModel.localListRaw.isEmpty() || lastStrSearched.length < localViewModel.minCharsCountToSearch) {
            return true
        }

        val mainStr = strSearch.subSequence(0, localViewModel.minCharsCountToSearch)
        val backupStr = lastStrSearched.subSequence(0, localViewModel.minCharsCountToSearch)

        // Both prefixes are the same length, so this is an equality test: last "cur" and now
        // "curi" give false and local filtering, while now "cam" gives true.
        val stringContainsTheMainStr = mainStr.contains(backupStr)

        return strSearch.length < localViewModel.minCharsCountToSearch || !stringContainsTheMainStr
    }

    private fun filterLocales() {
        if (strSearch.isEmpty()) {
            view?.showNonContentMessage()
        } else {
            // Clearing first removes any INFO row, so hasNotAInfoContent lets filterAndOrderData
            // rebuild the list.
            localViewModel.cleanData()

            localViewModel.filterAndOrderData(strSearch, context)

            if (localViewModel.localList.isNullOrEmpty()) {
                view?.showNonContentMessage()
            } else {
                view?.showFilterResults()
            }
        }
    }

    override fun detachView() {
        mDbWorkerThread?.quit()

        view = null
        activityView = null

        super.detachView()
    }

    private fun getLocalsFromAPI(localeStr: String) {
        // The request carries the session token and the prefix; the result goes to the observer
        // from getLocalSubscriber.
        addNewSingleDisposable(localUseCase.getLocals(GetLocalRequest(
                sessionManager.getToken(), localeStr
        ))) { getLocalSubscriber() }
    }

    override fun saveLocal(local: LocalViewData?) {
        // Saved only while logged in, and always under the class name, so each save replaces the
        // previous one; retrieveLocal reads the same key.
        if (sessionManager.isLogged()) {
            persistence.save(LocalViewData::class.java.name, local)
        }
    }

    override fun retrieveLocal(): LocalViewData? {
        return persistence.retrieve(LocalViewData::class.java.name, LocalViewData::class.java)
    }

    ////////////////////////////////////////
    // Response Single
    ////////////////////////////////////////
    private fun getLocalSubscriber(): GetLocalResponseSubscriber {
        if (localSubscriber == null || localSubscriber!!.isDisposed) {
            localSubscriber = GetLocalResponseSubscriber()
        }

        return localSubscriber!!
    }

    private inner class GetLocalResponseSubscriber : DefaultNewSingleObserver<Any>(view, this@LocalPresenter, null) {

        override fun onSuccess(response: Any) {
            // Response types other than these two are ignored.
            if (response is LocalsResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody) {
                handleFailedResponse(response)
            }
        }

        private fun handleSuccessResponse(localsResponse: LocalsResponse) {
            // The flag is cleared first so the follow-up request below is allowed to start.
            requestIsInProgress = false

            localViewModel.cleanData()

            localViewModel.convertRawData(localsResponse)

            localViewModel.filterAndOrderData(strSearch, context)

            if (localViewModel.localList.isNullOrEmpty()) {
                view?.showNonContentMessage()
            } else {
                view?.showFilterResults()
            }

            if (localStrSearchWasChangedDuringARequest) {
                view?.showWaitMessage()

                // The follow-up uses the latest strSearch, so the results are replaced again once
                // it returns.
                requestLocalResultsFromApi(strSearch)

                localStrSearchWasChangedDuringARequest = false
            }
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            // Clearing the flag lets the next keystroke send a new request.
            requestIsInProgress = false

            view?.showErrorMessage()
        }
    }
}
