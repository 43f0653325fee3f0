/*
 * Defines the contracts for the registration screen: the activity pushes form changes and register
 * requests into Presenter, the presenter replies through Activity's view methods, and the activity
 * hands results on to the fragment through FragmentCallback.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister

import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingApplyListener
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextFieldCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarAreaCallback
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.DupProfile

/******************* Interfaces *****************
 * Interfaces criadas para separar as atribuições de cada camada no MVP.
 */
interface NewRegisterInterface {
    interface Presenter {
        /**
         * Receives each checkbox or text change the activity collects.
         */
        fun saveData(fieldItem: VagasSaveFieldItem)
        fun removeFocus()
        fun registerNewUser()
    }

    /**
     * Besides the presenter's replies, this type inherits the top-bar, text-field and button
     * callbacks, so one object handles both the presenter's output and the UI events.
     */
    interface Activity : IOffSession.View,
        VagasTopBarAreaCallback, VagasTextFieldCallback, VagasButtonCallback {
        fun hideLoading()
        fun showLoading()
        fun showErrorAlert()
        fun openHomeView()
        fun showTerms()
        fun goToExternalSite()

        fun cleanFocus()
        fun onRefugeeChecked(fieldItems: VagasSaveFieldItem)
        fun onApplyTermsChecked(fieldItems: VagasSaveFieldItem)
        fun showDuplicateRegisterView(dupProfile: DupProfile)
    }

    /**
     * Also a TapJackingApplyListener view, so the fragment must meet that contract as well.
     */
    interface FragmentCallback : TapJackingApplyListener.View {
        fun onDupProfileReturn(dupProfile: DupProfile)
        fun onSuccessRegisterReturn()
    }


    /**
     * Two navigation actions offered from the duplicate-profile view: back to login, or on to
     * password recovery.
     */
    interface FragmentDupProfileCallback {
        fun goToLogin()
        fun goToRecoveryPassword()
    }

}
