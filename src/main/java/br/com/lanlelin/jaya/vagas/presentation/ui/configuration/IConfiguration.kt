/*
 * Declares the configuration screen's view and presenter contracts, each extending its session
 * counterpart and adding header, rating and app version operations.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.app.Activity

import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IConfiguration {
    interface View: ISession.View {
        fun buildHeader()
        fun getRateOptionIsEnabled(): Boolean
        fun disableRateOptionAction()
    }
    interface Presenter: ISession.Presenter{
        fun registerUpdateUserObserver()
        fun openRateDialog(activity: Activity)
        fun getVersionApp(): String
    }
}
