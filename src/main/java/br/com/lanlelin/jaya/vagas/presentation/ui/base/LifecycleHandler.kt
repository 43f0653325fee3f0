/*
 * Activity lifecycle callbacks that keep two process-wide counters; only start and stop events
 * change them, and the other callbacks are empty.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started and stopped activities, so the app knows whether any of its screens is visible.
 */
class LifecycleHandler : Application.ActivityLifecycleCallbacks {

    /**
     * The counters live in the companion, so every registered instance adds to the same totals.
     */
    companion object {
        private var started = 0
        private var stopped = 0

        /**
         * For example, A starts, B starts and A stops: started is 2 and stopped is 1, so the app
         * counts as visible.
         */
        @JvmStatic
        fun isApplicationVisible(): Boolean = started > stopped
    }

    override fun onActivityStarted(activity: Activity) { ++started }

    override fun onActivityStopped(activity: Activity) { ++stopped }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
