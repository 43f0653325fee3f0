/*
 * Requests the logged-in user's match-card recommendations and passes the result to the callbacks
 * given by the caller. callSubscriber clears the shared notifier list and builds a
 * GetMatchCardRequest from the session's user and token. It then hands the use case's Single to
 * the presenter, together with an inner observer that is reused until it is disposed. The observer
 * sends a non-empty MatchCardResponse to the notifier, the menu badge and onSuccessCallback. It
 * sends an ErrorBody, or an empty job list, to onFailedCallback, and stream errors to
 * onErrorCallback.
 */
package br.com.lanlelin.jaya.vagas.domain.subscribers

import android.content.Context
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetMatchCardRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.MatchCardResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

class RecommendationsSubscriber(
    val view: IBaseView,
    val context: Context,
    val menuFragment: MenuFragment? = null,
    val presenter: SessionPresenter,
    val sessionManager: SessionManager,
    private val matchCardUseCase: MatchCardUseCase,
    val onSuccessCallback: (MatchCardResponse) -> Unit,
    val onFailedCallback: (ErrorBody) -> Unit,
    val onErrorCallback: (Throwable) -> Unit
) : BaseAlertInterface.Error {

    private var matchCardObserver: RecommendationRequesterObserver =
        RecommendationRequesterObserver()

    fun callSubscriber(runCallback: () -> Unit = {}) {
        // The list is cleared even when no user is in session, so old recommendations are dropped
        // before any new result arrives.
        VagasApplication.recommendationNotifyerHandler.cleanList()

        // With no user, no request is made and none of the three result callbacks fire; only
        // runCallback still runs.
        sessionManager.getUser()?.let { user ->
            val authToken = sessionManager.getTokenAuthorization()
            VagasLog.d("RecommendationsSubscriber getRecommendations - user: ${user.id}")
            val request = GetMatchCardRequest(authToken, user.id)
            // The lambda supplies the observer for this Single; getCurrentObserver creates a new
            // one only when the previous observer is already disposed.
            presenter.addNewSingleDisposable(matchCardUseCase.getCard(request)) {
                getCurrentObserver()
            }
        }
        // runCallback runs right after the request is registered, not when the response arrives.
        runCallback.invoke()
    }

    /**
     * A disposed observer cannot be subscribed again, so it is replaced in the field; otherwise
     * the same instance is returned.
     */
    private fun getCurrentObserver(): RecommendationRequesterObserver {
        return if (matchCardObserver.isDisposed) {
            matchCardObserver = RecommendationRequesterObserver()
            matchCardObserver
        } else {
            matchCardObserver
        }
    }

    private inner class RecommendationRequesterObserver :
        DefaultNewSingleObserver<Any>(view, presenter, this@RecommendationsSubscriber) {

        /**
         * After the base class handles the value, emissions that are neither MatchCardResponse nor
         * ErrorBody are ignored here.
         */
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            when (response) {
                is MatchCardResponse -> {
                    handleSuccessResponse(response)
                }
                is ErrorBody -> {
                    handleFailedResponse(response)
                }
            }
        }

        override fun onError(e: Throwable) {
            onErrorCallback.invoke(e)
        }

        private fun handleSuccessResponse(matchCardResponse: MatchCardResponse) {
            if (matchCardResponse.jobList.isEmpty())
                // An empty job list reaches onFailedCallback as ErrorBody with code 0 and a blank
                // message, not as a success.
                handleFailedResponse(ErrorBody(0, ""))
            else {

                val notifyerHandler = VagasApplication.recommendationNotifyerHandler
                notifyerHandler.updateList(matchCardResponse.jobList, context)

                // The badge changes only when the notifier allows it and menuFragment is set; for
                // example, 3 jobs show "3".
                if (notifyerHandler.verifyIfNotifyerBannerCanBeShown()) matchCardResponse.jobList.size.let {
                    val notificationCount = if (it == 0) "" else it.toString()
                    menuFragment?.updateRecommendationsIconNotification(notificationCount)
                }

                // The success callback fires whether or not the badge was updated.
                onSuccessCallback.invoke(matchCardResponse)
            }
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            onFailedCallback.invoke(errorBody)
        }
    }

    /**
     * A retry from the error alert only refreshes the observer through getCurrentObserver; this
     * method sends no new request.
     */
    override fun onRetry() {
        getCurrentObserver()
    }
}
