/*
 * WorkManager worker that fetches the Firebase messaging token and passes it to
 * FirebasePresenter.sendRegistrationToServer and MarketingCloudService. It implements
 * DeviceRegisteredDelegate and sets itself as the presenter's delegate when constructed. Its
 * success handler writes registration flags to two preference stores and broadcasts
 * registrationComplete. buildWorkRequest tags the input with JOB_ID, and doWork acts only for that
 * tag.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters

import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Constants
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import com.google.firebase.messaging.FirebaseMessaging

import org.koin.java.KoinJavaComponent.inject

class RegistrationIntentService(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters),DeviceRegisteredDelegate {

    private val firebasePresenter: FirebasePresenter by inject(FirebasePresenter::class.java)
    private val sharedPreferences: SharedPreferences by inject(SharedPreferences::class.java)

    init {
        // Reading firebasePresenter here resolves the lazy Koin injection at construction time.
        firebasePresenter.deviceRegisteredDelegate = this
    }

    /**
     * Lets the presenter react to WorkManager stopping this worker before the base class handles
     * the stop.
     */
    override fun onStopped() {
        firebasePresenter.stopRegisterDeviceWorker()
        super.onStopped()
    }

    override fun onSuccessDeviceRegistered(statusCode: Int) {
        val registrationCompleted = Intent("registrationComplete")
        // Cases are checked in order. For 401, authorized is false. For 200 through 300 inclusive,
        // e.g. 204, both flags are stored and authorized is true. Any other code, e.g. 500, still
        // sets authorized true but stores nothing.
        when {
            statusCode == 401 -> registrationCompleted.putExtra("authorized", false)
            statusCode in 200..300 -> {
                // The registered flag goes to the injected preferences, while SENT_TOKEN_TO_SERVER
                // goes to the default preferences. Both writes use apply, so they are persisted
                // asynchronously.
                sharedPreferences
                    .edit()
                    .putBoolean(TOKEN_ALREADY_REGISTERED, true)
                    .apply()
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(Constants.SENT_TOKEN_TO_SERVER, true)
                    .apply()
                registrationCompleted.putExtra("authorized", true)
            }
            else -> {
                registrationCompleted.putExtra("authorized", true)
                VagasLog.d("Erro ao registrar device no servidor")
            }
        }
        // Sent for every status code, including 401, so receivers must check the authorized extra.
        context.sendBroadcast(registrationCompleted)
    }

    /**
     * Failure clears the registered flag but sends no registrationComplete broadcast.
     */
    override fun onErrorDeviceRegistered() {

        sharedPreferences
            .edit()
            .putBoolean(TOKEN_ALREADY_REGISTERED, false)
            .apply()

        VagasLog.d("Erro ao registrar device no servidor")
    }

    override fun doWork(): Result {
        // A request not built by buildWorkRequest has no such string, so register is null and
        // nothing runs.
        val register = inputData.getString(WORK_REGISTER_DEVICE)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        try {
            if (JOB_ID == register) {
                // A missing key counts as false, so a fresh install always triggers a token fetch.
                if(!prefs.getBoolean(TOKEN_ALREADY_REGISTERED, false)) {
                    FirebaseMessaging
                        .getInstance()
                        .token
                        .addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                // A failed token task is only logged; nothing is sent, and
                                // SENT_TOKEN_TO_SERVER stays false.
                                VagasLog.d("getInstanceId failed  " + task.exception )
                                return@addOnCompleteListener
                            }
                            val token = task.result
                            VagasLog.d("firebaseToken: $token")

                            firebasePresenter.sendRegistrationToServer(token)
                            MarketingCloudService.setPushToken(token)
                        }
                    // This is cleared as soon as the token request is queued, and set again only
                    // when the server confirms the registration.
                    prefs.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, false).apply()
                }

            }
        } catch (e: Exception) {
            // Only exceptions thrown while queuing the request land here; exceptions inside the
            // completion listener are not caught.
            prefs.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, false).apply()
        }
        // Returned right after the token request is queued, before the listener runs. It is
        // returned even after an exception, so WorkManager never retries this work.
        return Result.success()
    }

    companion object {

        const val WORK_REGISTER_DEVICE: String = "REGISTER_DEVICE"
        const val JOB_ID: String = "1"
        /**
         * Preferences store flags under this string value, so changing it orphans existing flags.
         */
        const val TOKEN_ALREADY_REGISTERED: String = "TOKEN_ALREADY_REGISTER"
        /**
         * Builds a one-time request with no constraints; the caller must enqueue it.
         */
        fun buildWorkRequest(): OneTimeWorkRequest {

            val data: Data = Data.Builder()
                .putString(WORK_REGISTER_DEVICE, JOB_ID)
                .build()

            return OneTimeWorkRequest.Builder(
                RegistrationIntentService::class.java)
                .setInputData(data)
                .build()
        }
    }

}
