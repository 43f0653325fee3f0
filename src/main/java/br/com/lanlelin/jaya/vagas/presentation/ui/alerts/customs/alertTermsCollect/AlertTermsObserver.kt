/*
 * Sends the signed-in user's acceptance of the terms to the server and, on an HTTP 200 reply,
 * marks the locally stored "termAccept" record as sent. build() must run before
 * sendTermsAcceptance(), because the observer field is lateinit and is read inside the lambda
 * handed to addSingleDisposable. The request always carries an acceptance of true, and the session
 * token and user id come from sessionManager.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.model.TermsAcceptance
import br.com.lanlelin.jaya.vagas.datasource.model.TermsAcceptanceItem
import br.com.lanlelin.jaya.vagas.domain.services.NoContentBaseListener
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.Single
import retrofit2.Response

class AlertTermsObserver() : BaseDisposablePresenter() {

    private lateinit var sendingTermsAcceptanceObserver: SendingTermsAcceptanceObserver

    fun build() {
        sendingTermsAcceptanceObserver = SendingTermsAcceptanceObserver()
    }

    fun sendTermsAcceptance() {
        addSingleDisposable(callSendTermsAcceptance(),
            { sendingTermsAcceptanceObserver })
    }

    private fun callSendTermsAcceptance(): Single<Response<Void>> {
        // getUser()!! throws NullPointerException when the session holds no user, so this must
        // only run while someone is logged in.
        return networkApi.sendTermsAcceptance(sessionManager.getTokenAuthorization(),
            sessionManager.getUser()!!.id,
            TermsAcceptance(TermsAcceptanceItem(true)))
    }

    inner class SendingTermsAcceptanceObserver :
        DefaultSingleObserver<Void>(NoContentBaseListener(), this@AlertTermsObserver, null) {

        override fun onSuccess(response: Response<Void>) {
            when (response.code()) {
                200 -> {
                    // The flag is set and saved back only if a "termAccept" record already exists;
                    // when none is stored, a 200 reply changes nothing locally.
                    persistence.retrieve(
                        "termAccept", TermAccept::class.java
                    )?.let {
                        it.firstTermsAcceptedSuccessfulSent = true
                        persistence.save("termAccept", it)
                    }

                }
                else -> {

                }
            }

        }

        /**
         * Failures are only logged; the stored record keeps its flag unchanged.
         */
        override fun onError(e: Throwable) {
            VagasLog.e(e)
        }
    }

}
