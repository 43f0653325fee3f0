package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.content.Intent
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity

/**
 * Asks a logged-out user applying to a job to create a profile or log in; the job is kept so it
 * can be applied to once the user is logged in.
 */
class AlertRegisterUser(private val job: Job?) : BaseAlert(), BaseAlertInterface {

    override fun vagasAlertOption1Listener() {
        VagasApplication.instance.unloggedJobCandidatureRequestJob = job
        startActivity(Intent(requireContext(), RegisterActivity::class.java))
    }

    override fun vagasAlertOption2Listener() {
        VagasApplication.instance.unloggedJobCandidatureRequestJob = job
        startActivity(Intent(requireContext(), LoginActivity::class.java))
    }

    override fun vagasAlertCloseListener() {}

    override fun onResume() {
        build(this, "", true, AlertMessages.APPLYING_JOB_UNLOGGED_ALERT, false)
        super.onResume()
    }
}
