/*
 * Base RxJava observer for Retrofit calls that turns failed requests into UI feedback. onSuccess
 * wraps any non-2xx response in an ErrorBody for handleFailedResponse. onError sends thrown
 * errors, such as network or parsing failures, to handleErrorResponse. A successful response is
 * not handled here. Alerts go through the optional view, and when it is null the UI step is
 * skipped.
 */
package br.com.lanlelin.jaya.vagas.remove.executor

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableSingleObserver
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import retrofit2.Response

/**
 *  Default CallBacks
 */
open class DefaultSingleObserver<T>(
    private val baseView: IBaseView?,
    private val basePresenter: IBasePresenter,
    private val alertListener: BaseAlertInterface.Error? = null
) :
    DisposableSingleObserver<Response<T>>() {

    override fun onSuccess(response: Response<T>) {
        // Retrofit's isSuccessful is true only for codes 200..299. Any other code is passed on
        // together with its HTTP status message.
        if (!response.isSuccessful) handleFailedResponse(
            ErrorBody(
                statusCode = response.code(),
                errorDescription = response.message()
            )
        )
    }

    override fun onError(e: Throwable) {
        handleErrorResponse(e)
    }

    fun handleErrorResponse(error: Throwable?) {
        // Every error is reported before any alert is shown, and a null error is reported as an
        // empty Throwable.
        basePresenter.sendCrashToFirebase(error ?: Throwable())
        // JSON parse failures and unknown hosts show the server message. Socket and general
        // timeouts show the connection-or-server message, and anything else shows the generic one.
        // Each case hides the overlay progress first.
        when (error) {
            is JsonSyntaxException, is UnknownHostException -> {
                baseView?.apply {
                    hideOverlayProgressView()
                    showAlert(null, Messages.ERROR_SERVER)
                }
            }
            is SocketTimeoutException, is TimeoutException -> {
                baseView?.apply {
                    hideOverlayProgressView()
                    showAlert(null, Messages.ERROR_CONNECTION_OR_SERVER)
                }
            }
            else -> {
                baseView?.apply {
                    hideOverlayProgressView()
                    showAlert(null, Messages.ERROR_GENERIC)
                }
            }
        }
    }

    open fun handleFailedResponse(errorBody: ErrorBody) {
        when {
            // The server's status message goes to the request crash report, and the view shows the
            // request-error alert wired to the optional listener.
            errorBody.statusCode in 300..400 -> {
                basePresenter.sendRequestErrorCrashToFirebase(
                    message = "FailedResponse: ${errorBody.errorDescription}"
                )
                baseView?.apply {
                    showErrorAlert(alertListener, AlertMessages.ERROR_REQUEST)
                }
            }
            errorBody.statusCode == 401 -> {
                (baseView as? BaseSessionInterface.View)?.showSessionAlert()
            }
            errorBody.statusCode in 402..499 -> {
                basePresenter.sendRequestErrorCrashToFirebase(
                    message = "FailedResponse: ${errorBody.errorDescription}"
                )
                baseView?.apply {
                    showErrorAlert(alertListener, AlertMessages.ERROR_REQUEST)
                }
            }
            // Server errors show an alert without a crash report; for example, 503 lands here. A
            // code of 512 or more matches no branch, so nothing is shown.
            errorBody.statusCode in 500..511 -> {
                baseView?.apply {
                    showAlert(null, Messages.ERROR_SERVER)
                }
            }
        }
    }

}
