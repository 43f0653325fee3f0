/*
 * Hosts a bottom navigation bar whose tabs drive a non-swipeable pager of per-tab fragments,
 * choosing the logged-in or logged-out tab set from the session state. onCreate builds the tab
 * list and seeds the tab history, onCreateView restores the saved page index, and onViewCreated
 * adds the bar items and attaches the pager adapter. A selected tab flows through onTabSelected,
 * which moves the pager, appends the tab to the history and may consume a pending search filter.
 * Flags set by other screens (openSearchResultsByTabs, openSearchTabByLink, searchResultByLink)
 * are read on resume or on tab selection and then reset.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.databinding.FragmentMenuBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.RateAppHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewListItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.OnBackPressListener
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters.CustomMenuPagerAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters.FragmentPager
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompleteFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import org.koin.android.ext.android.inject

/**
 * Acts as the view for the menu presenter and as the listener for both the bottom bar and the tab
 * history.
 */
class MenuFragment : SessionFragment(), AHBottomNavigation.OnTabSelectedListener, IMenu.View,
    IMenu.NavigationTabListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding while this is null throws,
     * so methods that can be called late check _binding first.
     */
    private var _binding: FragmentMenuBinding? = null
    val binding: FragmentMenuBinding get() = _binding!!

    /**
     * Replaced on every call to fillingAndUpdatingPageAdapter, so page lookups always use the
     * adapter built for the current login state.
     */
    private var menuViewPagerAdapter: CustomMenuPagerAdapter? = null
    /**
     * Pending link search term, returned to callers through getSearchResultsByLink and reset to ""
     * once openSearchResultsByTabs has run.
     */
    private var searchResultByLink: String = ""

    /**
     * Raised by openOffSearchResultsByTabs and consumed, then lowered, by onTabSelected when the
     * user is logged out.
     */
    var openSearchResultsByTabs: Boolean = false
    /**
     * Read in checkIfHasExternalLinkFragmentToOpen on every resume, so it keeps switching to the
     * search tab until openSearchResultsByTabs lowers it.
     */
    var openSearchTabByLink: Boolean = false
    /**
     * Raised only through setAlertCurriculum and handed back to the presenter in onViewCreated.
     */
    private var showAlertCurriculum: Boolean = false

    private val webViewPresenter: WebViewPresenter by inject()
    private val menuPresenter: MenuPresenter by inject()
    private val navigationTab: MenuViewNavigationTabHandler by inject()

    /**
     * Filled once in onCreate; each item's position in this list is also its bar position and
     * pager page, which getCurrentItemTab and onTabSelected rely on.
     */
    val bottomBar: MenuViewListItems = MenuViewListItems()
    /**
     * Bundle key that links onSaveInstanceState and recoveryData.
     */
    private val sessionSavedCurrentPageIndexName: String = "opened_fragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Presenters attach only for a logged-in session, while onDestroy detaches the menu
        // presenter in every case.
        if (sessionManager.isLogged()) {
            menuPresenter.onTakeView(this)
            webViewPresenter.onTakeView(this)
        }

        // The list must exist before item 0 is pushed as the root of the tab history, since
        // returnToPreviousFragment navigates back through that history.
        buildListBottomBar()
        navigationTab.addTabListNavigationItem(bottomBar.items[0])
    }

    private fun buildListBottomBar() {
        if (sessionManager.isLogged()) {
            // Each enum entry's index, label and icon are copied into a MenuViewItems.
            MenuViewPagerItems.entries.forEach {
                bottomBar.items.add(
                    MenuViewItems(
                        it.index,
                        it.label,
                        it.icon
                    )
                )
            }
        } else {
            MenuViewOffPagerItems.entries.forEach {
                bottomBar.items.add(
                    MenuViewItems(
                        it.index,
                        it.label,
                        it.icon
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        // Applies the saved page index from the bundle, defaulting to page 0.
        recoveryData(savedInstanceState)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()

        if (sessionManager.isLogged()) {
            // Passes whatever setAlertCurriculum recorded before the view was created.
            menuPresenter.buildAlertCurriculum(showAlertCurriculum)
            askForRatingApp()
            menuPresenter.setMarketingCloudData()
        }
    }

    override fun onResume() {
        super.onResume()
        checkIfHasNotificationFragmentToOpen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the bar's position; recoveryData applies it to the pager, which is valid because
        // both use the same positions.
        outState.putInt(sessionSavedCurrentPageIndexName, binding.bottomNavigationView.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onDestroy() {
        menuPresenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // Back presses go to the page at the bar's current position, so every page must implement
        // OnBackPressListener.
        return (menuViewPagerAdapter?.getItem(binding.bottomNavigationView.currentItem) as OnBackPressListener).onBackPressed()
    }

    override fun callSearchResultsFragment(
        job: Job,
        cardViews: CardViews,
        transactionTag: String,
        callback: () -> Unit
    ) {
        // Details are pushed inside the current page's own child fragment manager rather than this
        // fragment's.
        val fragmentManager = getParentCurrentFragment().childFragmentManager
        val activity = (activity as SessionActivity)
        // Uses the menu fragment held by the hosting SessionActivity; if it is null nothing is
        // opened.
        activity.menuFragment?.also { menuFragment ->
            val containerViewIds: Int
            var tabItem: MenuViewItems = menuFragment.getDashboardItemTab()
            // Recommendation cards open in the recommendations container tagged with that tab and
            // mark the job as a recommendation; every other card type opens in the dashboard
            // container with the dashboard tab.
            when (cardViews) {
                CardViews.RECOMMENDATION_ITEM -> {
                    containerViewIds = R.id.recommendationsContainer
                    tabItem = menuFragment.getRecommendationsItemTab()
                    job.isARecommendation = true
                }

                else -> {
                    containerViewIds = R.id.container_dashboard
                }
            }

            var fragment: Fragment = SearchDetailsFragment.newInstance(job, tabItem, cardViews, false, true)

            // The listener is tied to this view's lifecycle and runs callback only when the
            // details screen posts the "recomendados" result.
            fragmentManager.setFragmentResultListener("recomendados", viewLifecycleOwner) { resultKey, _ ->
                if (resultKey == "recomendados") callback()
            }

            // Enter, exit, pop-enter and pop-exit animations; adding to the back stack lets back
            // restore the replaced content.
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(containerViewIds, fragment, transactionTag).addToBackStack(null).commit()
        }
    }

    override fun setAlertCurriculum() {
        showAlertCurriculum = true
    }

    override fun openCurriculumWebView() {
        context?.let { webViewPresenter.openWebView(WebTypeViews.CURRICULUM, it) }
    }

    override fun setCurrentTabItem(menuItem: MenuViewItems) {
        // Selecting on the bar fires its tab listener, so onTabSelected is what moves the pager.
        binding.bottomNavigationView.currentItem = menuItem.index
    }

    override fun setFilter(filter: Filter) {
        menuPresenter.setFilter(filter)
    }

    override fun returnToPreviousFragment() {
        // Takes the previous entry from the tab history, returns to it, and shows the bar again in
        // case a details screen hid it.
        val previousItem = navigationTab.getPreviousTabItemNavigation()
        navigationTab.backToLastTabListNavigationItem(previousItem, this)
        showBottomBar()
    }

    override fun hasNoBackStackOnNavigationList(): Boolean {
        // True on the dashboard tab or when the tab history holds a single entry.
        return getCurrentItem() == MenuViewPagerItems.DASHBOARD_TAB.index || navigationTab.isTabListNavigationIsSingle()
    }

    override fun setSearchResultsByLink(opportunity: String) {
        searchResultByLink = opportunity
    }

    override fun getSearchResultsByLink(): String {
        return searchResultByLink
    }

    override fun getSourceResultsByLink(): Int {
        // Read directly from the hosting SessionActivity.
        return (activity as SessionActivity).fntReceived
    }

    override fun setDefaultBackgroundResource(intRes: Int) {
        binding.bottomNavigationView.setDefaultBackgroundResource(intRes)
    }

    fun updateSavedSearchIconNotification(hasNewJobs: Boolean) {
        if (sessionManager.isLogged()) {
            // A non-empty title marks the saved-search tab; otherwise the stored flag is cleared
            // together with the badge.
            if (hasNewJobs) binding.bottomNavigationView.setNotification(
                " ", MenuViewPagerItems.SAVED_SEARCH_TAB.index
            ) else {
                SavedSearchNotificationsHelper.setHasNotifications(activity!!, false)
                binding.bottomNavigationView.setNotification("", MenuViewPagerItems.SAVED_SEARCH_TAB.index)
            }
        }
    }

    fun updateRecommendationsIconNotification(
        newJobsSize: String = ""
    ) {
        // Runs only while resumed and logged in; the default empty size clears the badge and marks
        // the recommendation list as viewed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) if (sessionManager.isLogged()) {
            if (newJobsSize.isNotEmpty()) {
                // A non-empty size first shows the feature highlight and banner, then sets the
                // count on the tab.
                verifyIfHasNewFeatureToShow()
                binding.bottomNavigationView.setNotification(
                    newJobsSize, MenuViewPagerItems.RECOMMENDATIONS_TAB.index
                )
            } else {
                binding.bottomNavigationView.setNotification("", MenuViewPagerItems.RECOMMENDATIONS_TAB.index)
                context?.also {
                    VagasApplication.recommendationNotifyerHandler.setRecommendationListAsViewed(it)
                }
            }
        }
    }

    private fun verifyIfHasNewFeatureToShow(justFancy: Boolean = false) {
        // Skips any highlight before the fragment is started, because it needs the tab's on-screen
        // view.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        (activity as SessionActivity).also { activity ->
            activity.menuFragment?.bottomBar?.getRecommendationsItemTab(true)?.also { tabRecommendations ->
                activity.menuFragment?.binding?.bottomNavigationView?.getViewAtPosition(tabRecommendations.index)
                    ?.also { view ->
                        activity.runOnUiThread {
                            VagasApplication.recommendationNotifyerHandler.apply {
                                showFancy(activity, view) {
                                    // With justFancy true, as called from onResume, only the
                                    // highlight shows; otherwise a banner follows whose click logs
                                    // an analytics event and switches to the recommendations tab.
                                    if (!justFancy) {
                                        showBannerNotifyer(
                                            getString(R.string.recommendation_banner_notifyer_title),
                                            getString(R.string.recommendation_banner_notifyer_message),
                                            R.drawable.recommendation_tab_item_nav,
                                            activity
                                        ) {
                                            recommendationsAnalyticsEvents.onBannerClick()
                                            activity.menuFragment?.setReccomendationsTabAsCurrentItem()
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    fun openTabMenu(menuItemTab: MenuViewPagerItems) {
        // Safe to call after the view is destroyed, as it then does nothing.
        if (_binding == null) return
        binding.bottomNavigationView.setCurrentItem(menuItemTab.index)
    }

    fun openOffTabMenu(menuItemTab: MenuViewOffPagerItems) {
        if (_binding == null) return
        binding.bottomNavigationView.setCurrentItem(menuItemTab.index)
    }

    fun openOffTabMenuByDashBoardOffSearchTextView(menuItemTab: MenuViewOffPagerItems) {
        // Rebuilds the adapter before selecting, so the pager pages match the current login state.
        fillingAndUpdatingPageAdapter()
        openOffTabMenu(menuItemTab)
    }

    fun openOffSearchResultsByTabs(menuItemTab: MenuViewOffPagerItems, filter: Filter) {
        // Stores the filter and raises the flag; the next onTabSelected hands the filter to the
        // search page.
        menuPresenter.setFilter(filter)
        openSearchResultsByTabs = true
        openOffTabMenu(menuItemTab)
    }

    fun restoreBottomNavigation() {
        if (_binding == null) return
        binding.bottomNavigationView.restoreBottomNavigation()
    }

    fun getCurrentItem(): Int {
        return binding.bottomNavigationView.currentItem
    }

    fun isRecommendationTab(): Boolean {
        // Compares the bar position with the recommendations tab of the current tab set.
        return getCurrentItem() == getRecommendationsItemTab().index
    }

    fun getCurrentItemTab(): MenuViewItems {
        // Valid because the bottomBar order matches the bar positions.
        return bottomBar.items[binding.bottomNavigationView.currentItem]
    }

    fun getSavedSearchItemTab(): MenuViewItems {
        return bottomBar.getSavedSearchTabItem(sessionManager.isLogged())
    }

    fun getSearchItemTab(): MenuViewItems {
        return bottomBar.getSearchTabItem(sessionManager.isLogged())
    }

    fun getDashboardItemTab(): MenuViewItems {
        return bottomBar.getDashboardItemTab(sessionManager.isLogged())
    }

    fun getRecommendationsItemTab(): MenuViewItems {
        return bottomBar.getRecommendationsItemTab(sessionManager.isLogged())
    }

    fun setReccomendationsTabAsCurrentItem() {
        setCurrentTabItem(getRecommendationsItemTab())
    }

    fun setSearchTabAsCurrentItem() {
        setCurrentTabItem(bottomBar.getSearchTabItem(sessionManager.isLogged()))
    }

    fun hideBottomBar() = binding.bottomNavigationView.hideBottomNavigation()

    fun showBottomBar() = binding.bottomNavigationView.restoreBottomNavigation()

    fun getParentCurrentFragment(): BaseFragment {
        // Uses the pager's position, which onTabSelected keeps equal to the bar's.
        return (menuViewPagerAdapter?.getItem(binding.bottomViewPager.currentItem)) as BaseFragment
    }

    fun getFragment(pageItem: Int): BaseFragment {
        return menuViewPagerAdapter?.getItem(pageItem) as BaseFragment
    }

    private fun recoveryData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            binding.bottomViewPager.currentItem = it.getInt(sessionSavedCurrentPageIndexName, 0)
        }
    }

    private fun fillingAndUpdatingPageAdapter() {
        // The factory picks the pager adapter from the login state and binds it to this fragment's
        // child manager and lifecycle.
        menuViewPagerAdapter = context?.let {
            FragmentPager.Factory.pagerAdapter(
                sessionManager.isLogged(), it, childFragmentManager, lifecycle
            )
        }
        menuViewPagerAdapter!!.notifyDataSetChanged()
        binding.bottomViewPager.adapter = menuViewPagerAdapter
    }

    private fun askForRatingApp() {
        // Starts the rate-app helper and may show its dialog inside this fragment's root view.
        RateAppHelper.startRateApp(activity as Activity?)
        RateAppHelper.showRateDialog(
            activity as Context?,
            false,
            view as ViewGroup,
        )
    }

    private fun openSearchResultsByTabs() {
        (getParentCurrentFragment() as SearchAutoCompleteFragment).openSearchResultsByTabs(menuPresenter.getFilter())
        menuPresenter.setFilter(Filter()) // clean up search filter

        // Lowering both flags and clearing the link term keeps the results from reopening on later
        // tab selections or resumes.
        openSearchResultsByTabs = false
        openSearchTabByLink = false
        setSearchResultsByLink("")
    }

    private fun checkIfHasNotificationFragmentToOpen() {
        if (sessionManager.isLogged()) {
            (activity as SessionActivity).also { sessionActivity ->
                when {
                    // A saved-search notification takes priority, then a recommendations
                    // notification; only when neither applies is a pending link checked.
                    sessionActivity.isSavedSearchNotificationIntent -> {
                        setCurrentItem(bottomBar.getSavedSearchTabItem(true))
                    }

                    sessionActivity.isRecommendationsNotificationIntent -> {
                        setCurrentItem(bottomBar.getRecommendationsItemTab(true))
                    }

                    else -> {
                        checkIfHasExternalLinkFragmentToOpen()
                    }
                }
                // Refreshes the saved-search badge from the stored flag and shows only the
                // recommendations highlight, without the banner.
                updateSavedSearchIconNotification(
                    SavedSearchNotificationsHelper.hasNotifications(activity!!)
                )
                verifyIfHasNewFeatureToShow(true)
            }
        } else checkIfHasExternalLinkFragmentToOpen()
    }

    private fun checkIfHasExternalLinkFragmentToOpen() {
        if (openSearchTabByLink) {
            setSearchTabAsCurrentItem()
        }
    }

    private fun setupViewPager() {
        // Allows the vector icons of the bar items to load from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        binding.bottomNavigationView.apply {
            // One bar item is added per bottomBar entry, in order, so bar positions equal list
            // positions.
            bottomBar.items.forEach { item ->
                addItem(
                    AHBottomNavigationItem(
                        /* title = */ this@MenuFragment.context!!.getString(item.label),
                        /* icon =  */ item.icon,
                    )
                )
            }
            setDefaultBackgroundResource(android.R.color.transparent)
            accentColor = Color.parseColor(getString(R.string.bottom_navigation_accent_color))
            inactiveColor = Color.parseColor(getString(R.string.bottom_navigation_inactive_color))
            // Titles are hidden, leaving the bar icon-only.
            titleState = AHBottomNavigation.TitleState.ALWAYS_HIDE
            setNotificationBackgroundColor(Color.parseColor(getString(R.string.bottom_navigation_notification_bg_color)))
            setUseElevation(false)
            // Keeps the bar fixed instead of translating it with scrolling content.
            isBehaviorTranslationEnabled = false
            bringToFront()
            // Every selection, including setCurrentItem calls, is routed to onTabSelected.
            setOnTabSelectedListener(this@MenuFragment)
        }

        fillingAndUpdatingPageAdapter()

        binding.bottomViewPager.also { it ->
            it.offscreenPageLimit = when (sessionManager.isLogged()) {
                true -> MenuViewPagerItems.entries.size
                false -> MenuViewOffPagerItems.entries.size
            }

            // Swiping is off; pages change only through the bar.
            it.isUserInputEnabled = false
        }
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        // Jumps without animation so the pager follows the bar at once.
        binding.bottomViewPager.setCurrentItem(position, false)
        navigationTab.addTabListNavigationItem(bottomBar.items[position])

        // Opens pending results only when logged out, the flag is raised and the selected item's
        // index matches the logged-out entry for that position; for example, after
        // openOffSearchResultsByTabs the next selected tab receives the filter.
        if (!sessionManager.isLogged() && openSearchResultsByTabs &&
            bottomBar.items[position].index == MenuViewOffPagerItems.getByIndexValue(
                position
            ).index
        ) {
            openSearchResultsByTabs()
            hideKeyboard()
        } else if (position != MenuViewPagerItems.SEARCH_TAB.index) {
            hideKeyboard()
        }

        // Opening the recommendations tab logs the click and, with an empty size, clears its
        // badge.
        if (position == MenuViewPagerItems.RECOMMENDATIONS_TAB.index) {
            recommendationsAnalyticsEvents.onNavigationItemClick()
            updateRecommendationsIconNotification()
        }

        // Returning true accepts the selection.
        return true
    }

    override fun setCurrentItem(itemTab: MenuViewItems) {
        // Delegates to setCurrentTabItem, so the bar listener handles the switch.
        setCurrentTabItem(itemTab)
    }
}
