/*
 * Loads the user's job-application history one page at a time and hands each page to the attached
 * view. getHistoric works out the next page and saves the current one in previousPage, so it can
 * roll back. The inner subscriber then records the server's total and page number. A failure, an
 * ErrorBody or a detach restores nextPage to previousPage, so the same page is asked for again. An
 * Rx bus subscription reloads from the first page after a successful job application, and both
 * retry paths reuse getHistoric.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricListRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricByMonthsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricListUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class HistoricListPresenter(
    private val historicListUseCase: HistoricListUseCase
) : SessionPresenter(), BaseAlertInterface.Error {

    companion object {
        const val FIRST_PAGE = 1
        /**
         * Large starting total so hasMorePage returns true before any response has set the real
         * total.
         */
        const val INTIAL_TOTAL_ITEMS = 99999
    }

    /**
     * ErrorBody arrives through onSuccess, not onError, so both callbacks check the response type;
     * every handled path hides the full-screen and footer loaders.
     */
    open inner class GetHistoricListSubscriber : DefaultNewSingleObserver<Any>(historicListView, this@HistoricListPresenter, this@HistoricListPresenter) {
        override fun onSuccess(response: Any) {
            super.onSuccess(response)

            if (response is HistoricByMonthsResponse) {
                handleSuccessResponse(response)
                historicListView?.hideLoading()
                historicListView?.hideFooterLoading()
                return
            }

            if (response is ErrorBody) {
                // Rolls the counter back, so the next scroll asks for the failed page again
                // instead of skipping it.
                nextPage = previousPage
                handleFailedResponse(response)
                historicListView?.hideLoading()
                historicListView?.hideFooterLoading()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            historicListView?.hideLoading()
            historicListView?.hideFooterLoading()
            nextPage = previousPage
        }

        private fun handleSuccessResponse(historicListResponse: HistoricByMonthsResponse) {
            totalItems = historicListResponse.total
            // The server's page number becomes the counter that getNextPage increments next time.
            nextPage = historicListResponse.page

            if (historicListResponse.historicList.isNotEmpty()) {
                // An empty page leaves the view untouched; the flag is true only when the server
                // reports page 1.
                historicListView?.updateHistoricList(historicListResponse.historicList, historicListResponse.page == FIRST_PAGE)
            }
        }
    }

    private var historicListSubscriber: GetHistoricListSubscriber? = null
    private var historicListView: IHistoricListView? = null

    private var updateHistoricListBus: Disposable? = null

    var nextPage = FIRST_PAGE

    var historicAllList  = emptyList<HistoricByMonths.HistoricByMonthsItem>()

    private val rxBusPresenter : RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    private var totalItems = INTIAL_TOTAL_ITEMS

    /**
     * Page that was current before the latest request, used for every rollback.
     */
    private var previousPage = FIRST_PAGE

    /**
     * Remembered so onRetry repeats the same kind of request.
     */
    private var lastRequestFirstPage = true

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        historicListView = view as IHistoricListView
    }

    /**
     * Restores the page counter, because disposing the subscriber drops any request still in
     * flight; the view itself is cleared only by detach.
     */
    override fun detachView() {
        nextPage = previousPage
        historicListSubscriber?.dispose()
        updateHistoricListBus?.dispose()
    }

    fun detach() {
        historicListView = null
        super.detachView()
    }

    fun getHistoric(isFirstPage: Boolean) {
        // Stops paging once the loaded rows reach the total, but a first-page refresh always runs.
        if (!hasMorePage() && !isFirstPage) return

        if (netConnection.isThereInternetConnection()) {
            // Example: nextPage 2 and isFirstPage false give previousPage 2 and request page 3; a
            // failure restores 2.
            previousPage = nextPage
            nextPage = getNextPage(isFirstPage)
            lastRequestFirstPage = isFirstPage

            historicListView?.setLoading(true)

            // A first-page load shows the full-screen loader; later pages show the footer loader.
            if (nextPage == FIRST_PAGE) {
                historicListView?.showLoading()
            } else {
                historicListView?.showFooterLoading()
            }

            // Without a logged-in user the request is sent with user id 0.
            val request = GetHistoricListRequest(sessionManager.getTokenAuthorization(), sessionManager.getUser()?.id ?: 0, nextPage)

            // A disposed subscriber is replaced, so a request made after detachView still gets a
            // live observer.
            if (historicListSubscriber == null || historicListSubscriber!!.isDisposed) {
                historicListSubscriber = GetHistoricListSubscriber()
            }
            addNewSingleDisposable(historicListUseCase.getHistoricList(request)) { historicListSubscriber!! }
        } else {
          historicListView?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
        }
    }

    fun createUpdateObserver() {
        // Kept in updateHistoricListBus so that detachView can dispose it.
        updateHistoricListBus = rxBusPresenter.executeRxBusObserver { busObserverData ->
            if (busObserverData.type == ObserverTypes.JOB_APPLICATION_SUCCESS) {
                getHistoric(true)
            }
        }
    }

    /**
     * Only entries of ROW_TYPE count against the server total; other entry types are ignored.
     */
    private fun hasMorePage() = historicAllList.count { it.type == HistoricListConstants.ROW_TYPE } < totalItems

    private fun getNextPage(isFirstPage: Boolean) = when(isFirstPage) {
        true -> FIRST_PAGE
        else -> nextPage + 1
    }

    override fun onRetry() {
        getHistoric(lastRequestFirstPage)
    }

    private val alertFailedConnectionCallback = object : IAlert.View {
        override fun onConfirm() {
            // Confirming the connection alert asks for the next page, not a refresh.
            getHistoric(false)
        }

        override fun onCancel() {
            // Cancelling clears the footer loader that the scroll may have started.
            historicListView?.cancelFooterLoading()
        }
    }
}
