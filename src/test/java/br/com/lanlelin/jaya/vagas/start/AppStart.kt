package br.com.lanlelin.jaya.vagas.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.loadFeatureInit
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import com.google.firebase.FirebaseApp
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * What the start tests and the start launcher share: the job-board stand-in with the base URL
 * pointed at it, the Koin features, waiting on the main looper, and the texts a window shows.
 */
object AppStart {

    /**
     * Starts the stand-in and points the API at it; https (Firebase) goes to a closed local port.
     * The app loads its Koin features once per process; an app started again in the same JVM (the
     * next test) finds them gone after stopKoin and gets them here. Returns the base URL.
     */
    fun start(): String {
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "9")
        val baseUrl = JobBoardServer.start().also { System.setProperty(ApiBuilder.BASE_URL_PROPERTY, it) }
        if (GlobalContext.get().getOrNull<NetworkApi>() == null) loadFeatureInit()
        return baseUrl
    }

    fun stop() {
        // The screens a test started are never stopped; the next app in this JVM starts with none on show.
        while (LifecycleHandler.isApplicationVisible()) LifecycleHandler().onActivityStopped(Activity())
        stopKoin()
        MarketingCloudSdk.unInit()
        FirebaseApp.clearInstancesForTest()
        JobBoardServer.stop()
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /** The shown texts of a view tree, in order. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The alert the app shows through its dialog fragments (tag "Dialog"), if one is up. */
    fun dialogFragment(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("Dialog") as? DialogFragment
}
