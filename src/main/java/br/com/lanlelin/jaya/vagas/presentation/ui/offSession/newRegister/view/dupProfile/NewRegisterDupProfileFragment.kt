/*
 * Shows a duplicate-profile screen built with Compose, reading the profile back out of the
 * fragment arguments whenever the view is composed. The secondary constructor writes the document
 * and idiom into a Bundle, and the private getter rebuilds a DupProfile from those two keys. The
 * fragment hands itself to NewRegisterDupProfileView as its callback, so that view's
 * recovery-password and login actions come back to goToRecoveryPassword and goToLogin. onResume
 * marks this screen as the current one on NewRegisterActivity and turns on screenshot protection.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.dupProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.DupProfile
import org.koin.android.ext.android.inject

/**
 * Shown after registration reports a duplicate profile. NewRegisterFragment pushes it onto the
 * back stack. The DupProfile passed in is what gets displayed; it is kept in the arguments, so a
 * fragment that the system recreates shows the same profile.
 */
class NewRegisterDupProfileFragment() : BaseFragment(),
    NewRegisterInterface.FragmentDupProfileCallback {

    /**
     * This is the only place the arguments are filled; with the no-argument constructor alone,
     * requireArguments in the getter throws IllegalStateException.
     */
    constructor(dupProfile: DupProfile) : this() {
        arguments = Bundle().apply {
            putString(DOCUMENT, dupProfile.document)
            putString(IDIOM, dupProfile.idiom)
        }
    }

    /**
     * A new DupProfile is built on every read, and a missing key gives an empty string instead of
     * null.
     */
    private val dupProfile: DupProfile
        get() = DupProfile(requireArguments().getString(DOCUMENT, ""), requireArguments().getString(IDIOM, ""))

    val webViewPresenter: WebViewPresenter by inject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The fragment itself is passed as the FragmentDupProfileCallback that receives
                // the view's actions.
                NewRegisterDupProfileView(dupProfile,this@NewRegisterDupProfileFragment)
            }
        }
    }

    /**
     * The host activity must be a NewRegisterActivity, or the cast throws ClassCastException.
     */
    override fun onResume() {
        (activity as NewRegisterActivity).actualFragment = (activity as NewRegisterActivity).fragmentDupProfileId
        SecurityHandler.protectAgainstScreenshot(requireActivity())
        super.onResume()
    }

    override fun onBackPressed(): Boolean {
        // With the single entry pushed by NewRegisterFragment, the count is 1, so back pops it,
        // the register form returns, and true reports the press as handled; the !! throws if the
        // fragment is detached.
        return if (activity?.supportFragmentManager?.backStackEntryCount!! > 0) {
            activity?.supportFragmentManager?.popBackStack()
            true
        } else {
            super.onBackPressed()
            super.onBackPressed()
        }
    }

    /**
     * The page opens with the activity's base context, which is null when the fragment is
     * detached.
     */
    override fun goToRecoveryPassword() {
            webViewPresenter.openWebView(
                WebTypeViews.RECOVERY_PASSWORD,
                activity?.baseContext,
                true
            )
    }

    /**
     * The cast requires the host to be a BaseActivity.
     */
    override fun goToLogin() {
        (activity as BaseActivity).openLoginView()
    }

    /**
     * These are the Bundle keys shared by the constructor and the getter.
     */
    companion object {
        private const val DOCUMENT = "dupProfileDocument"
        private const val IDIOM = "dupProfileIdiom"
    }
}
