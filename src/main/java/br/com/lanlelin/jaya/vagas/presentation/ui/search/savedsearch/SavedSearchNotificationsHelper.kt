package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import android.content.Context

import androidx.preference.PreferenceManager

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearchNotification

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object SavedSearchNotificationsHelper {
    private const val savedSearchSourceKey = "savedSearchSource"

    /**
     * A flag to get to know with the notifications list has data or not
     */
    fun setHasNotifications(context: Context, hasNotifications: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().run {
            // This key must match the one read in hasNotifications.
            putBoolean("hasNotifications", hasNotifications)
            apply()
        }
    }

    /**
     * A flag to get to know with the notifications list has data or not
     */
    fun hasNotifications(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("hasNotifications", false)
    }

    /**
     * Save notification sharedpreferences in the following format:
     * key -> SavedSearchNotification::class.java.name
     * value -> [List<SavedSearchNotification>]
     */
    fun saveNotificationsList(
        context: Context,
        savedSearchNotificationList: List<SavedSearchNotification>
    ) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().run {
            //transform the list to json
            val type = Types.newParameterizedType(
                List::class.java, SavedSearchNotification::class.java
            )
            // The list is stored under the fully qualified class name, so renaming or moving
            // SavedSearchNotification leaves stored lists unreadable.
            val listJson = Moshi.Builder().build().adapter<List<SavedSearchNotification>>(
                type
            ).toJson(savedSearchNotificationList)
            //save this notification on sharedPreferences
            putString(SavedSearchNotification::class.java.name, listJson)
            // apply() writes to disk asynchronously, but later reads in this process already see
            // the new value.
            apply()
        }
    }

    /**
     * Saves the ID that the user comes from the saved search page,
     * or removes it when the source is null
     */
    fun saveSavedSearchSource(context: Context, source: Int?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().run {
            source?.let {
                putInt(savedSearchSourceKey, it)
            } ?: run {
                remove(savedSearchSourceKey)
            }
            apply()
        }
    }

    /**
     * Retrieves the ID that the user comes from the saved search page
     */
    fun getSavedSearchSource(context: Context): Int {
        // Returns 17 when no source is stored, including after saveSavedSearchSource was called
        // with null.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
            savedSearchSourceKey,
            17
        )
    }

    /**
     * Delete the item with the given saved search id from the stored notifications list
     */
    fun deleteItemVisible(context: Context, savedSearchId: Int) {
        //get the saved searched list
        val savedSearchNotificationsList =
            getSavedSearchNotificationsList(context).also { savedSearchList ->
                savedSearchList?.find { it.id == savedSearchId }?.let {
                    // Only the first entry with a matching id is removed, so duplicate ids leave
                    // later copies in place.
                    savedSearchList.remove(it)
                }
            }?.toList()

        //save the just updated list
        saveNotificationsList(
            context = context,
            //an empty list is saved when there is no stored list
            savedSearchNotificationList = savedSearchNotificationsList ?: listOf()
        )
    }

    /**
     * Check if there is any notification in shared preferences and convert to
     * List<SavedSearchNotification> if there is any
     */
    fun getSavedSearchNotificationsList(context: Context): ArrayList<SavedSearchNotification>? {
        //get the list as json string from sharedPreferences
        val listJsonStr = PreferenceManager.getDefaultSharedPreferences(context).getString(
            SavedSearchNotification::class.java.name, null
        )

        //return the object when not null
        return listJsonStr?.let {
            // The result is copied into an ArrayList so callers such as deleteItemVisible can
            // remove items from it.
            ArrayList(transformJsonStrInList(it))
        }
    }

    /**
     * False both when no list is stored and when the stored list is empty; it ignores the
     * hasNotifications flag.
     */
    fun hasNewJobs(context: Context) =
        getSavedSearchNotificationsList(context)?.isNotEmpty() == true

    /**
     * A JSON "null" yields an empty list, while malformed JSON makes Moshi throw instead of
     * returning.
     */
    fun transformJsonStrInList(notifications: String): List<SavedSearchNotification> =
        //using any json string that represents this apps list of saved search
        // build this object using the moshi library
        Moshi.Builder().build().adapter<List<SavedSearchNotification>>(
            Types.newParameterizedType(List::class.java, SavedSearchNotification::class.java)
        ).fromJson(notifications) ?: listOf()

}
