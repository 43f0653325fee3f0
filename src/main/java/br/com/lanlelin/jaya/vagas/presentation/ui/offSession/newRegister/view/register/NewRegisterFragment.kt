/*
 * Hosts the registration form as Compose content, passing its form state and activity callback
 * straight from the constructor to NewRegisterView. The form items, country and document-type
 * options, and focus request are shared objects held by whoever builds the fragment, so changes
 * the caller makes to them reach the view without going through the fragment. onResume marks this
 * screen as the current one and blocks screenshots. The two FragmentCallback results lead away
 * from the form: a duplicate profile swaps in NewRegisterDupProfileFragment on the back stack, and
 * a successful register opens the success screen in a new task.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.SecurityHandler
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHelper
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItemList
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.dupProfile.NewRegisterDupProfileFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.DupProfile
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.SuccessRegisterActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NewRegisterFragment(
    private val formItems: StateFlow<VagasFormItemList>,
    private val countryOptions: SnapshotStateList<OptionItem>,
    private val docTypeOptions: StateFlow<SnapshotStateList<DocType>>,
    private val fieldFocusState: MutableStateFlow<FocusField>,
    private val viewCallback: NewRegisterInterface.Activity,
): BaseFragment(), NewRegisterInterface.FragmentCallback {

    /**
     * The helper is created lazily, on first use during composition, so the activity it reads is
     * already attached; reading it at construction would give null.
     */
    private val tapJackingHelper by lazy { TapJackingHelper(activity, this) }
    /**
     * This is the back-stack entry name, used when the duplicate-profile screen is pushed.
     */
    private val backstack= "NewRegisterFragmentToDupProfileFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                NewRegisterView(
                    formItems = formItems,
                    countryOptions = countryOptions,
                    docTypeOptions = docTypeOptions,
                    fieldFocusRequested = fieldFocusState,
                    helper = tapJackingHelper,
                    activity = viewCallback
                )
            }
        }
    }

    /**
     * The callback is required by the helper's interface; this screen takes no action on it.
     */
    override fun onTapJackingActionView() {}

    /**
     * The host activity must be a NewRegisterActivity, or the cast throws ClassCastException.
     */
    override fun onResume() {
        (activity as NewRegisterActivity).actualFragment = (activity as NewRegisterActivity).fragmentNewRegisterId
        SecurityHandler.protectAgainstScreenshot(requireActivity())
        super.onResume()
    }



    /**
     * The four animations are applied in order to enter, exit, pop enter and pop exit, so the new
     * screen slides in from the right and slides back out on back. Replacing the view in the
     * fragmentNewRegisterId container and adding the change to the back stack lets a back press
     * restore this form. With no activity, the safe calls skip the whole transaction.
     */
    override fun onDupProfileReturn(dupProfile: DupProfile) {

        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )?.replace(
            (activity as NewRegisterActivity).fragmentNewRegisterId,
            NewRegisterDupProfileFragment(
                dupProfile
            ),
        )?.addToBackStack(backstack)?.commit()
    }

    /**
     * As after the classic register: the welcome screen, with the task cleared.
     */
    override fun onSuccessRegisterReturn() {
        // Clearing the task makes SuccessRegisterActivity the only activity in it, so back cannot
        // return to the registration form.
        startActivity(Intent(requireContext(), SuccessRegisterActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }


}
