/*
 * Base activity for logged-in screens that turns password-changed and account-deleted push
 * notifications into blocking alerts. On each resume it registers a receiver while the user is
 * logged in and then replays any flag stored while the activity was below STARTED. Both the
 * receiver and the replay route into showSessionAlert or showDeletedAccountConfirmationAlert.
 * These show an alert if the activity is started and otherwise store a flag for the next resume.
 * Account deletion outranks password change, and the alert buttons log out and navigate away.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.domain.services.NotificationsType
import br.com.lanlelin.jaya.vagas.domain.services.RegistrationIntentService
import br.com.lanlelin.jaya.vagas.domain.services.accountDeleted.AccountDeletedNotificationHelper
import br.com.lanlelin.jaya.vagas.domain.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.android.ext.android.inject

abstract class BaseSessionActivity : BaseActivity(), BaseSessionInterface.View {

    /* Injections */
    protected val mainPresenter: SessionPresenter by inject()
    protected val sessionManager: SessionManager by inject()
    private val recentPresenter: RecentsPresenter by inject()

    /*
     * Session observers
     */
    private var endSessionAlert: AppVagasAlert? = null
    private var deleteAccountConfirmedAlert: AppVagasAlert? = null

    /*
     * Notifications
     */
    protected val messageReceivedBroadcast = "onMessageReceived"
    /**
     * Non-null exactly while this activity holds a registered receiver; onDestroy and logout both
     * unregister through it and reset it to null.
     */
    private var sessionNotification: SessionBroadcastReceiver? = null
    /**
     * Reads the "notificationType" string extra and dispatches on its parsed type; intents without
     * extras, with a missing or empty type, or with any other type are ignored.
     */
    private inner class SessionBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if(it.extras != null) {
                    val type = it.extras!!.getString("notificationType") ?: ""
                    if(type.isNotEmpty()) {
                        when(NotificationsType.getNotificationType(type)) {
                            NotificationsType.PASSWORD_CHANGED_NOTIFICATIONS -> {
                                showSessionAlert()
                            }
                            NotificationsType.ACCOUNT_DELETED_NOTIFICATIONS -> {
                                showDeletedAccountConfirmationAlert()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    //Observers
    override fun onResume() {
        super.onResume()

        // Registration runs before the replay, so a notification arriving from now on is received
        // live instead of only being stored.
        buildSessionBroadcast()
        checkIfBlockNotificationWasReceived()
    }

    override fun onDestroy() {
        // Both alerts are dismissed here so no dialog outlives the activity.
        endSessionAlert?.dismiss()
        deleteAccountConfirmedAlert?.dismiss()
        sessionNotification?.let {
            // Unregisters only if logout has not already done so, because logout nulls the field.
            unregisterReceiver(it)
        }
        sessionNotification = null

        super.onDestroy()
    }

    /**
     * Enqueues the device registration work, keeping any registration already queued.
     */
    override fun registerApplicationWithGCMIfNeeded() {
        val workManager = WorkManager.getInstance(this)
        val request = RegistrationIntentService.buildWorkRequest()
        workManager.enqueueUniqueWork(
                "REGISTER_DEVICE",
                ExistingWorkPolicy.KEEP,
                request
            )
        }

    override fun showPlayServicesError(apiAvailability: GoogleApiAvailability, resultCode: Int, resolution: Int) {
        val dialog = apiAvailability.getErrorDialog(this, resultCode, resolution)
        // getErrorDialog can return null for result codes that have no dialog, so nothing is shown
        // in that case.
        dialog?.let {
            it.show()
        }
    }

    private fun buildSessionBroadcast() {
        // The null check stops a second receiver from being registered on every resume. The
        // receiver stays registered through pauses until onDestroy or logout.
        if(sessionManager.isLogged() && sessionNotification == null) {
            val userLockedFilter = IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(messageReceivedBroadcast)
            }
            sessionNotification = SessionBroadcastReceiver()
            // Registered as not exported, listening for both ACTION_USER_PRESENT and the
            // messageReceivedBroadcast action.
            ContextCompat.registerReceiver(this, sessionNotification!!, userLockedFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun showSessionAlert() {
        //A pending account deletion notification takes precedence over the expired session
        if(AccountDeletedNotificationHelper.Persistence.hasNotification(this.baseContext)){
            // Clears the stored password flag so a later replay does not also raise the
            // expired-session alert after the deletion alert.
            PasswordChangedNotificationHelper.Persistence.clear(this.baseContext)
            showDeletedAccountConfirmationAlert()
            return
        }

        // DialogFragments cannot be shown safely once the activity has stopped. Below STARTED, the
        // flag is stored instead, and checkIfBlockNotificationWasReceived picks it up on the next
        // onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Reuses a visible alert instead of stacking a duplicate. A dismissed alert is
            // replaced with a new one.
            if(endSessionAlert == null || endSessionAlert!!.isNotShowing()) {
                val alert = AppVagasAlert(
                    callback = endSessionCallback,
                    message = AlertMessages.SESSION_EXPIRED
                )

                endSessionAlert = alert.apply {
                    this.show(supportFragmentManager, "Dialog")
                }
            }
        } else {
            //When the app was in background and one notification arrived
            PasswordChangedNotificationHelper.Persistence.setNotification(
                this.baseContext,
                true
            )
        }
    }

    override fun showDeletedAccountConfirmationAlert() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Same guard as the session alert: only one deletion alert is visible at a time.
            if(deleteAccountConfirmedAlert == null || deleteAccountConfirmedAlert!!.isNotShowing()) {
                AppVagasAlert(
                    callback = accountDeletedCallback,
                    message = AlertMessages.ACCOUNT_DELETED
                ).apply {
                    deleteAccountConfirmedAlert = this
                    this.show(supportFragmentManager, "Dialog")
                }
            }
        } else {
            //When the app was in background and one notification arrived
            AccountDeletedNotificationHelper.Persistence.setNotification(
                this.baseContext,
                true
            )
        }
    }

    private fun checkIfBlockNotificationWasReceived() {
        // Stored flags are replayed only for a logged-in user.
        if(sessionManager.isLogged()) {
            //Sometimes, when the app is killed in mobile app the background notification can't wake
            //the app and the alert isn't shown. With that, when the app is opened again, it should
            //check if the block account notification arrived and show the alert.
            if (AccountDeletedNotificationHelper.Persistence.hasNotification(this.baseContext)){
                showDeletedAccountConfirmationAlert()
            } else {
                // The password flag is checked only when no deletion flag exists, matching the
                // precedence in showSessionAlert.
                if(PasswordChangedNotificationHelper.Persistence.hasNotification(this.baseContext)) {
                    showSessionAlert()
                }
            }
        }
    }

    override fun logout() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is swallowed. Nulling the field afterwards keeps onDestroy from
        // trying again.
        try {
            sessionNotification?.let {
                unregisterReceiver(it)
            }
        } catch (ex: IllegalArgumentException) {
            //the receiver was not registered
        }
        sessionNotification = null
        // Recent searches are reset before the presenter logout runs.
        recentPresenter.resetRecentsSearchs()
        mainPresenter.logout()
    }

    fun accountDeletionLogout() {
        // Unlike logout, this only delegates to the presenter. It neither unregisters the receiver
        // nor resets recent searches.
        mainPresenter.accountDeletionLogout()
    }

    /**
     * Callbacks from alerts
     */
    private val endSessionCallback: BaseAlertInterface = object : BaseAlertInterface {
        // The first option of the expired-session alert logs out fully and then opens the login
        // screen. The other two listeners do nothing.
        override fun vagasAlertOption1Listener() {
            logout()
            openLoginView()
        }

        override fun vagasAlertOption2Listener() {}

        override fun vagasAlertCloseListener() {}
    }

    private val accountDeletedCallback: BaseAlertInterface = object : BaseAlertInterface {
        override fun vagasAlertOption1Listener() {}

        // The second option and closing the alert both lead to the same account-deletion logout
        // followed by the tutorial screen.
        override fun vagasAlertOption2Listener() {
            accountDeletionLogout()
            openTutorialView()
        }

        override fun vagasAlertCloseListener() {
            accountDeletionLogout()
            openTutorialView()
        }
    }
}
