/*
 * Loads the user's application history for a dashboard card and shows it in the attached view.
 * onTakeView stores the view and creates a GetCardSubscriber. getHistoricCard checks connectivity,
 * then builds a request from the session token and user id and passes the use case's single to
 * addNewSingleDisposable. The subscriber saves the list and quantity into public fields, then
 * shows either the empty view or the filled card. createUpdateObserver reloads the card after a
 * successful job application, and detachView disposes the subscriber and bus listener and drops
 * the view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricCardResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class HistoricCardPresenter(private val historicCardUseCase: HistoricCardUseCase) : SessionPresenter(), BaseAlertInterface.Error {

    private var cardView: IHistoricCardView? = null
    /**
     * Set only by onTakeView, so detachView or onRetry before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var historicCardSubscriber: GetCardSubscriber
    private var updateHistoricCardBus: Disposable? = null

    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    /**
     * Hold the last successful response and stay empty until one arrives.
     */
    var historicList: List<HistoricItem> = ArrayList()
    var quantity: String = ""

    public override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        cardView = view as IHistoricCardView
        // Runs after cardView is set because the subscriber captures cardView when it is
        // constructed.
        historicCardSubscriber = newSubscriber
    }

    public override fun detachView() {
        if (!historicCardSubscriber.isDisposed) historicCardSubscriber.dispose()
        updateHistoricCardBus?.dispose()
        cardView = null
        super.detachView()
    }

    // Reloads the card when the user confirms the connection alert
    private val alertFailedConnectionCallback = object : IAlert.View {
        override fun onConfirm() = getHistoricCard()
        override fun onCancel() {}
    }

    private fun saveHistoricList(historicCardList: List<HistoricItem>) {
        historicList = historicCardList
    }

    private fun saveQuantity(quantity: String) {
        this.quantity = quantity
    }

    private val currentSubscriber: GetCardSubscriber
        get() {
            // Once the subscriber is disposed, a fresh one replaces it, so a request made after an
            // earlier one has ended gets a live observer.
            if (historicCardSubscriber.isDisposed) return newSubscriber
            return historicCardSubscriber
        }

    private val newSubscriber: GetCardSubscriber
        get() {
            // Each read overwrites the stored subscriber, so this getter has a side effect and is
            // read only where a new instance is wanted.
            historicCardSubscriber = GetCardSubscriber()
            return historicCardSubscriber
        }

    fun getHistoricCard() {
        if (netConnection.isThereInternetConnection()) {
            cardView?.showLoading()
            // A missing user or id falls back to 0.
            val request =  GetHistoricRequest(sessionManager.getTokenAuthorization(), sessionManager.getUser()?.id ?: 0 )
            addNewSingleDisposable(historicCardUseCase.getCard(request)) { currentSubscriber }
        } else cardView?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
    }

    fun createUpdateObserver(){
        updateHistoricCardBus = rxBusPresenter.executeRxBusObserver(fun(busObserverData: BusObserverData) {
            if(busObserverData.type == ObserverTypes.JOB_APPLICATION_SUCCESS) {
                getHistoricCard()
            }
        })
    }

    override fun onRetry() {
        // Reading the property only ensures a live subscriber exists and does not start a new
        // request.
        currentSubscriber
    }


    inner class GetCardSubscriber : DefaultNewSingleObserver<Any>(cardView, this@HistoricCardPresenter, this@HistoricCardPresenter) {
        public override fun onSuccess(response: Any) {
            super.onSuccess(response)
            // The use case emits Any, so the type picks the branch. Responses of any other type
            // only hide the loading indicator.
            if (response is HistoricCardResponse) handleSuccessResponse(response)
            else if (response is ErrorBody) handleFailedResponse(response)
            cardView?.hideLoading()
        }

        public override fun onError(e: Throwable) {
            super.onError(e)
            cardView?.hideLoading()
        }

        private fun handleSuccessResponse(historicCardResponse: HistoricCardResponse) {
            saveHistoricList(historicCardResponse.historicCardList)
            saveQuantity(historicCardResponse.quantityDescription)
            // A null list or an empty one both lead to the empty view, and either value has
            // already been saved above.
            if (historicCardResponse.historicCardList == null || historicCardResponse.historicCardList.isEmpty()) cardView?.showEmptyView()
            else {
                cardView?.hideEmptyView()
                cardView?.updateHistoricCard(historicCardResponse.quantityDescription,historicCardResponse.historicCardList)
            }
        }
    }
}
