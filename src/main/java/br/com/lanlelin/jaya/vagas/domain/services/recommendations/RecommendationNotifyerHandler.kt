/*
 * Wraps a RecommendationList and adds the UI side: a timed Alerter banner, shown only while the
 * list's showNotificationOnMenu flag is set, and a feature-help highlight on a given view. List
 * changes and the viewed/applied updates are passed through unchanged. The banner's visibility
 * therefore follows whatever updateList last computed, until setRecommendationListAsViewed clears
 * the flag.
 */
package br.com.lanlelin.jaya.vagas.domain.services.recommendations

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.newFeatureHelp.VagasNewFeatureHelp
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.newFeatureHelp.VagasNewFeatureType
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.Alerter

/**
 * Class to handle with jobs recommendations and their alerts
 */
class RecommendationNotifyerHandler {
    private val recommendationList = RecommendationList()

    private var bannerNotifyer: Alert? = null
    private val recommendationFancyHelp = VagasNewFeatureHelp()

    /**
     * Each read builds a fresh copy, so adding to it does not change the held recommendations.
     */
    val list: MutableList<Job> get() = recommendationList.getRecommendations().toMutableList()

    fun updateList(list: List<Job>, context: Context) {
        recommendationList.updateRecommendations(list, context)
    }

    fun cleanList() = recommendationList.cleanList()

    fun setRecommendationListAsViewed(context: Context) =
        recommendationList.setRecommendationListAsViewed(context)

    fun verifyIfNotifyerBannerCanBeShown(): Boolean {
        return recommendationList.showNotificationOnMenu
    }

    fun removeRecommendationJobApplied(jobId: String, context: Context) =
        recommendationList.removeRecommendationJobApplied(jobId, context)

    fun showBannerNotifyer(
        title: String,
        text: String,
        @DrawableRes iconId: Int,
        activity: SessionActivity,
        onClickListener: () -> Unit
    ) {
        if (verifyIfNotifyerBannerCanBeShown()) {
            // The banner lasts 5000 ms and can be swiped away; the returned alert is stored in
            // bannerNotifyer.
            bannerNotifyer = Alerter.create(activity)
                .setTitle(title)
                .setText(text)
                .setBackgroundColorRes(R.color.darkGreen)
                .setIcon(iconId)
                .setIconColorFilter(0)
                .setDuration(5000)
                .enableSwipeToDismiss()
                .setOnClickListener { _ ->
                    onClickListener.invoke()
                    // After the caller's action runs, the feature-help overlay on the same
                    // activity is hidden.
                    recommendationFancyHelp.hideFancy(activity)
                }
                .show()
        }
    }

    fun showFancy(activity: SessionActivity, focusView: View, afterVerification: () -> Unit = {}) {

        recommendationFancyHelp.showFancy(
            activity = activity,
            focusView = focusView,
            radiusFactor = 1.2,
            featureType = VagasNewFeatureType.RECOMMENDATION_BOTTOM_BAR
        )

        // afterVerification runs only when the help is not showing right after the show call;
        // otherwise it is skipped.
        if (!recommendationFancyHelp.isShowing()) {
            afterVerification()
        }
    }
}
