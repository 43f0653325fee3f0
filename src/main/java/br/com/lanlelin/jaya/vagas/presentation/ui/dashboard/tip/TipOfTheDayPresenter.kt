/*
 * Loads the tip of the day for the card fragment and keeps the last good tip together with the
 * date it was fetched. onTakeView stores the view and creates a fresh subscriber. getTipOfTheDay
 * checks connectivity and runs the use case request through addNewSingleDisposable, using the
 * current subscriber or a new one. The subscriber's callbacks either save and show the tip or send
 * an all-empty update, which makes the fragment remove its card. detachView disposes the
 * subscriber and drops the view, and every call into the view is null-safe.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import br.com.lanlelin.jaya.vagas.domain.requestModels.GetTipOfTheDayRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.TipOfTheDayUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import com.google.firebase.crashlytics.FirebaseCrashlytics

class TipOfTheDayPresenter(
    private val tipOfTheDayUseCase: TipOfTheDayUseCase
) : SessionPresenter(), ITipOfTheDay.Presenter {

    private var view: ITipOfTheDay.View? = null
    /**
     * Public so the fragment can save and restore them in instance state; updateDate holds
     * VagasUtils.getDateStrNow from the last successful fetch.
     */
    var tip: TipOfTheDayResponse? = null
    var updateDate = ""
    /**
     * detachView and getCurrentSubscriber need onTakeView to have run first; before that, reading
     * this lateinit throws.
     */
    private lateinit var tipSubscriber: GetTipOfTheDaySubscriber

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws if the attached view does not implement ITipOfTheDay.View.
        this.view = view as ITipOfTheDay.View
        tipSubscriber = getNewSubscriber()
    }

    override fun detachView() {
        if (!tipSubscriber.isDisposed) {
            tipSubscriber.dispose()
        }
        view = null
        super.detachView()
    }

    override fun getTipOfTheDay() {
        if (!netConnection.isThereInternetConnection()) {
            // When offline, shows a connection alert whose confirm calls this method again; no
            // request is made and no loading is shown.
            view?.showAlert(alertFailedConnectionCallback, Messages.ERROR_CONNECTION)
        } else {
            view?.showLoading()

            val user = sessionManager.getUser()
            val request =
                GetTipOfTheDayRequest(
                    token = sessionManager.getTokenAuthorization(),
                    userId = user?.id ?: 0
                )
            VagasLog.d("TipOfTheDayPresenter getTipOfTheDay: $request")
            addNewSingleDisposable(
                tipOfTheDayUseCase.getTipOfTheDay(request)
            ) {
                // Supplies the observer for the request, reusing the live subscriber or making a
                // new one if it was disposed.
                getCurrentSubscriber()
            }
        }
    }

    override fun getSavedTip(): TipOfTheDayResponse? {
        return tip
    }

    private val alertFailedConnectionCallback: IAlert.View = object : IAlert.View {
        override fun onConfirm() {
            getTipOfTheDay()
        }

        override fun onCancel() {}
    }

    private fun getNewSubscriber(): GetTipOfTheDaySubscriber {
        tipSubscriber = GetTipOfTheDaySubscriber()
        return tipSubscriber
    }

    private fun getCurrentSubscriber(): GetTipOfTheDaySubscriber {
        // A disposed subscriber is replaced and stored rather than reused, so the next request
        // always gets an undisposed observer.
        return if (tipSubscriber.isDisposed) {
            getNewSubscriber()
        } else {
            tipSubscriber
        }
    }

    private val tipOfTheDayAlertListener = object : BaseAlertInterface.Error {
        // Only makes sure a live subscriber exists; it sends no request by itself.
        override fun onRetry() {
            getCurrentSubscriber()
        }
    }

    /**
     * Built after onTakeView sets view, so baseView is the view that is currently attached.
     */
    open inner class GetTipOfTheDaySubscriber : DefaultNewSingleObserver<Any>(
        baseView = view,
        basePresenter = this@TipOfTheDayPresenter,
        alertListener = tipOfTheDayAlertListener
    ) {
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            // The response is typed Any. A valid tip is saved and shown; an invalid tip or an
            // ErrorBody clears the card; any other type only hides the loading.
            if (response is TipOfTheDayResponse) {
                if (!response.isValid()) {
                    VagasLog.d("TipOfTheDayPresenter onSuccess notValid: $response")
                    removeTipOfTheDayCard()
                } else {
                    VagasLog.d("TipOfTheDayPresenter onSuccess: $response")
                    handleSuccessResponse(response)
                }
            } else if (response is ErrorBody) {
                VagasLog.d("TipOfTheDayPresenter ErrorBody: $response")
                removeTipOfTheDayCard()
            }
            view?.hideLoading()
        }

        override fun onError(e: Throwable) {
            // Errors are logged and recorded to Crashlytics, then handled like an empty response
            // by removing the card.
            VagasLog.e("TipOfTheDayPresenter onError: ${e.cause} ${e.message}")
            FirebaseCrashlytics.getInstance()
                .log("TipOfTheDay onError Request on production Flavor:${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            removeTipOfTheDayCard()
            view?.hideLoading()
        }

        private fun handleSuccessResponse(response: TipOfTheDayResponse) {
            saveTip(response)
            view?.updateTipOfTheDay(
                photoUrl = response.photoUrl,
                title = response.title,
                readingTime = response.readingTimeFormatted
            )
        }

        private fun removeTipOfTheDayCard() {
            // All three fields empty is the signal the fragment reads as "hide this card".
            view?.updateTipOfTheDay("", "", "")
        }
    }

    private fun saveTip(tipResponse: TipOfTheDayResponse) {
        tip = tipResponse
        updateDate = VagasUtils.getDateStrNow()
    }

    fun hasNeedUpdateTip(): Boolean {
        // True when no tip is saved or the saved tip is from another day. For example, a tip
        // fetched on one day is fetched again once getDateStrNow returns a different string.
        return ((VagasUtils.getDateStrNow() != updateDate) || (tip == null))
    }
}
