/*
 * Converts a Promotion into Firebase's standard promotion parameters. The bundle getter builds a
 * new Bundle on every read. promotion.type is left out, since it names the event rather than a
 * parameter.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsPromotionEvent(val promotion: Promotion) {
    val bundle: Bundle
        get() = Bundle().apply {
            putString(FirebaseAnalytics.Param.PROMOTION_ID, promotion.id)
            putString(FirebaseAnalytics.Param.PROMOTION_NAME, promotion.name)
            putString(FirebaseAnalytics.Param.CREATIVE_NAME, promotion.creativeName)
            putString(FirebaseAnalytics.Param.CREATIVE_SLOT, promotion.creativeSlot)
            putString(FirebaseAnalytics.Param.LOCATION_ID, promotion.locationId)
        }
}
