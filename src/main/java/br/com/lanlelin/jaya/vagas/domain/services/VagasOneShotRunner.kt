/*
 * Runs an action once per versionCode. The flag key is prefsExecutedKey followed by versionCode,
 * stored in the preference file named prefsKey. For example, NotificationAuth with 377 uses
 * NotificationAuthExecuted377. The first call runs onExecuted and stores true; later calls run
 * onNotExecuted. A new versionCode starts a fresh key.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import android.content.Context

import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

object VagasOneShotRunner {

    fun executeOneShotForVersion(
            context: Context,
            versionCode: Int,
            prefsKey: String,
            prefsExecutedKey: String,
            onExecuted: () -> Unit,
            onNotExecuted: () -> Unit = {} // onNotExecuted é opcional.
    ) {
        val sharedPreferences = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
        val alreadyExecuted = prefsExecutedKey + versionCode
        if (sharedPreferences.getBoolean(alreadyExecuted, false)) {
            onNotExecuted()
            VagasLog.i("OneShot for $prefsKey:$prefsExecutedKey already executed")
        } else {
            onExecuted()
            // Written after onExecuted returns, so if it throws, the flag stays false and the next
            // call runs it again.
            sharedPreferences.edit()
                    .putBoolean(alreadyExecuted, true)
                    .apply()
            VagasLog.i("OneShot for $prefsKey:$prefsExecutedKey successfuly executed")
        }
    }
}
