package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the app's events and the user id to Firebase Analytics.
 */
class AnalyticsManager(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun sendFirebaseEvent(eventType: String, bundle: Bundle) = firebaseAnalytics.logEvent(eventType, bundle)

    fun setUserProperty(userId: String) = firebaseAnalytics.setUserId(userId)
}
