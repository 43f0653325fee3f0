/*
 * Holds the current in-memory list of recommended jobs and decides whether a menu notification is
 * needed by comparing that list with the ids saved in preferences. updateRecommendations replaces
 * the list, recomputes showNotificationOnMenu, and broadcasts a recommendations intent when the
 * flag is true. setRecommendationListAsViewed and removeRecommendationJobApplied save the current
 * ids, so later comparisons treat those jobs as already seen. Saved ids change only through those
 * two calls, never through updateRecommendations.
 */
package br.com.lanlelin.jaya.vagas.domain.services.recommendations

import android.content.Context
import android.content.Intent
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.RecommendationsNotification
import br.com.lanlelin.jaya.vagas.domain.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

/**
 * Class responsible to show information about jobs recommendations
 */
class RecommendationList {
    private var myRecommendationsList = listOf<Job>()

    var showNotificationOnMenu: Boolean = false

    /**
     * Returns a new list, so callers cannot alter the held one.
     */
    fun getRecommendations(): List<Job> = myRecommendationsList.toMutableList()

    /** Update list of recommendations
     *
     * @param recommendations Jobs list with job recommended
     * @param context Application context
     */
    fun updateRecommendations(recommendations: List<Job>, context: Context) {
        myRecommendationsList = recommendations
        showNotificationOnMenu = verifyIfShowNotificationOnMenuIsNeeded(context)
        if (showNotificationOnMenu) {
            recommendationViewAdvise(context)
        }
    }

    /** Cleanup list of recommendations
     */
    fun cleanList() {
        // Clears memory only; the saved ids and showNotificationOnMenu stay as they are.
        myRecommendationsList = listOf()
    }

    /**
     * Save a new list with recommendations removing the notification on main menu
     *
     * @param context Application context
     */
    fun setRecommendationListAsViewed(context: Context) {
        showNotificationOnMenu = false
        saveNewRecommendationsList(context)
    }

    /** Remove recommendation when user apply to job
     *
     * @param jobId Job id applied by user
     * @param context Application context
     */
    fun removeRecommendationJobApplied(jobId: String, context: Context) {
        myRecommendationsList = myRecommendationsList.filter { it.id != jobId }
        saveNewRecommendationsList(context)
    }

    private fun verifyIfShowNotificationOnMenuIsNeeded(context: Context): Boolean {
        if (myRecommendationsList.isEmpty()) return false

        // An empty incoming list never notifies. A null result means nothing has been stored yet;
        // both null and an empty saved list (for example after clear) lead to a notification.
        val prevRecommendationList = RecommendationsNotificationHelper.Persistence.getPrevRecommendationIds(context)

        if (prevRecommendationList != null) {
            if (prevRecommendationList.isEmpty()) {
                VagasLog.d("RecommendationHandler verifyIfShowNotificationOnMenuIsNeeded prevRec is empty")
                return true
            }

            if (listAreDifferent(prevRecommendationList)) {
                VagasLog.d("RecommendationHandler verifyIfShowNotificationOnMenuIsNeeded lists are different")
                return true
            }

            VagasLog.d("RecommendationHandler verifyIfShowNotificationOnMenuIsNeeded lists are same")
            return false
        } else {
            VagasLog.d("RecommendationHandler verifyIfShowNotificationOnMenuIsNeeded prevRec is null")
            return true
        }
    }

    private fun recommendationViewAdvise(context: Context) {
        // Sent through the application context, with the notification type's id as the action.
        Intent(NotificationsType.RECOMMENDATIONS_NOTIFICATIONS.typeId).run {
            context.applicationContext.sendBroadcast(this)
        }
    }

    /**
     * True when some saved id is missing from the current list; new ids alone do not count. For
     * example, saved [a,b] against current [a,b,c] gives false, while saved [a,b] against current
     * [a,c] gives true.
     */
    private fun listAreDifferent(prevRecIdsList: List<RecommendationsNotification>) =
        prevRecIdsList.any { prev ->
            !myRecommendationsList.any { actual -> actual.id == prev.id }
        }

    private fun saveNewRecommendationsList(context: Context) {
        RecommendationsNotificationHelper.Persistence.saveRecommendationList(
            context = context,
            notificationList = myRecommendationsList.map {
                RecommendationsNotification(it.id)
            }
        )
    }
}
