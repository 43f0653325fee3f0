/*
 * Checks whether the signed-in user already has an account deletion request and reports the
 * outcome to the attached view as an InProgressResponse. verifyDeletionAccountSolicitation builds
 * the request from the session token and user id and subscribes one shared observer, which turns
 * the HTTP status, a failed response or an error into a result.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.services.NoContentBaseListener
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import io.reactivex.Single

import retrofit2.Response

class AccountManagementPresenter: SessionPresenter(), AccountManagement.Presenter {

    private var view: AccountManagement.View? = null

    private val accountDeletionObserver = VerifyAccountDeletionSolicitationObserver()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws if the view does not implement AccountManagement.View.
        this.view = view as AccountManagement.View
    }

    override fun detachView() {
        this.view = null
        super.detachView()
    }

    override fun verifyDeletionAccountSolicitation(){
        addSingleDisposable(callVerifySolicitation(), { accountDeletionObserver })
    }

    private fun callVerifySolicitation(): Single<Response<Void>>{
        val token = sessionManager.getTokenAuthorization()
        // A stored user is required; a null user throws here before any request is made.
        val userId = sessionManager.getUser()!!.id
        return networkApi.verifyAccountDeletionSolicitation(token, userId)
    }

    inner class VerifyAccountDeletionSolicitationObserver: DefaultSingleObserver<Void>(NoContentBaseListener(), this@AccountManagementPresenter, null){
        override fun onSuccess(response: Response<Void>) {
            // For example, 200 gives IN_PROGRESS, 404 or 503 gives NOT_FOUND, and 401 gives
            // ERROR_RESPONSE; view is null-checked because it may have detached before the
            // response arrived.
            when(response.code()){
                200 -> view?.handleSolicitationResponse(InProgressResponse.IN_PROGRESS)
                404, 422, 500, 503 -> view?.handleSolicitationResponse(InProgressResponse.NOT_FOUND)
                else -> view?.handleSolicitationResponse(InProgressResponse.ERROR_RESPONSE)
            }
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            view?.handleSolicitationResponse(InProgressResponse.ERROR_RESPONSE)
        }

        override fun onError(e: Throwable) {
            view?.handleSolicitationResponse(InProgressResponse.ERROR_RESPONSE)
        }
    }
}
