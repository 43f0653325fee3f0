/*
 * Shows an alert with no close button telling the user that the installed app is below a minimum
 * version, and reports analytics for it. onResume rebuilds the base alert with this object as its
 * listener, then records the minimum version and the view events before handing over to the base
 * resume. Because this runs on every resume, returning to the alert logs the views again. The
 * first option logs the choice and sends the user to the store listing, while the close and
 * second-option callbacks do nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.AppUpdateAnalyticsEvents
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import org.koin.java.KoinJavaComponent

class AlertMinVersion(
    private val minVersion: String,
) : BaseAlert(), BaseAlertInterface {

    private val appUpdateAnalyticsEvents: AppUpdateAnalyticsEvents by KoinJavaComponent.inject(
        AppUpdateAnalyticsEvents::class.java
    )

    override fun vagasAlertOption1Listener() {
        appUpdateAnalyticsEvents.onSelect()
        appUpdateAnalyticsEvents.onClick(requireContext().getString(R.string.alert_min_version_description_text))
        (activity as? BaseActivity)?.let { BaseActivity.sendToPlayStore(it) }
    }

    override fun vagasAlertCloseListener() {}

    override fun vagasAlertOption2Listener() {}

    override fun onResume() {
        super.build(
            listener = this,
            additionalMessage = "",
            hasCloseButton = false,
            alertMessages = AlertMessages.APP_MIN_VERSION_ALERT,
            revokeDismiss = false
        )

        appUpdateAnalyticsEvents.setInitialParams(minVersion)
        appUpdateAnalyticsEvents.onScreenView()
        appUpdateAnalyticsEvents.onView()

        super.onResume()
    }

}
