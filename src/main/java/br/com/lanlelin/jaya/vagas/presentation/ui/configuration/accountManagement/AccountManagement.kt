package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * Account management: terms of use and the check for a pending account deletion.
 */
interface AccountManagement {
    interface View : IBaseView {
        fun handleSolicitationResponse(responseType: InProgressResponse)
    }

    interface Presenter {
        fun verifyDeletionAccountSolicitation()
    }
}
