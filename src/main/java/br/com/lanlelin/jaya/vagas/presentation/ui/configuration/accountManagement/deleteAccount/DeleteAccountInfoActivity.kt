/*
 * Explains the deletion step first. onCreate sets the toolbar title and the message from
 * resources, and both the back arrow and the give-up button just finish. Proceed opens
 * AccountDeletionSolicitationActivity and then finishes this screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.content.Intent
import android.os.Bundle
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityAccountDeletionInfoBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity

/**
 * What deleting the account means; the user gives up or goes on to the deletion request.
 */
class DeleteAccountInfoActivity : BaseSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountDeletionInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.statusToolbarTitle.text = getString(R.string.ui_account_deletion_title)
        binding.accountDeletionContentTitle.text = getString(R.string.ui_account_deletion_info)
        binding.accountManagementToolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        binding.accountManagementToolbar.setNavigationOnClickListener { finish() }
        binding.accountDeletionGiveUpButton.setOnClickListener { finish() }
        binding.accountDeletionProceedButton.setOnClickListener {
            startActivity(Intent(this, AccountDeletionSolicitationActivity::class.java))
            // Finishing here removes this screen from the back stack, so leaving the request
            // screen returns to the screen that opened this one.
            finish()
        }
    }
}
