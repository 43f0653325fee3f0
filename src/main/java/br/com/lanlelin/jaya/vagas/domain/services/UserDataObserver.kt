/*
 * Handles a UserData response. A successful one is saved to Persistence, updates the stored term
 * acceptance, and is reported through userDataReceived. Errors are logged and reported through
 * userDataFailed. A NoContentBaseListener stands in for the view, so no screen reacts.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import org.koin.java.KoinJavaComponent.inject

import retrofit2.Response

class UserDataObserver(val userDataListener: UserDataListener, val basePresenter: BasePresenter): DefaultSingleObserver<UserData>(NoContentBaseListener(), basePresenter){

    val persistence: Persistence by inject(Persistence::class.java)
    override fun onSuccess(response: Response<UserData>) {
        // A response that is not successful triggers neither listener callback.
        if (response.isSuccessful) {
            persistence.save(UserData::class.java.name, response.body())
            // Must follow the save, because checkTermsAcceptance reads the user back under the
            // same class-name key.
            checkTermsAcceptance()
            userDataListener.userDataReceived()
        }
    }

    override fun onError(e: Throwable) {
        VagasLog.e(e)
        userDataListener.userDataFailed()
    }

    private fun checkTermsAcceptance() {
        val user = persistence.retrieve(UserData::class.java.name, UserData::class.java)
        var termAccepted: TermAccept? = persistence.retrieve("termAccept", TermAccept::class.java)
        // Nothing happens when the user or its termAcceptance is null. A missing stored TermAccept
        // starts as TermAccept(false, null). It is saved only when terms were accepted and no
        // first date exists yet, so an existing first date is never overwritten.
        user?.termAcceptance?.let {
            if (termAccepted == null) termAccepted = TermAccept(false, null)
            if (user.termWasAccepted() && termAccepted?.firstTermAcceptedDate == null) {
                termAccepted?.setFirstTermsAccepted(true)
                termAccepted?.firstTermAcceptedDate = user.termAcceptance.date
                persistence.save("termAccept", termAccepted)
            }
        }
    }
}
