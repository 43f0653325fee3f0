/*
 * The contract for the splash screen: the presenter loads or closes the app, and the view opens
 * either the search or the tutorial.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession

interface ISplash {
    interface View : IOffSession.View {
        fun openSearchActivity()

        fun openTutorialActivity()
    }

    interface Presenter : IOffSession.Presenter {
        fun onTakeActivity(activity: SplashActivity)

        fun loadApp()

        fun closeApp()
    }
}
