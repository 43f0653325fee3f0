package br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Screens of a logged-in user: device registration and the alerts that end the session.
 */
interface BaseSessionInterface {
    interface View : IBaseView {
        fun registerApplicationWithGCMIfNeeded()

        fun showPlayServicesError(apiAvailability: GoogleApiAvailability, resultCode: Int, resolution: Int)

        fun showSessionAlert()

        fun showDeletedAccountConfirmationAlert()

        fun logout()
    }
}
