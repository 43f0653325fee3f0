/*
 * Asks an activity for the POST_NOTIFICATIONS permission, and uses VagasOneShotRunner so the first
 * call for marker 377 behaves differently from later calls.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

object NotificationAuth {

    fun askForAuth(activity: Activity) {
        // With these arguments the stored flag is NotificationAuthExecuted377 in the
        // NotificationAuth preference file. The first run asks whenever the permission is not
        // granted. Later runs ask again only on API 33 or higher when the system reports a
        // rationale should be shown. Request code 1 comes back in the permission result.
        VagasOneShotRunner.executeOneShotForVersion(
            context = activity.baseContext,
            versionCode = 377,
            prefsKey = "NotificationAuth",
            prefsExecutedKey = "NotificationAuthExecuted",
            onExecuted = {
                if (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
            },
            onNotExecuted = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
                ) activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
            }
        )
    }
}
