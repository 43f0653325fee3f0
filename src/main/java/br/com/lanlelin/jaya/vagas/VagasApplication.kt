/*
 * Sets up the process when Android creates the application. It stores itself in a static
 * `instance`, then runs a fixed chain of initializers for dependency injection, the marketing SDK,
 * logging, the security provider, analytics and crash reporting, font injection, activity
 * lifecycle tracking and the Zoho Desk help portal. Koin is started first among these steps. The
 * companion object keeps process-wide state that other code reads or changes through it, such as
 * the Zoho SDK handle and the recommendation notifier.
 */
package br.com.lanlelin.jaya.vagas

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import br.com.lanlelin.jaya.vagas.data.services.ReleaseTree
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.domain.services.recommendations.RecommendationNotifyerHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import timber.log.Timber
import unnamed.VagasContextWrapper

class VagasApplication : MultiDexApplication() {

    private lateinit var lifecycleHandler: LifecycleHandler

    companion object {
        /**
         * Assigned in onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: VagasApplication
        private var sAnalytics: GoogleAnalytics? = null
        private var showsCurriculum: Boolean = false
        /**
         * Null until the last step of onCreate, so clearProviderData does nothing if it is called
         * earlier.
         */
        private var apiProvider: ZohoDeskPortalSDK? = null
        var isDebugSecDisabled = true
        var recommendationNotifyerHandler = RecommendationNotifyerHandler()

        fun setShowsCurriculum(showsCurriculum: Boolean) {
            Companion.showsCurriculum = showsCurriculum
        }

        fun clearProviderData() {
            apiProvider?.clearDeskPortalData()
        }
    }

    /**
     * Held on the application so it survives activity changes; it is null when none is set.
     */
    var unloggedJobCandidatureRequestJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Set before any initializer runs, so code reached from the steps below can already use
        // `instance`.
        instance = this
        initKoin()
        initSalesForceSDK()
        initTimber()
        initSecurityProvider()
        initGoogleAnalytics()
        initCalligraphy()
        initLifecycle()
        apiProvider = HelpPage.configAndInitZohoDesk(baseContext)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        VagasContextWrapper.wrap(baseContext, "pt")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after the base context is attached, because installing the extra dex files needs
        // it.
        MultiDex.install(this)
    }

    private fun initSalesForceSDK() {
        MarketingCloudService.build(this)
    }

    private fun initTimber() {
        Timber.plant(ReleaseTree())
        MarketingCloudService.build(this)
    }

    private fun initSecurityProvider() {
        try {
            // Updates the security provider through Google Play services
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            // The repairable case is only logged, and startup continues with the provider already
            // on the device.
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            // Indicates a non-recoverable error; the ProviderInstaller is not able to install an up-to-date Provider.
        }
    }

    private fun initGoogleAnalytics() {
        sAnalytics = GoogleAnalytics.getInstance(this)
        // On a device FirebaseInitProvider has already done this; a host that installs no content
        // providers gets the default app here, from the app's Firebase options.
        FirebaseApp.initializeApp(this)
        // Called after FirebaseApp.initializeApp so that the default app exists; collection is
        // switched on unconditionally.
        FirebaseCrashlytics.getInstance()
                .isCrashlyticsCollectionEnabled = true
    }

    private fun initCalligraphy() {
        // Every view inflated through ViewPump gets OpenSans Regular unless its `fontPath`
        // attribute names another font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build())
    }

    private fun initLifecycle() {
        lifecycleHandler = LifecycleHandler()
        this.registerActivityLifecycleCallbacks(lifecycleHandler)
        (getSystemService(UI_MODE_SERVICE) as UiModeManager).nightMode = UiModeManager.MODE_NIGHT_NO
    }

    private fun initKoin() {
        startKoin {
            androidLogger()
            androidContext(this@VagasApplication)
        }
        // Called only after startKoin has returned, so a Koin context exists when it runs.
        injectFeature()
    }
}
