/*
 * Base RxJava single observer that turns failures into crash reports, log lines and user alerts.
 * onError passes the throwable to handleErrorResponse, which reports it through the presenter and
 * then picks an alert by exception type. handleFailedResponse instead maps the HTTP status in an
 * ErrorBody to logging, reporting and an alert. onSuccess is empty, so subclasses supply the
 * success path. With a null view no alert is shown, but reporting and logging still run.
 */
package br.com.lanlelin.jaya.vagas.presentation

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import com.google.gson.JsonSyntaxException

import io.reactivex.observers.DisposableSingleObserver

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

open class DefaultNewSingleObserver<T : Any> (private val baseView: IBaseView?,
                                              private val basePresenter: IBasePresenter,
                                              private val alertListener: BaseAlertInterface.Error?) : DisposableSingleObserver<T>() {

    override fun onSuccess(response: T) {
        // subclasses handle the response
    }

    override fun onError(e: Throwable) {
        handleErrorResponse(e)
    }

    fun handleErrorResponse(throwable: Throwable?) {
        // A null throwable is reported as a new empty Throwable, so a report is always sent before
        // any alert is chosen.
        basePresenter.sendCrashToFirebase(throwable ?: Throwable())
        // A null throwable, or any type not listed here, falls to the generic alert, which is
        // shown without a log line.
        when {
            // Malformed JSON and an unreachable host both show the same server error message.
            throwable is JsonSyntaxException || throwable is UnknownHostException -> {
                VagasLog.e("DefaultNewSingleObserver on ${baseView?.javaClass?.simpleName} UnknownHostException:${throwable?.message ?: ""}")
                baseView?.showAlert(null, Messages.ERROR_SERVER)
            }
            throwable is SocketTimeoutException || throwable is TimeoutException -> {
                VagasLog.e("DefaultNewSingleObserver on ${baseView?.javaClass?.simpleName} TimeoutException:${throwable?.message ?: ""}")
                baseView?.showAlert(null, Messages.ERROR_CONNECTION_OR_SERVER)
            }
            else -> baseView?.showAlert(null, Messages.ERROR_GENERIC)
        }
    }

    /**
     * The branch is picked by status. For example, 400 goes to the first range, 401 to the session
     * alert, 404 to the 402..499 range and 503 to the server range. Codes outside 300..511, such
     * as 200 or 512, match nothing, so the call does nothing.
     */
    open fun handleFailedResponse(errorBody: ErrorBody) {
        when (errorBody.statusCode) {
            in 300..400 -> {
                VagasLog.e("DefaultNewSingleObserver on ${baseView?.javaClass?.simpleName} [${errorBody.statusCode}] handleFailedResponse:${errorBody.errorDescription}")
                basePresenter.sendRequestErrorCrashToFirebase("FailedResponse: ${errorBody.errorDescription}")
                baseView?.showErrorAlert(alertListener, AlertMessages.ERROR_REQUEST)
            }
            // Nothing is reported here, and the session alert shows only if the view also
            // implements BaseSessionInterface.View.
            401 -> {
                VagasLog.e("DefaultNewSingleObserver on ${baseView?.javaClass?.simpleName} [${errorBody.statusCode}] handleFailedResponse:${errorBody.errorDescription}")
                (baseView as? BaseSessionInterface.View)?.showSessionAlert()
            }
            in 402..499 -> {
                VagasLog.e("DefaultNewSingleObserver on ${baseView?.javaClass?.simpleName} [${errorBody.statusCode}] handleFailedResponse:${errorBody.errorDescription}")
                basePresenter.sendRequestErrorCrashToFirebase("FailedResponse: ${errorBody.errorDescription}")
                baseView?.showErrorAlert(alertListener, AlertMessages.ERROR_REQUEST)
            }
            in 500..511 -> {
                // Server errors are logged and alerted but not sent as request-error reports.
                VagasLog.e("DefaultNewSingleObserver on ${baseView?.javaClass?.simpleName} [${errorBody.statusCode}] handleFailedResponse:${errorBody.errorDescription}")
                baseView?.showAlert(null, Messages.ERROR_SERVER)
            }
        }
    }
}
