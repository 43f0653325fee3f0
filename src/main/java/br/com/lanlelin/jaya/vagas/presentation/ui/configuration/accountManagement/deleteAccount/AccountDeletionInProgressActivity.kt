/*
 * Shows a fixed screen. onCreate inflates the view binding, fills the toolbar title and the
 * message from string resources, and makes the toolbar's back arrow finish the activity. There is
 * no presenter and no request.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.os.Bundle
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityAccountDeletionInProgressBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity

/**
 * Tells the user a deletion of the account is already under way.
 */
class AccountDeletionInProgressActivity : BaseSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountDeletionInProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.statusToolbarTitle.text = getString(R.string.account_deletion_in_progress_alert_title)
        binding.accountDeletionContentTitle.text = getString(R.string.account_deletion_in_progress_alert_message)
        binding.accountManagementToolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        // finish returns to whichever screen started this one; nothing is reported back.
        binding.accountManagementToolbar.setNavigationOnClickListener { finish() }
    }
}
