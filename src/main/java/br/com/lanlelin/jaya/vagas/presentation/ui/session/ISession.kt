/*
 * Declares the contract between session screens and their presenter: the view adds navigation
 * targets to the base session view, and the presenter adds logout and device registration.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionInterface

interface ISession {

    interface View : BaseSessionInterface.View {
        fun backToTutorial()

        fun openSplashView()

        fun openCurriculumView()

        fun gotoSearchView()
    }

    interface Presenter : IBasePresenter {
        fun logout()
        fun registerDeviceOnServerIfNeeded()
    }
}
