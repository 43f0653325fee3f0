/*
 * Sends the deletion request for the logged-in user. It keeps the attached activity, builds the
 * call from the session's token and user id, and runs it through addSingleDisposable. The observer
 * reports the outcome to the activity, which is null after detachView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import br.com.lanlelin.jaya.vagas.domain.services.NoContentBaseListener
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import retrofit2.Response

/**
 * Sends the logged-in user's account deletion request.
 */
class AccountDeletionSolicitationPresenter : BaseDisposablePresenter() {

    /**
     * Null before onTakeView and after detachView; every callback uses ?. so a late reply does
     * nothing.
     */
    private var solicitationView: AccountDeletionSolicitationActivity? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        solicitationView = view as AccountDeletionSolicitationActivity
    }

    override fun detachView() {
        solicitationView = null
        super.detachView()
    }

    fun requestAccountDeletion() {
        // getUser()!! throws when no user is stored, so this must only run during a logged-in
        // session.
        val request = networkApi.deletionAccountRequest(sessionManager.getTokenAuthorization(), sessionManager.getUser()!!.id)
        addSingleDisposable(request) {
            object : DefaultSingleObserver<Void>(NoContentBaseListener(), this@AccountDeletionSolicitationPresenter, null) {
                override fun onSuccess(response: Response<Void>) {
                    // A completed call with a non-2xx status counts as a failure: a 404, for
                    // example, makes isSuccessful false and calls onDeletionFailed.
                    if (response.isSuccessful) solicitationView?.onDeletionRequested() else solicitationView?.onDeletionFailed()
                }

                override fun onError(e: Throwable) {
                    solicitationView?.onDeletionFailed()
                }
            }
        }
    }
}
