/*
 * Runs the account management screen: the terms row opens a web page through WebViewPresenter, and
 * the delete-account row asks AccountManagementPresenter whether a deletion request already
 * exists. Both presenters are attached in onCreate and detached in onDestroy, while the view
 * binding lives only from onCreateView to onDestroyView. A tapped terms row stays unclickable
 * until onResume turns it back on, so repeated taps cannot open the page twice. The presenter
 * answers through handleSolicitationResponse, which hides the loading overlay and then opens one
 * of two activities or shows an error alert.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentAccountManagementBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionInProgressActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.DeleteAccountInfoActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable

import org.koin.java.KoinJavaComponent

class AccountManagementFragment: SessionFragment(), AccountManagement.View {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws
     * through the !!.
     */
    private var _binding: FragmentAccountManagementBinding? = null
    private val binding get() = _binding!!

    /**
     * Koin resolves both presenters lazily on first access, and onCreate is where that first
     * access happens.
     */
    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)
    private val presenter: AccountManagementPresenter by KoinJavaComponent.inject(AccountManagementPresenter::class.java)

    /**
     * The row is disabled before the web view opens and onResume re-enables it; analytics record
     * the link touch and the terms view before the page is opened.
     */
    private val termTableRowOnClick = View.OnClickListener {
        binding.termTableRow.isClickable = false

        firebaseAnalyticsManager.sendTouchLinkInConfigView("https://www.jobboard.example/candidatos/termos-de-uso-aplicativo?app_mobile=true")
        firebaseAnalyticsManager.sendTermsView()
        webViewPresenter.openWebView(WebTypeViews.TERMS, context)
    }

    /**
     * The loading overlay stays up until handleSolicitationResponse hides it, whatever the check
     * returns.
     */
    private val deleteAccountRowOnClick = View.OnClickListener {
        showLoading()
        presenter.verifyDeletionAccountSolicitation() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewPresenter.onTakeView(this)
        presenter.onTakeView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAccountManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(binding.accountManagementToolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setListeners()
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalyticsManager.sendConfigurationView()
    }

    override fun onResume() {
        super.onResume()
        // Restores the rows a click handler may have disabled, so each return to this screen
        // allows a new tap.
        binding.termTableRow.isClickable = true
        binding.deleteAccountTableRow.isClickable = true
    }

    /**
     * Both presenters are detached when the fragment goes, so neither keeps a reference to it.
     */
    override fun onDestroy() {
        webViewPresenter.detachView()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment lives on; any
        // binding access after this throws.
        _binding = null
    }

    override fun onBackPressed(): Boolean {
        // Sets a fade transition on the activity before the base class decides whether the press
        // was handled.
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        return super.onBackPressed()
    }

    private fun setListeners(){
        binding.termTableRow.setOnClickListener(termTableRowOnClick)
        binding.deleteAccountTableRow.setOnClickListener(deleteAccountRowOnClick)
    }

    private fun showLoading(){
        binding.managementLoadingLayout.visibility = View.VISIBLE
        (binding.progressView.indeterminateDrawable as CircularProgressDrawable).start()
    }

    private fun hideLoading(){
        binding.managementLoadingLayout.visibility = View.GONE
        binding.progressView.progressiveStop()
    }

    /**
     * Called by the presenter's observer with the classified result; the overlay is hidden first
     * so every branch leaves the screen unblocked.
     */
    override fun handleSolicitationResponse(responseType: InProgressResponse){
        hideLoading()

        when (responseType){
            InProgressResponse.IN_PROGRESS -> {
                // IN_PROGRESS means a deletion request already exists, so the progress screen
                // opens instead of the info screen.
                startActivity(Intent(context, AccountDeletionInProgressActivity::class.java))
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            InProgressResponse.NOT_FOUND -> {
                // NOT_FOUND leads to the screen that explains deletion before a new request is
                // made.
                startActivity(Intent(context, DeleteAccountInfoActivity::class.java))
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            InProgressResponse.ERROR_RESPONSE -> {
                // The alert is posted to the UI thread and shown through the host activity's
                // fragment manager.
                activity!!.runOnUiThread {
                    var msg = AlertMessages.ACCOUNT_DELETION_ERROR
                    val alert = AppVagasAlert(message = msg)
                    alert.show(activity!!.supportFragmentManager, "Dialog")
                }
            }
        }
    }
}
