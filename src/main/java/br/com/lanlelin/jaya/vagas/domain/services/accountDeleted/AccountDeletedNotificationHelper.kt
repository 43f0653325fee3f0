/*
 * Keeps one boolean flag in the app's default shared preferences that records whether an
 * account-deleted notice is pending; callers set it, read it with a false default, and reset it
 * with clear.
 */
package br.com.lanlelin.jaya.vagas.domain.services.accountDeleted

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Simple static class to save information about account deleted notification
 */
class AccountDeletedNotificationHelper {
    object Persistence {

        private const val HAS_NOTIFICATION = "accountDeletedNotification"

        @JvmStatic
        fun setNotification(context: Context, hasNotification: Boolean) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putBoolean(HAS_NOTIFICATION, hasNotification)
            // apply writes to disk asynchronously, but a read made right afterwards already sees
            // the new value.
            editor.apply()
        }

        fun hasNotification(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HAS_NOTIFICATION, false)
        }

        fun clear(context: Context): Boolean {
            setNotification(context, false)
            // Returns true whatever the write outcome.
            return true
        }
    }
}
