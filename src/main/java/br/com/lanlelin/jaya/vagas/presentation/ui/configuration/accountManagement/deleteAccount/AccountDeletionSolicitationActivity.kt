/*
 * Runs the deletion request screen. onCreate binds the layout, attaches the presenter and lists
 * the reasons from a string array. The proceed button shows the loading view and asks the
 * presenter to send the request. The presenter answers through onDeletionRequested or
 * onDeletionFailed; each hides the loading view and shows an AppVagasAlert. The success alert's
 * callback logs out and opens the tutorial. onDestroy detaches the presenter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityAccountDeletionSolicitationBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemCheckboxAccountDeletionBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import org.koin.android.ext.android.inject

/**
 * The deletion request: the user may tick reasons, then confirms; a received request ends the
 * session and returns to the tutorial.
 */
class AccountDeletionSolicitationActivity : BaseSessionActivity() {

    /**
     * Set in onCreate; onDeletionRequested and onDeletionFailed read it, so they must not run
     * before onCreate.
     */
    private lateinit var binding: ActivityAccountDeletionSolicitationBinding
    /**
     * Resolved lazily from Koin; the first access is the onTakeView call in onCreate.
     */
    private val presenter: AccountDeletionSolicitationPresenter by inject()

    /**
     * Callback for the success alert: the second option and the close button both leave, while the
     * first option does nothing.
     */
    private val deletedCallback = object : BaseAlertInterface {
        override fun vagasAlertOption1Listener() {}

        override fun vagasAlertOption2Listener() = leave()

        override fun vagasAlertCloseListener() = leave()

        private fun leave() {
            accountDeletionLogout()
            openTutorialView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountDeletionSolicitationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter casts its view to this class and keeps it until detachView, so it must be
        // attached before the proceed button can trigger a request.
        presenter.onTakeView(this)
        binding.statusToolbarTitle.text = getString(R.string.ui_account_deletion_title)
        binding.accountDeletionContentTitle.text = getString(R.string.ui_account_deletion_reasons_title)
        binding.accountManagementToolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        binding.accountManagementToolbar.setNavigationOnClickListener { finish() }
        binding.accountDeletionRecycleView.layoutManager = LinearLayoutManager(this)
        // One row per entry of the ui_account_deletion_reasons array.
        binding.accountDeletionRecycleView.adapter = ReasonsAdapter(resources.getStringArray(R.array.ui_account_deletion_reasons))
        // The loading view starts hidden and is shown only between a proceed tap and the
        // presenter's answer.
        binding.loadingView.visibility = View.GONE
        binding.accountDeletionGiveUpButton.setOnClickListener { finish() }
        binding.accountDeletionProceedButton.setOnClickListener {
            binding.loadingView.visibility = View.VISIBLE
            presenter.requestAccountDeletion()
        }
    }

    /**
     * Detaching clears the presenter's view reference and disposes its pending requests, so a
     * reply that arrives after destruction reaches no view.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    fun onDeletionRequested() {
        binding.loadingView.visibility = View.GONE
        // hasCloseButton is true, so the user can also dismiss with the close button; that path
        // ends in leave() too.
        AppVagasAlert(deletedCallback, AlertMessages.ACCOUNT_DELETION_SUCCESS, hasCloseButton = true).show(supportFragmentManager, "Dialog")
    }

    fun onDeletionFailed() {
        binding.loadingView.visibility = View.GONE
        // This alert has no callback, so its buttons do not call back here, and the user stays on
        // this screen and may tap proceed again.
        AppVagasAlert(message = AlertMessages.ACCOUNT_DELETION_ERROR).show(supportFragmentManager, "Dialog")
    }

    private class ReasonsAdapter(private val reasons: Array<String>) : RecyclerView.Adapter<ReasonsAdapter.Holder>() {

        class Holder(val binding: ItemCheckboxAccountDeletionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemCheckboxAccountDeletionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = reasons.size

        override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
            itemSelectorLabel.text = reasons[position]
            // A tap anywhere on the row toggles itemSelector's isSelected flag.
            checkboxLayout.setOnClickListener { itemSelector.isSelected = !itemSelector.isSelected }
        }
    }
}
