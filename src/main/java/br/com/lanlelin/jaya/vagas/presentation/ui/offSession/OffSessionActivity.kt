/*
 * Open base activity for the logged-out screens, carrying the view actions they share.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import android.content.Intent
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity

/**
 * Base of the screens shown before login (splash, login, register).
 */
open class OffSessionActivity : BaseActivity(), IOffSession.View {

    override fun backToTutorial() {
        startActivity(Intent(this, TutorialActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // back cannot return to these screens.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun finishActivity() {
        finish()
    }
}
