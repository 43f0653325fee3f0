/*
 * Runs the new-user registration screen: it builds a NewRegisterFragment from the injected
 * presenter's state, hosts it in a Compose modal through a fragment transaction, and relays form
 * edits, button clicks and top-bar clicks to the presenter. The presenter answers through this
 * activity's view methods, which forward success and duplicate-profile results to the fragment, so
 * the fragment must exist before those answers arrive.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.compose.setContent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.modals.VagasActivityModal
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.modals.fragment.VagasFragmentModal
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonType
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarHelpButton
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.register.NewRegisterFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.DupProfile

import org.koin.android.ext.android.inject

class NewRegisterActivity() : OffSessionActivity(),
    NewRegisterInterface.Activity {

    private val presenter: NewRegisterPresenter by inject()
    private val webViewPresenter: WebViewPresenter by inject()

    /**
     * These starting values last only until onCreate swaps in generated view ids;
     * onTopBarButtonClick compares actualFragment with fragmentNewRegisterId.
     */
    var fragmentNewRegisterId = 0
    var fragmentDupProfileId = 1
    var actualFragment = fragmentNewRegisterId
    /**
     * Assigned in buildFragment; openHomeView, showDuplicateRegisterView and
     * executeFragmentTransaction all read it and would throw if used before onCreate.
     */
    private lateinit var fragmentCallback: NewRegisterFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ids are made before setContent because the same fragmentNewRegisterId is both the
        // container id given to VagasFragmentModal and the target of the replace transaction.
        fragmentNewRegisterId = View.generateViewId()
        fragmentDupProfileId = View.generateViewId()
        actualFragment = fragmentNewRegisterId
        // The fragment is built before the presenter receives this view, so callbacks that forward
        // to fragmentCallback find it initialised.
        buildFragment()

        presenter.onTakeView(this)
        setContent {
            VagasActivityModal(
                body = {
                    VagasFragmentModal(
                        baseContext,
                        viewId = fragmentNewRegisterId,
                        fragmentManager = supportFragmentManager,
                        executeFragmentTransaction = executeFragmentTransaction
                    )
                },
                headerTitle = stringResource(id = R.string.new_register_header_title),
                headerButtons = {
                    VagasTopBarHelpButton(
                        activity = this,
                        supportFragmentManager = supportFragmentManager
                    )
                },
                enableFooter = false,
                callback = this
            )
        }
    }

    private fun buildFragment() {
        // The fragment reads the presenter's state holders directly and reports user actions back
        // through this activity as viewCallback.
        fragmentCallback = NewRegisterFragment(
            formItems = presenter.formItemsState,
            countryOptions = presenter.fullCountryList,
            docTypeOptions = presenter.docTypeOptionsState,
            fieldFocusState = presenter.fieldFocusStateFlow,
            viewCallback = this
        )
    }

    override fun openHomeView() {
        fragmentCallback.onSuccessRegisterReturn()
    }

    override fun cleanFocus() {
        presenter.removeFocus()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Delegates to the inherited two-argument overload with no title and the request-error
     * message.
     */
    override fun showErrorAlert() {
        showErrorAlert(null, AlertMessages.ERROR_REQUEST)
    }

    override fun showDuplicateRegisterView(dupProfile: DupProfile) {
        fragmentCallback.onDupProfileReturn(dupProfile)
    }

    override fun showTerms() {
        // The terms view is logged to analytics first, then shown in the in-app web view.
        firebaseAnalyticsManager.sendTermsView()
        webViewPresenter.openWebView(
            webViewType = WebTypeViews.TERMS,
            context = this
        )
    }

    override fun goToExternalSite() {
        // A fixed external page opens in a Custom Tab rather than the in-app web view used for
        // terms.
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(
            this,
            Uri.parse("https://www.empresascomrefugiados.com.br/post/vagas-promove-workshops-de-empregabilidade-e-impulsiona-contrata%C3%A7%C3%A3o-de-pessoas-refugiadas")
        )
    }

    override fun onTextFieldClick() {
    }

    /**
     * Checkbox and text changes all reach presenter.saveData, which stores each field item.
     */
    override fun onRefugeeChecked(fieldItems: VagasSaveFieldItem) {
        presenter.saveData(fieldItems)
    }

    override fun onApplyTermsChecked(fieldItems: VagasSaveFieldItem) {
        presenter.saveData(fieldItems)
    }

    override fun onTextFieldValueChange(fieldItems: VagasSaveFieldItem) {
        presenter.saveData(fieldItems)
    }

    override fun onButtonClick(buttonType: VagasButtonType, buttonLabel: String) {
        // Used as a statement, so button types other than CONFIRM and GO_TO do nothing.
        when (buttonType) {
            VagasButtonType.CONFIRM -> presenter.registerNewUser()
            VagasButtonType.GO_TO -> openLoginView()
            else -> null
        }
    }

    /**
     * Handed to VagasFragmentModal, it replaces whatever sits in the container with the
     * registration fragment; the trailing Unit makes the lambda return Unit instead of the
     * FragmentManager returned by apply.
     */
    val executeFragmentTransaction = { fragmentManager: FragmentManager ->
        fragmentManager.apply {
            this.beginTransaction()
                .replace(fragmentNewRegisterId, fragmentCallback)
                .commit()
        }
        Unit
    }


    override fun onTopBarButtonClick() {
        // On the registration form the back button closes the activity; on any other fragment it
        // pops the back stack to return.
        if (actualFragment == fragmentNewRegisterId) {
            finishActivity()
        } else {
            supportFragmentManager.popBackStack()
        }
    }


}
