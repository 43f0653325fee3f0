/*
 * Builds the settings screen: the user header with picture and name, the app version, and rows for
 * help, rating, account management, CV update and logout. Work is split with two Koin-injected
 * presenters, which are attached in onCreate and detached in onDestroy. ConfigurationPresenter
 * calls back into this view to rebuild the header when the user changes. It also reads and clears
 * the rate-option flag. Several click handlers disable their own control, and onResume enables
 * them again when the user comes back to the screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.data.services.security.debugModeSettings.DebugSecSettings
import br.com.lanlelin.jaya.vagas.databinding.ContentConfigurationBinding
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentConfigurationBinding
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.AccountManagementFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import kotlin.jvm.internal.Ref

import org.koin.java.KoinJavaComponent

class ConfigurationFragment: SessionFragment(), IConfiguration.View {

    companion object {

        // Counts taps towards enabling debug mode, showing the remaining taps once halfway there
        private fun handleDebugClick(debugClickTimes: Ref.IntRef,
                                     times: Int,
                                     toast: Ref.ObjectRef<Toast?>,
                                     fragment: ConfigurationFragment,
                                     content: ContentConfigurationBinding,
                                     view: View
        ) {
            // With times = 10, taps at counts 0–4 are silent and counts 5–9 show 5 down to 1
            // remaining taps. At count 10 the debug row appears. Each reported tap cancels the
            // previous toast first, so only one toast is visible.
            if (debugClickTimes.element == times) {
                toast.element?.cancel()
                toast.element = Toast.makeText(fragment.context, "Modo Debug ativado nesta sessão!", Toast.LENGTH_SHORT)
                toast.element?.show()
                content.debugSecurityActivation.visibility = View.VISIBLE
                // The label offers the opposite of the current global setting: "activate" while
                // checks are disabled, "deactivate" otherwise.
                content.debugSecurityActivationLabel.text =  if (VagasApplication.isDebugSecDisabled) {
                    "Ativar Verificações de Segurança"
                } else {
                    "Desativar Verificações de Segurança"
                }

                content.debugSecurityActivation.setOnClickListener {
                    fragment.context?.let { fragContext ->
                        DebugSecSettings.showPasswordDialog(fragContext) {
                            if (it == VagasSecurity.decrypt("")) {
                                (fragment.activity as SessionActivity).apply {
                                    // This flips the process-wide flag and then opens the splash
                                    // view from the hosting SessionActivity. The cast fails if the
                                    // fragment sits in any other activity.
                                    VagasApplication.isDebugSecDisabled = !VagasApplication.isDebugSecDisabled
                                    openSplashView()
                                }
                            }
                        }
                    }
                }
            } else if (debugClickTimes.element < 10) {
                if (debugClickTimes.element >= times / 2) {
                    toast.element?.cancel()
                    toast.element = Toast.makeText(fragment.context, "Modo Debug em ${times - debugClickTimes.element} cliques", Toast.LENGTH_SHORT)
                    toast.element?.show()
                }
                debugClickTimes.element++
            }
        }
    }

    /**
     * Valid only between onCreateView and onDestroy, and the binding getter throws outside that
     * window. Click listeners and header rebuilds all go through it.
     */
    private var _binding: RootFragmentConfigurationBinding? = null
    private val binding get() = _binding!!

    /**
     * Refreshed from sessionManager on every buildHeader call, so it always reflects the latest
     * bus update.
     */
    private var user: UserData? = null

    /**
     * Guards the rate dialog. The presenter reads it and clears it after the first option is
     * chosen, and onResume sets it back to true.
     */
    private var rateOptionsIsEnabled: Boolean = true

    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)
    private val configPresenter: ConfigurationPresenter by KoinJavaComponent.inject(ConfigurationPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters get the view before the layout exists, so anything they call back must wait
        // until onViewCreated has set the binding.
        configPresenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RootFragmentConfigurationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed after the binding is inflated, because bus events trigger buildHeader. The
        // presenter subscribes only once even if the view is recreated.
        configPresenter.registerUpdateUserObserver()
        getVersionApp()
        buildHeader()
        setListeners()

        // The menu is recoloured only when the configuration tab is the one currently shown in the
        // menu pager.
        activity?.let { activity ->
            (activity as SessionActivity).menuFragment?.let { menuFragment ->
                if (menuFragment.getCurrentItem() == MenuViewPagerItems.CONFIG_TAB.ordinal) {
                    ThemesColors.changeMenuColor(activity, true)
                }
            }
        }

        handleDebugSettings()
    }

    override fun onResume() {
        super.onResume()
        // Restores every control that the click handlers disable, including the CV button, which
        // stays disabled from its tap until the user returns.
        rateOptionsIsEnabled = true
        binding.apply {
            contentConfigArea.helpTableRow.isClickable = true
            contentConfigArea.opinionTableRow.isClickable = true
            contentConfigArea.updateCVButton.isEnabled = true
            activity?.let { activity ->
                contentConfigArea.updateCVButton.setActivity(activity)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalyticsManager.sendConfigurationView()
    }

    override fun onDestroy() {
        // Detaching disposes the bus subscription before the binding is cleared, so no new header
        // rebuilds start against a null binding.
        configPresenter.detachView()
        webViewPresenter.detachView()
        _binding = null
        super.onDestroy()
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.contentConfigArea.configLinearLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Called from onViewCreated and, through the presenter, on user-update bus events.
     */
    override fun buildHeader() {
        user = sessionManager.getUser()

        user?.let {
            // An empty picture URL shows the placeholder directly. Otherwise Glide loads a
            // circle-cropped image and shows the same placeholder while it loads.
            if (it.picture.isEmpty()) {
                binding.contentConfigArea.pictureImageView.setImageDrawable(AppUtils.getDrawableVector(context, R.drawable.circle_shape_placeholder_user))
            } else {
                context?.let { context ->
                    Glide.with(context)
                        .load(user?.picture)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(AppUtils.getDrawableVector(context, R.drawable.circle_shape_placeholder_user))
                        .into(binding.contentConfigArea.pictureImageView)
                }
            }
        }
        // This runs even when no user is stored, leaving the name field empty.
        binding.contentConfigArea.nameEditText.text = user?.name
    }

    override fun getRateOptionIsEnabled(): Boolean {
        return rateOptionsIsEnabled
    }

    override fun disableRateOptionAction() {
        rateOptionsIsEnabled = false
    }

    private fun setListeners() {
        binding.contentConfigArea.apply {
            helpTableRow.setOnClickListener(helpTableRowOnClick)
            accountManagementRow.setOnClickListener(accountManagementOnClick)
            opinionTableRow.setOnClickListener(opinionTableRowOnClick)
            logoutButton.setOnClickListener(logoutButtonOnClick)
            updateCVButton.setOnClickListener(updateCVButtonOnClick)
        }
    }

    private fun getVersionApp() {
        binding.contentConfigArea.versionTextView.text = configPresenter.getVersionApp()
    }

    private val helpTableRowOnClick: View.OnClickListener = View.OnClickListener {
        // The row is made unclickable while the help page is launched, then restored right after.
        // onResume restores it too.
        binding.contentConfigArea.helpTableRow.isClickable = false
        firebaseAnalyticsManager.sendTouchLinkInConfigView("https://help.jobboard.example/portal/pt-br/kb/categoria/app")
        firebaseAnalyticsManager.sendHelpView()
        activity?.also { HelpPage.callHelpCategoryPage(it, it.supportFragmentManager) }
        binding.contentConfigArea.helpTableRow.isClickable = true
    }

    private val opinionTableRowOnClick: View.OnClickListener = View.OnClickListener {
        binding.contentConfigArea.opinionTableRow.isClickable = true
        // The review flow starts only when the host is a BaseActivity. Any other host makes this
        // tap do nothing.
        activity?.let { if (it is BaseActivity) BaseActivity.startReviewFlow(it)}
    }

    private val logoutButtonOnClick: View.OnClickListener = View.OnClickListener {
        logout()
    }

    private val updateCVButtonOnClick: View.OnClickListener = View.OnClickListener {
        // Disabled until onResume so repeated taps cannot open the CV web view more than once.
        binding.contentConfigArea.updateCVButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchCurriculumInConfigView()
        webViewPresenter.openWebView(WebTypeViews.CURRICULUM, activity)
    }

    private val accountManagementOnClick: View.OnClickListener = View.OnClickListener {
        val fragment = AccountManagementFragment()
        (childFragmentManager.beginTransaction()).run {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            replace(R.id.configurationLayout, fragment, "AccountManagementFragment")
            addToBackStack(getString(R.string.back_stack_management_account_to_configuration))
            commit()
        }
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun handleDebugSettings() {}
}
