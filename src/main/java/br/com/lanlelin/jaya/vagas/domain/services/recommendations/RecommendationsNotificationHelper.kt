/*
 * Stores the last-seen recommendation list under one key in default shared preferences, as a JSON
 * array of RecommendationsNotification, using Moshi with the Kotlin reflection adapter. Each save
 * replaces the whole stored string. A read returns null when nothing was ever saved and an empty
 * list after clear; RecommendationList notifies in both cases and differs only in its log
 * messages.
 */
package br.com.lanlelin.jaya.vagas.domain.services.recommendations

import android.content.Context
import androidx.preference.PreferenceManager
import br.com.lanlelin.jaya.vagas.datasource.model.RecommendationsNotification
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types

/**
 * Simple static class to save information about job recommendations notification
 */
object RecommendationsNotificationHelper {

    object Persistence {
        private const val RECOMMENDATIONS_SOURCE_KEY = "recommendationSource"

        @JvmStatic
        fun saveRecommendationList(
            context: Context,
            notificationList: List<RecommendationsNotification>
        ) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            val list = Types.newParameterizedType(List::class.java, RecommendationsNotification::class.java)
            // A new Moshi instance and adapter are built on every call.
            val jsonStr = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter<List<RecommendationsNotification>>(list).toJson(notificationList)
            editor.putString(RECOMMENDATIONS_SOURCE_KEY, jsonStr)
            editor.apply()
        }

        fun getPrevRecommendationIds(context: Context): List<RecommendationsNotification>? {
            val prevJsonString = PreferenceManager.getDefaultSharedPreferences(context).getString(RECOMMENDATIONS_SOURCE_KEY, null)
            return prevJsonString?.let { transformJsonStrInList(it) }
        }

        fun clear(context: Context): Boolean {
            saveRecommendationList(context, listOf())
            return true
        }

        private fun transformJsonStrInList(notifications: String): List<RecommendationsNotification> {
            val list = Types.newParameterizedType(List::class.java, RecommendationsNotification::class.java)
            // A JSON null parses to null and is mapped to an empty list; malformed text makes
            // fromJson throw rather than return null.
            return Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter<List<RecommendationsNotification>>(list).fromJson(notifications) ?: listOf()
        }
    }
}
