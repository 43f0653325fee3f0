/*
 * Two tap-jacking callbacks: Action triggers the response, View applies it on screen.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.tappingJack

interface TapJackingApplyListener {
    interface Action {
        fun onTapJackingAction()
    }
    interface View {
        fun onTapJackingActionView()
    }
}
