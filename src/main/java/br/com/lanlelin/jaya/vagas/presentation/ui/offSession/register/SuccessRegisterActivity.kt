/*
 * Shows the screen reached after a successful registration and offers two exits: continuing into
 * the signed-in session, or opening the curriculum in a web view. onCreate inflates the binding,
 * colors the status bar, hands the activity to the injected WebViewPresenter and logs a screen
 * view. Only after that does it wire the two button listeners.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.databinding.ActivitySuccessRegisterBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import org.koin.android.ext.android.inject

class SuccessRegisterActivity : BaseActivity() {

    private lateinit var binding: ActivitySuccessRegisterBinding
    private val webViewPresenter : WebViewPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuccessRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, this)

        webViewPresenter.onTakeView(this)
        firebaseAnalyticsManager.sendSuccessRegisterView()

        buildListeners()
    }

    private fun buildListeners() {
        binding.accessAppButton.setOnClickListener(accessButtonOnClick)
        binding.updateCVButton.setOnClickListener(updateButtonCVOnClick)
    }

    private val accessButtonOnClick = View.OnClickListener {
        firebaseAnalyticsManager.sendTouchContinueInSuccessRegister()

        // Sets the application-wide curriculum flag to true before the session screen is started.
        VagasApplication.setShowsCurriculum(true)
        val intent = Intent(this@SuccessRegisterActivity, SessionActivity::class.java)
        // CLEAR_TASK together with NEW_TASK wipes the existing task, so Back from the session
        // screen cannot return here or to the registration screens; finish() also ends this
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private val updateButtonCVOnClick = View.OnClickListener {
        firebaseAnalyticsManager.sendTouchShowCurriculumInSuccessRegister()

        webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this@SuccessRegisterActivity)
    }

}
