/*
 * Keeps one application id in the default shared preferences and reads it back. A stored 0, which
 * is also the default when nothing was saved, counts as no pending id.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Keeps the application id of a "curriculum viewed" push until the dashboard opens its status.
 */
class HistoricStatusHelper {
    companion object {
        private const val HISTORIC_STATUS_ID = "historicStatusId"

        fun saveHistoricStatusId(context: Context, jobApplicationId: Int) {
            // apply writes to disk asynchronously. A new id overwrites any previous one.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(HISTORIC_STATUS_ID, jobApplicationId).apply()
        }

        fun getHistoricStatus(context: Context): Int =
            PreferenceManager.getDefaultSharedPreferences(context).getInt(HISTORIC_STATUS_ID, 0)

        /**
         * True for any stored id other than 0.
         */
        fun hasPendingNotification(context: Context) = getHistoricStatus(context) != 0
    }
}
