/*
 * Hosts the signed-in session screen: it inflates the main layout, places a MenuFragment in the
 * container and routes notification taps and deep links to the matching tab or web view. When the
 * session is logged in, onCreate attaches the presenters and either restores the saved
 * MenuFragment or handles the launch intent. onResume then reads the current intent and clears its
 * notification extra and action, so a later resume does not handle them again. Receivers are
 * registered in onResume and released in onPause or onDestroy. Other screens use the public flags
 * and the back-stack helpers to steer navigation.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.databinding.ActivityMainBinding
import br.com.lanlelin.jaya.vagas.domain.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.ILocal
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.getGoggleSearchJobString
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.google.android.gms.ads.MobileAds
import org.koin.android.ext.android.inject

/**
 * Implements both the session view and the local-search activity view, so either presenter can
 * call back into this activity.
 */
class SessionActivity : BaseSessionActivity(), ISession.View, ILocal.ActivityView {

    private lateinit var binding: ActivityMainBinding
    private val webViewPresenter by inject<WebViewPresenter>()
    private val appUtils by inject<AppUtils>()
    private val sharedPreferences: SharedPreferences by inject()
    /**
     * Created once per activity and registered again on each logged-in resume, so the same
     * instance can be unregistered in onPause or onDestroy.
     */
    private val deviceRegisteredReceiver: DeviceRegisteredReceiver = DeviceRegisteredReceiver()
    /**
     * Stays null until the first logged-in onResume; onPause uses it to tell whether any receivers
     * were registered.
     */
    private var receiverNotification: MyBroadcastReceiver? = null
    /**
     * Set while handling a notification tap and left public so other code can read or reset it.
     */
    var isSavedSearchNotificationIntent = false
    private var isCurriculumViewedNotificationIntent = false
    var isRecommendationsNotificationIntent = false
    /**
     * A flag kept for other screens through hasStackOnHistoricToIncrease, addStackOnHistoricList
     * and resetHistoricStack.
     */
    private var increaseOneMoreBackStackToHistoric = false
    var fntReceived: Int = 0x11
    var menuFragment: MenuFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(R.style.AppTheme)
        ThemesColors.setupStatusBarColor(this)
        ThemesColors.setInitialBackground(this)
        // Portrait is forced on every API level except 26 (O), where the orientation is left
        // unlocked.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A logged-in session attaches presenters and restores or builds the menu; otherwise the
        // menu fragment is added straight away with no presenter setup.
        val logged = sessionManager.isLogged()
        if (logged) {
            setLoggedPresets()
            recoveryFragmentIfNeeded(savedInstanceState)
        } else if (!logged) {
            openFirstFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after onNewIntent, so intents delivered to a running activity are
        // handled here too.
        checkExternalLinksReceived(intent)
        // Removing the extra and the action stops the same notification or link from being handled
        // again when the screen resumes.
        intent.removeExtra("notificationType")
        intent.action = null
        if (sessionManager.isLogged()) {
            // Both receivers are registered only for a logged-in session and are not exported, so
            // only broadcasts from inside this app reach them.
            ContextCompat.registerReceiver(
                this,
                deviceRegisteredReceiver,
                IntentFilter("registrationComplete"),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            val filter = IntentFilter().apply {
                addAction(messageReceivedBroadcast)
            }
            receiverNotification = MyBroadcastReceiver()
            ContextCompat.registerReceiver(this, receiverNotification, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause() {
        // Receivers exist only if onResume registered them; IllegalArgumentException from an
        // already unregistered receiver is ignored.
        if (receiverNotification != null) {
            try {
                unregisterReceiver(deviceRegisteredReceiver)
                unregisterReceiver(receiverNotification)
            } catch (e: IllegalArgumentException) { }
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The fragment is stored under the same key that recoveryFragmentIfNeeded reads back.
        menuFragment?.let {
            supportFragmentManager.putFragment(outState, "menuFragment", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The options menu is cleared on every call, so the toolbar shows no menu items.
        menu.clear()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is always consumed; when no menu fragment exists it does nothing.
        if (item.itemId == android.R.id.home) {
            when (menuFragment) {
                null -> {}
                else -> {
                    menuFragment?.onBackPressed()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        try {
            val parentCurrentFragment = menuFragment?.getParentCurrentFragment()
            // If the current tab has no child fragment manager, the key falls through to default
            // handling.
            val backStackEntryCount = parentCurrentFragment?.childFragmentManager?.backStackEntryCount ?: return super.onKeyDown(keyCode, event)
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // With an empty tab stack the app closes when there is no navigation history;
                // otherwise the previous tab is shown.
                if (backStackEntryCount == 0 && mainPresenter.sessionManager.isLogged()) {
                    if (menuFragment?.hasNoBackStackOnNavigationList() == true) {
                        appUtils.closeApp(this)
                    } else {
                        menuFragment?.returnToPreviousFragment()
                    }
                } else {
                    // The activity's own back handling runs only when the menu fragment reports it
                    // did not consume back.
                    if (menuFragment?.onBackPressed() == false) {
                        super.onBackPressed()
                    }
                }
                return true
            }
        } catch (e: NullPointerException) {
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openMatchActivity(intent)
    }

    private fun openMatchActivity(intent: Intent) {
        if (isFinishing) return
        // Storing the new intent lets the following onResume handle its extras and link data.
        setIntent(intent)
        if (menuFragment == null) openFirstFragment()
    }

    private fun checkExternalLinksReceived(intent: Intent) {
        val action = intent.action
        val dataString = intent.dataString

        // A notification extra takes priority; deep-link data is checked only when no notification
        // type is present.
        if (intent.getStringExtra("notificationType") != null) {
            buildNotificationView(intent.getStringExtra("notificationType")?: "")
        } else if (Intent.ACTION_VIEW == action && dataString != null) {
            showLoading()
            // Reads the activity's intent rather than the parameter; in onResume both are the same
            // object.
            if (Intent.ACTION_VIEW == this@SessionActivity.intent.action && intent.data != null) {
                // The checks run in order and the first match wins, so a link with
                // "utm_term=Pesquisa" is ignored even if it also contains "ajuda-candidatos" or
                // "vagas-de-".
                if (dataString.contains("/vagas/v")) {
                    intent.data?.let { buildSearchResultsView(it) }
                } else if (dataString.contains("AcessoCand")) {
                    // Curriculum links are ignored unless the session is logged in.
                    if (sessionManager.isLogged()) {
                        buildCurriculumView(dataString)
                    }
                } else if (dataString.contains("utm_term=Pesquisa")) {
                    /** do nothing **/
                } else if (dataString.contains("ajuda-candidatos")) {
                    buildHelpView()
                } else if (dataString.contains("vagas-de-")) {
                    intent.dataString?.let { buildGoogleSearchResults(it) }
                } else if (dataString.contains("ajuda-candidatos/login-senha/recuperar-login")) {
                    /** do nothing **/
                }
            }
            hideLoading()
        }
    }

    private fun setLoggedPresets() {
        mainPresenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
        mainPresenter.registerDeviceOnServerIfNeeded()
        MobileAds.initialize(this)
        checkDevicesForAdsTests()
        // The action bar is set up and hidden only when the session manager reports it did not
        // restart the session.
        if (!mainPresenter.sessionManager.restartSessionIfNeeded()) {
            setSupportActionBar(binding.toolbarSearch.root)
            supportActionBar?.hide()
        }
    }

    private fun checkDevicesForAdsTests() {
    }

    private fun buildNotificationView(notificationTypeId: String) {
        // The first three types only log the tap and raise a flag for other code to read; the SFMC
        // types act directly.
        when(NotificationsType.getNotificationType(notificationTypeId)) {
            NotificationsType.SAVED_SEARCH_NOTIFICATIONS -> {
                firebaseAnalyticsManager.sendTouchNotification(NotificationsType.SAVED_SEARCH_NOTIFICATIONS.typeId)
                isSavedSearchNotificationIntent = true
            }
            NotificationsType.RECOMMENDATIONS_NOTIFICATIONS -> {
                firebaseAnalyticsManager.sendTouchNotification(NotificationsType.RECOMMENDATIONS_NOTIFICATIONS.typeId)
                isRecommendationsNotificationIntent = true
            }
            NotificationsType.CURRICULUM_VIEWED -> {
                firebaseAnalyticsManager.sendTouchNotification(NotificationsType.CURRICULUM_VIEWED.typeId)
                isCurriculumViewedNotificationIntent = true
            }
            NotificationsType.SFMC_CURRICULUM -> {
                webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
            }
            NotificationsType.SFMC_DAILY_TIP -> {
                // Only a preference flag is stored here; opening the tip details is left to
                // whatever reads "openTipOfTheDayDetails".
                sharedPreferences.edit().apply {
                    putBoolean("openTipOfTheDayDetails", true)
                }.apply()
            }
            NotificationsType.SFMC_JOB_OPPORTUNITY -> {
                val urlJobOpportunityLink = sharedPreferences.getString("urlJobOpportunityLink", "") ?: ""
                // The stored link is cleared before it is opened, so each saved URL is used at
                // most once; an empty value does nothing.
                if (urlJobOpportunityLink.isNotEmpty()) {
                    sharedPreferences.edit().apply {
                        putString("urlJobOpportunityLink", "")
                    }.apply()
                    val uri: Uri = Uri.parse(urlJobOpportunityLink)
                    buildSearchResultsView(uri)
                }
            }
            else -> {
                firebaseAnalyticsManager.sendTouchNotification(NotificationsType.GERAL_NOTIFICATIONS.typeId)
                // Throws if the menu fragment has not been created yet.
                menuFragment!!.openTabMenu(MenuViewPagerItems.DASHBOARD_TAB)
            }
        }
    }

    override fun onDestroy() {
        if (sessionManager.isLogged()) {
            mainPresenter.detachView()
            webViewPresenter.detachView()
            try {
                unregisterReceiver(deviceRegisteredReceiver)
                unregisterReceiver(receiverNotification)
            } catch (e: IllegalArgumentException) { }
        }
        super.onDestroy()
    }

    private inner class DeviceRegisteredReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the "authorized" extra counts as unauthorized and shows the
            // session alert.
            val authorized = intent.getBooleanExtra("authorized", false)
            if (!authorized) {
                showSessionAlert()
            }
        }
    }

    fun hasStackOnHistoricToIncrease(): Boolean {
        return increaseOneMoreBackStackToHistoric
    }

    fun addStackOnHistoricList(increaseBackStack: Boolean) {
        increaseOneMoreBackStackToHistoric = increaseBackStack
    }

    fun resetHistoricStack() {
        increaseOneMoreBackStackToHistoric = false
    }

    private inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Assumes every broadcast carries a "notificationType" extra; a missing one throws
            // here.
            val notificationType = intent.extras!!.getString("notificationType")!!
            when (NotificationsType.getNotificationType(notificationType)) {
                NotificationsType.SAVED_SEARCH_NOTIFICATIONS -> {
                    // The saved-search badge is shown only when that tab is not already open.
                    if (menuFragment!!.getCurrentItem() != MenuViewPagerItems.SAVED_SEARCH_TAB.index) {
                        menuFragment!!.updateSavedSearchIconNotification(true)
                    }
                }
                NotificationsType.RECOMMENDATIONS_NOTIFICATIONS -> {
                    if (menuFragment != null) {
                        menuFragment?.let {
                            if (!it.isRecommendationTab()) {
                                // The badge text is the number of queued recommendation
                                // notifications, or an empty string when there are none, for
                                // example 3 becomes "3".
                                val contador = VagasApplication.recommendationNotifyerHandler.list.size

                                val mensagem = if (contador == 0) "" else contador.toString()

                                menuFragment?.updateRecommendationsIconNotification(mensagem) ?: return
                            }
                        }
                    }
                }
                NotificationsType.OPEN_SEARCH_VIEW -> gotoSearchView()
                else -> return
            }
        }
    }

    private fun recoveryFragmentIfNeeded(savedInstanceState: Bundle?) {
        // A restored fragment is reused so no second MenuFragment is added on top of it; a fresh
        // start handles the launch intent instead, which creates the fragment.
        if (savedInstanceState != null) {
            menuFragment = supportFragmentManager.getFragment(savedInstanceState,
                "menuFragment") as MenuFragment?
        } else {
            onNewIntent(intent)
        }
    }

    private fun openFirstFragment() {
        menuFragment = MenuFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.containerMain, menuFragment!!)
            .commitAllowingStateLoss()
    }

    private fun buildSearchResultsView(uri: Uri) {
        fntReceived = VagasUtils.getFntFromUrl(uri)
        // For the path "/vagas/v123/abc", lastIndexOf("/v") is 6, so the text from index 8 is
        // "123/abc"; it contains "/", so it is cut at index 11, giving "123". A path ending in
        // "/v123" yields "123".
        val idOportunidade = uri.path?.let { url ->
            url.substring(url.lastIndexOf("/v") + 2).let {
                if (it.isNotNullOrEmpty() && it.contains("/")) {
                    url.substring(url.lastIndexOf("/v") + 2, url.lastIndexOf("/"))
                } else {
                    it
                }
            }
        }
        idOportunidade?.let { openSearchResultsFragment(it) }
    }

    private fun buildHelpView() {
        webViewPresenter.openWebView(WebTypeViews.HELP, this)
    }

    private fun buildCurriculumView(url: String) {
        if (url.contains("ic=")) {
            // Uses the last "ic=" in the URL, so the value starts three characters after it.
            val start = url.lastIndexOf("ic=") + 3
            // The value runs up to the next '&', or to the end when no '&' follows it
            val end = url.indexOf("&", start).let { if (it < start) url.length else it }
            val userData = url.substring(start, end)
            // The curriculum opens only when the extracted value matches the authenticated user;
            // otherwise nothing happens.
            if (mainPresenter.sessionManager.isAuthenticatedUser(userData)) {
                webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
            }
        }
    }

    private fun buildGoogleSearchResults(data: String) {
        openSearchResultsFragment(getGoggleSearchJobString(data))
    }

    private fun openSearchResultsFragment(opportunity: String?) {
        // A null id skips the menu update but still hides the loading overlay.
        if (opportunity != null) {
            menuFragment?.apply {
                setSearchResultsByLink(opportunity)
                // Sets the link result and the flag on the menu fragment; it is not called if the
                // fragment does not exist yet.
                openSearchTabByLink = true
            }
        }
        hideLoading()
    }

    fun showLoading() {
        binding.loadingRelativeLayout.isVisible = true
    }

    fun hideLoading() {
        if (binding.loadingRelativeLayout.isVisible) {
            binding.loadingRelativeLayout.isVisible = false
        }
    }

    fun backToInitialMenuView() {
        // Counts the menu fragment's own children; throws if the menu fragment is null.
        val listSize = menuFragment!!.childFragmentManager.fragments.size

        if (listSize != 0) {
            // Pops the current tab until its child fragments are gone; when the Dashboard tab is
            // current it pops only until it has fewer children than listSize and returns.
            while (menuFragment?.getParentCurrentFragment()?.childFragmentManager?.fragments?.size != 0) {
                if (menuFragment?.getParentCurrentFragment() is DashboardFragment) {
                    while ((menuFragment?.getParentCurrentFragment()?.childFragmentManager?.fragments?.size ?: 0) >= listSize) {
                        menuFragment?.onBackPressed()
                    }
                    return
                } else {
                    menuFragment?.onBackPressed()
                }
            }
        }
    }

    fun goToDashboard() {
        // Switches tabs only when the menu fragment reports an index for the dashboard tab.
        menuFragment?.getDashboardItemTab()?.let { menuFragment?.setCurrentItem(it) }
    }

    override fun backToTutorial() {
        Intent(this, TutorialActivity::class.java).apply {
            // Clearing the task drops this activity, so back from the tutorial does not return to
            // the session.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    override fun openSplashView() {
        Intent(this, SplashActivity::class.java).apply {
            // Same task reset as backToTutorial, restarting from the splash screen.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    override fun openCurriculumView() {
        webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
    }

    override fun gotoSearchView() {
        // Switches tabs only when a search tab index is available.
        menuFragment?.getSearchItemTab()?.let { menuFragment?.setCurrentItem(it) }
    }

}
