/*
 * Shows a paged list of job search results for one Filter and lets the user change the filter or
 * order, open a job's details and switch a saved-search notification on or off. The companion
 * factories put the tab item, filter and an optional saved search into the arguments. onCreateView
 * then loads presenter.filter, savedSearch and previousFacets, from saved state if there is any
 * and from the arguments otherwise. The presenter fetches pages and calls back through the
 * ISearchResults.View methods (buildInitialItems, addMoreItems, showHeader, hideFooterLoading,
 * showEmptyView), which forward the data to JobsResultAdapter. Filter changes, order changes and
 * the first load all go through startNewSearch, and the endless scroll listener requests each
 * later page. Toggling the notification switch updates the UI at once, but the save or delete is
 * sent to the presenter through a Handler after a 400 ms delay.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentSearchResultsBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.OrderType
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.EndlessRecyclerViewScrollListener
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.HidingScrollListener
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.WrapContentLinearLayoutManager
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobListResultsHeader
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import org.koin.android.ext.android.inject

/**
 * Serves as the presenter's view and also as the adapter's delegate: buildRecyclerView sets
 * searchResultsDelegate to this, so row taps and order selection come back into openJobDetails and
 * updateJobsByOrder.
 */
class SearchResultsFragment : SessionFragment(), ISearchResults.View, SearchResultsDelegate,
    SearchResultsOrderDelegate {

    /**
     * Injected lazily by Koin. The presenter owns the filter, saved search, previous facets and
     * jobs response that this fragment reads and overwrites throughout.
     */
    val presenter: SearchResultsPresenter by inject()

    private var _binding: FragmentSearchResultsBinding? = null
    /**
     * Throws if read while _binding is null. _binding is set in onCreateView and cleared only in
     * onDestroy.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Bundle key for the facets handed to FilterActivity by filterMenuItemOnClickListener.
         */
        const val SEARCH_RESULTS_BUNDLE_FILTER_FACETS = "searchResultsBundleFilterFacets"
        private const val SEARCH_RESULTS_BUNDLE_TYPEVIEW = "searchResultsBundleTypeView"
        const val SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS = "searchResultsBundlePreviousFacets"
        private const val SEARCH_RESULTS_BUNDLE_SAVED_SEARCH = "searchResultsBundleSavedSearch"
        /**
         * Lives in the companion, so every instance shares it. Each factory call overwrites it,
         * and openSearchDetails copies the latest value onto the job it opens.
         */
        private var opportunitySource: Int? = null

        /**
         * Builds the fragment for a plain search. The arguments carry only the tab item and the
         * filter, so getArgumentsByTypeView leaves the saved search unset for the dashboard and
         * search tabs.
         */
        fun newInstanceOpportunities(
            filter: Filter,
            menuSearchTabItem: MenuViewItems,
            source: Int?
        ): SearchResultsFragment {
            // Set before the instance exists because it is static, not per-fragment state.
            opportunitySource = source
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, menuSearchTabItem)
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, filter)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as newInstanceOpportunities, but it also stores the SavedSearch.
         * getArgumentsByTypeView reads that value only when the tab item matches neither the
         * dashboard nor the search tab.
         */
        fun newInstanceSavedSearch(
            filter: Filter,
            savedSearch: SavedSearch,
            menuSavedSearchTabItem: MenuViewItems,
            source: Int?
        ): SearchResultsFragment {
            opportunitySource = source
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, menuSavedSearchTabItem)
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, filter)
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH, savedSearch)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The same key is used in the arguments, in the saved state and in the result Intent from
         * FilterActivity.
         */
        const val SEARCH_RESULTS_BUNDLE_FILTER = "searchResultsBundleFilter"
    }

    /**
     * The tab this list belongs to. configToolbar, fragmentNeedsBackButton and the container
     * choice all compare its index with the menu fragment's tab items.
     */
    private var typeView: MenuViewItems? = null
    /**
     * Holds one of containerMain, containerSearch or containerSavedSearch. openSearchDetails uses
     * it only to pick the back-stack entry name.
     */
    private var contentFragmentLayout: Int? = null

    private var jobsResultsAdapter: JobsResultAdapter? = null
    private var jobsResultsLayoutManager: WrapContentLinearLayoutManager? = null
    /**
     * Keeps the App Indexing start and end calls paired: start runs once per onStart, and end runs
     * in onStop only after a start.
     */
    private var wasAppIndexed = false
    /**
     * Posts to the main looper, so the delayed save or delete runs on the UI thread and can read
     * the switch safely.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * When true and the user is not logged in, back navigation returns to the previous menu
     * fragment instead of only showing the bottom bar.
     */
    var tabsSearch = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attaches the view on every view creation, matching presenter.detachView in
        // onDestroyView.
        presenter.onTakeView(this)

        // State is read only when no binding exists yet. Because _binding is cleared only in
        // onDestroy, a later onCreateView on the same instance reuses the old view, adapter and
        // filter.
        if (_binding == null) {
            // Saved state wins over the arguments, so a filter changed through FilterActivity
            // survives recreation instead of reverting to the factory's filter.
            if (savedInstanceState != null) {
                recoverySavedInstanceState(savedInstanceState)
            } else {
                getArgumentsByTypeView()
            }
            _binding = FragmentSearchResultsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before createListeners, so setting the switch here does not fire
        // notificationChangeListener and does not post a save or delete.
        buildNotifications()
        updateToolbarFilterIndicator()
        // Reads the presenter's list, so the filter must already be loaded by onCreateView.
        getJobsIfNeeded(savedInstanceState)
        createListeners()
        configToolbar()
    }

    override fun onStart() {
        super.onStart()
        if (!wasAppIndexed) {
            this.context?.let {
                val recipeViewAction = getRecipeViewAction()
                FirebaseUserActions.getInstance(it).start(recipeViewAction)
                wasAppIndexed = true
            }
        }
        // Anonymous users never see the notifications popup, because its view is set to GONE.
        if (!presenter.sessionManager.isLogged()) disableNotificationsPopup()
    }

    /**
     * Both branches still fall through to the superclass handling. The only difference is whether
     * the menu goes back a fragment or just shows its bottom bar.
     */
    override fun onBackPressed(): Boolean {
        if (!presenter.sessionManager.isLogged() && tabsSearch) {
            val menuFragment = (activity as SessionActivity).menuFragment
            menuFragment?.returnToPreviousFragment()
        } else {
            val menuFragment = (activity as SessionActivity).menuFragment
            menuFragment?.showBottomBar()
        }
        return super.onBackPressed()
    }

    /**
     * Builds the App Indexing view action named after the search text. For input "java", the URL
     * ends in the path segment "vagas-de-java". appendPath encodes the segment, so spaces or
     * slashes in the input do not break the URI.
     */
    private fun getRecipeViewAction(): Action {
        val input = presenter.filter.input
        return Actions.newView(
            input,
            Uri.parse("android-app://br.com.lanlelin.jaya.vagas/https/vagas.com/").buildUpon()
                .appendPath("vagas-de-$input").build().toString()
        )
    }

    override fun onResume() {
        super.onResume()
        // Reinstalls this toolbar as the support action bar on every resume and re-enables the
        // filter button, which filterMenuItemOnClickListener disables on tap.
        configActionBar()
        updateConfigView()
        binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.isEnabled = true
        // Rebinds every row so that changes made while the fragment was paused appear.
        jobsResultsAdapter?.notifyDataSetChanged()
        firebaseAnalyticsManager.sendSearchResultsView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The jobs response goes to a file through the presenter, not into the Bundle.
        // recoverySavedInstanceState reads it back with recoveryJobsResponse before reading the
        // four values stored below.
        presenter.saveJobsResponseInFile()
        outState.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, presenter.filter)
        outState.putParcelable(SEARCH_RESULTS_BUNDLE_TYPEVIEW, typeView)
        outState.putParcelable(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH, presenter.savedSearch)
        outState.putParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS, presenter.previousFacets)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Handles the toolbar's up arrow, which configActionBar enables, the same way as a back
        // press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onContextItemSelected(item)
    }

    override fun onStop() {
        // Ends the action only if onStart started one. The flag is then cleared so the next
        // onStart starts a fresh action.
        if (wasAppIndexed) {
            this.context?.let {
                val recipeViewAction: Action = getRecipeViewAction()
                FirebaseUserActions.getInstance(it).end(recipeViewAction)
            }
        }
        wasAppIndexed = false
        super.onStop()
    }

    override fun onDestroy() {
        val menuFragment = (activity as SessionActivity).menuFragment
        // Clears the link-driven search on the menu fragment and removes any pending debounced
        // save or delete, so nothing reaches the presenter after detach.
        menuFragment!!.setSearchResultsByLink("")
        handler.removeCallbacks(runnable)
        presenter.detach()
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        // Only the view reference is dropped here; the full presenter.detach happens in onDestroy.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Registered as a property initializer, so the launcher already exists when the fragment is
     * created, as registerForActivityResult requires.
     */
    private val filterResultLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled or failed FilterActivity result leaves the filter and the results
                // untouched.
                updateViewWithFilterIfNeeded(result.data)
            }
        }

    /**
     * A null Intent is ignored. Missing extras fall back to an empty Filter() and Facets().
     * previousFacets is overwritten on every OK result, but a new search runs only when the
     * returned filter is not equal to the current one.
     */
    private fun updateViewWithFilterIfNeeded(data: Intent?) {
        if (data != null) {
            val filter: Filter =
                if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelableExtra(
                        SEARCH_RESULTS_BUNDLE_FILTER,
                        Filter::class.java,
                    ) ?: Filter()
                } else {
                    @Suppress("DEPRECATION")
                    (data.getParcelableExtra<Parcelable>(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter) ?: Filter()
                }
            presenter.previousFacets =
                if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelableExtra(
                        SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS,
                        Facets::class.java,
                    )
                        ?: Facets()
                } else {
                    @Suppress("DEPRECATION")
                    (data.getParcelableExtra<Parcelable>(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets) ?: Facets()
                }
            if (presenter.filter != filter) {
                presenter.filter = filter
                prepareViewForNewFilter()
            }
        }
    }

    /**
     * Does nothing while an adapter exists or when the fragment has no context, so callers that
     * want a fresh list null jobsResultsAdapter first, as startNewSearch does.
     */
    private fun buildRecyclerView() {
        if (jobsResultsAdapter == null && this.context != null) {
            jobsResultsLayoutManager = WrapContentLinearLayoutManager(this.context)
            binding.searchResultsJobsRecyclerView.itemAnimator = DefaultItemAnimator()
            binding.searchResultsJobsRecyclerView.layoutManager = jobsResultsLayoutManager
            val jobsResults = presenter.jobsResponse.viewResultsList
            val totalItems = presenter.jobsResponse.totalItems
            val searchOrder = presenter.filter.searchOrder
            // The header row gets the total count and the active order, which showHeader and
            // updateHeader later replace.
            val headerList = JobListResultsHeader(jobsCount = totalItems, selectedSearchOrder = searchOrder, context = this.context!!)
            jobsResultsAdapter = JobsResultAdapter(
                jobsResults,
                headerList,
                this.context!!,
                presenter.filter,
                this.firebaseAnalyticsManager
            )
            jobsResultsAdapter!!.searchResultsDelegate = this
            // Stable ids must be set before the adapter is attached to the RecyclerView.
            jobsResultsAdapter!!.setHasStableIds(true)
            binding.searchResultsJobsRecyclerView.adapter = jobsResultsAdapter

            // The endless listener was built when jobsResultsLayoutManager was still null, so the
            // real layout manager must be passed in here before the listener can track positions.
            endlessRecyclerViewScrollListener.setLayoutManager(jobsResultsLayoutManager)
            binding.searchResultsJobsRecyclerView.addOnScrollListener(animationFilterViewListener)
            binding.searchResultsJobsRecyclerView.addOnScrollListener(
                endlessRecyclerViewScrollListener
            )
        }
    }

    private fun getJobsIfNeeded(savedInstanceState: Bundle?) {
        // Fetches only when the presenter holds no jobs. After a restore with a recovered
        // response, the list is rebuilt from that data without a network call.
        if (presenter.isEmptyList()) startNewSearch()
        if (savedInstanceState != null) buildRecyclerView()

        val menuFragment = (activity as SessionActivity).menuFragment
        // Resets the menu's link flag once these results are on screen.
        menuFragment!!.openSearchTabByLink = false
    }

    /**
     * Order matters: the indicator reflects the new filter, and the saved search is reset before
     * the switch is turned off. If the switch was on, disableNotifications fires
     * notificationChangeListener, so presenter.deleteSearch runs 400 ms later.
     */
    private fun prepareViewForNewFilter() {
        updateToolbarFilterIndicator()
        presenter.resetSavedSearch()
        disableNotifications()
        startNewSearch()
    }

    private fun updateToolbarFilterIndicator() {
        // Shows the "off" icon when presenter.filterIsEmpty() reports no active filter, and the
        // "on" icon otherwise.
        if (presenter.filterIsEmpty())
            binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.setImageDrawable(
                AppUtils.getDrawableVector(this.context, R.drawable.ic_toolbar_filter_off)
            )
        else binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.setImageDrawable(
            AppUtils.getDrawableVector(this.context, R.drawable.ic_toolbar_filter_on)
        )
    }

    /**
     * Rebuilds the adapter, restarts the endless listener's page counting, empties the response
     * and requests the first page. The call that follows arrives as buildInitialItems.
     */
    override fun startNewSearch() {
        jobsResultsAdapter = null
        buildRecyclerView()
        // Only logged-in users get the notifications popup slid back in.
        if (presenter.sessionManager.isLogged()) showNotificationsPopup()
        endlessRecyclerViewScrollListener.resetState()
        presenter.clearJobsResponse()
        presenter.getMoreJobs()
    }

    private fun buildNotifications() {
        if (presenter.isThereSavedSearch()) {
            enableNotifications()
        } else {
            disableNotifications()
        }
    }

    override fun addMoreItems(searchResultsList: SearchResultsList, previousTotalItems: Int) {
        // The true flag marks an append. hasPagination tells the adapter whether more pages exist,
        // and previousTotalItems gives it the count before this page was added.
        jobsResultsAdapter?.updateList(searchResultsList, true, presenter.hasPagination())
        jobsResultsAdapter?.addMoreItems(previousTotalItems)
    }

    override fun buildInitialItems(searchResultsList: SearchResultsList) {
        // The false flag replaces the list instead of appending. presenter.jobsListSize gives the
        // number of rows to load.
        jobsResultsAdapter?.updateList(searchResultsList, false, presenter.hasPagination())
        jobsResultsAdapter?.loadInitialItems(presenter.jobsListSize)
    }

    override fun showHeader(totalItems: Int) {
        // Uses the presenter's current order, so callers pass only the count.
        jobsResultsAdapter?.updateHeader(totalItems, presenter.searchOrder())
    }

    override fun updateHeader(totalItems: Int, searchOrder: SearchOrder){
        jobsResultsAdapter?.updateHeader(totalItems, searchOrder)
    }

    override fun updateJobItem(job: Job){
        jobsResultsAdapter?.updateJobItem(job)
    }

    override fun updateJobsByOrder(searchOrderSelected: SearchOrder) {
        // Any order change discards the loaded pages and reloads from the first page.
        presenter.updateSearchOrder(searchOrderSelected)
        startNewSearch()
    }

    override fun continuePagination() {
        // Re-adds the endless listener to the RecyclerView before requesting the next page with
        // the same true flag that onLoadMore uses.
        binding.searchResultsJobsRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)
        presenter.getMoreJobs(true)
    }

    private fun configToolbar() {
        // Returns quietly when the host is not a SessionActivity. The toolbar is configured only
        // when the menu's current tab is this fragment's tab, so a hidden tab does not take over
        // the action bar.
        val activityRef = activity as? SessionActivity ?: return
        val menuFragment = activityRef.menuFragment
        val currentItem = menuFragment?.getCurrentItem()
        if (currentItem == typeView?.index) {
            configActionBar()
            ThemesColors.changeMenuColor(activityRef, true)
            binding.searchResultsToolbar.root.bringToFront()
        }
    }

    private fun configActionBar() {
        val activityRef = activity as? AppCompatActivity ?: return
        activityRef.setSupportActionBar(binding.searchResultsToolbar.root)
        // The up arrow appears only for the search and saved-search tabs, not for the dashboard.
        if (fragmentNeedsBackButton()) {
            val actionBar = activityRef.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun fragmentNeedsBackButton(): Boolean {
        val menuFragment = (activity as SessionActivity).menuFragment
        val searchItemTab = menuFragment!!.getSearchItemTab()
        val savedSearchItemTab = menuFragment.getSavedSearchItemTab()
        // A null typeView gives null, which is not in the array of indexes, so there is no back
        // button.
        return typeView?.index in arrayOf(searchItemTab.index, savedSearchItemTab.index)
    }

    private fun buildBottomMenu() {
        val activityRef = activity as? SessionActivity
        activityRef?.menuFragment?.showBottomBar()
    }

    private fun updateConfigView() {
        buildBottomMenu()
        changeTextsToolbar()
    }

    private fun changeTextsToolbar() {
        // Chooses titles by which fields are filled. With place only, the title shows the place.
        // With input only, the title shows the input. With both, the title is the input and the
        // subtitle is the place. With neither, the texts stay as they were.
        if (presenter.filter.input.isEmpty() && presenter.filter.place.isNotEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarTitle.text = presenter.filter.place
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.visibility = View.GONE
            binding.searchResultsToolbar.searchResultsToolbarTitle.visibility = View.VISIBLE
        } else if (presenter.filter.input.isNotEmpty() && presenter.filter.place.isEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarTitle.text = presenter.filter.input
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.visibility = View.GONE
            binding.searchResultsToolbar.searchResultsToolbarTitle.visibility = View.VISIBLE
        } else if (presenter.filter.input.isNotEmpty() && presenter.filter.place.isNotEmpty()) {
            binding.searchResultsToolbar.searchResultsToolbarTitle.text = presenter.filter.input
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.text = presenter.filter.place
            binding.searchResultsToolbar.searchResultsToolbarTitle.visibility = View.VISIBLE
            binding.searchResultsToolbar.searchResultsToolbarSubtitle.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the tab item from the arguments, then picks the container and default filter by
     * comparing its index with the menu's dashboard and search tabs.
     */
    private fun getArgumentsByTypeView() {
        val arguments = this.arguments
        typeView = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(
                SEARCH_RESULTS_BUNDLE_TYPEVIEW,
                MenuViewItems::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_TYPEVIEW) as? MenuViewItems
        }

        val menuFragment = (activity as SessionActivity).menuFragment
        val searchItemTab = menuFragment!!.getSearchItemTab()
        val dashboardItemTab = menuFragment.getDashboardItemTab()

        // A null typeView or an unknown index falls into the else branch and is treated as the
        // saved-search tab.
        when (typeView?.index) {
            dashboardItemTab.index -> {
                contentFragmentLayout = R.id.containerMain
                presenter.filter =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter
                    }) ?: Filter()
                presenter.previousFacets =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS, Facets::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets
                    }) ?: Facets()
            }

            searchItemTab.index -> {
                contentFragmentLayout = R.id.containerSearch
                presenter.filter =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter
                    }) ?: Filter()
                presenter.previousFacets =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS, Facets::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets
                    }) ?: Facets()
            }

            else -> {
                contentFragmentLayout = R.id.containerSavedSearch
                presenter.filter =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_FILTER, Filter::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter
                    }) ?: Filter(searchOrder = SearchOrder(OrderType.ORDER_NEWS))
                // No fallback is given, so savedSearch stays null when the argument is absent, and
                // buildNotifications then turns the switch off.
                presenter.savedSearch =
                    if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH, SavedSearch::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH) as? SavedSearch
                    }
                presenter.previousFacets =
                    (if (Build.VERSION.SDK_INT >= 33) {
                        arguments?.getParcelable(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS, Facets::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets
                    }) ?: Facets()
            }
        }
    }

    private fun recoverySavedInstanceState(savedInstanceState: Bundle) {
        // Loads the jobs response from the file written in onSaveInstanceState, then reads the
        // four Bundle values with the same SDK split used for the arguments.
        presenter.recoveryJobsResponse()
        presenter.filter = if (Build.VERSION.SDK_INT >= 33) {
            savedInstanceState.getParcelable(
                SEARCH_RESULTS_BUNDLE_FILTER,
                Filter::class.java,
            ) ?: Filter()
        } else {
            @Suppress("DEPRECATION")
            (savedInstanceState.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_FILTER) as? Filter) ?: Filter()
        }

        typeView = if (Build.VERSION.SDK_INT >= 33) {
            savedInstanceState.getParcelable(
                SEARCH_RESULTS_BUNDLE_TYPEVIEW,
                MenuViewItems::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_TYPEVIEW) as? MenuViewItems
        }
        presenter.savedSearch = if (Build.VERSION.SDK_INT >= 33) {
            savedInstanceState.getParcelable(
                SEARCH_RESULTS_BUNDLE_SAVED_SEARCH,
                SavedSearch::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_SAVED_SEARCH) as? SavedSearch
        }
        presenter.previousFacets = if (Build.VERSION.SDK_INT >= 33) {
            savedInstanceState.getParcelable(
                SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS,
                Facets::class.java,
            ) ?: Facets()
        } else {
            @Suppress("DEPRECATION")
            (savedInstanceState.getParcelable<Parcelable>(SEARCH_RESULTS_BUNDLE_PREVIOUS_FACETS) as? Facets) ?: Facets()
        }

        val menuFragment = (activity as SessionActivity).menuFragment
        val searchItemTab = menuFragment!!.getSearchItemTab()

        // Only the search tab is matched. Any other index, or a null typeView, selects
        // containerSavedSearch.
        contentFragmentLayout = when (typeView?.index) {
            searchItemTab.index -> R.id.containerSearch
            else -> R.id.containerSavedSearch
        }
    }

    /**
     * Called from onViewCreated after buildNotifications, so the initial switch state set there
     * fires no listener.
     */
    private fun createListeners() {
        binding.searchResultsNotificationsPopup.notificationsSwitch.setOnCheckedChangeListener(
            notificationChangeListener
        )
        binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.setOnClickListener(
            filterMenuItemOnClickListener
        )
        binding.searchResultsToolbar.searchResultsToolbarNotificationsMenuItem.setOnClickListener(
            notificationsMenuItemOnClickListener
        )
        binding.searchResultsJobsRecyclerView.addOnScrollListener(animatorScrollViewListener)
    }

    /**
     * Keeps the toolbar's selected state and the bottom bar in step with scrolling. Edges are
     * checked first: at the top the bar shows, and at the bottom it hides. The scroll direction
     * then overrides that, so a downward scroll (dy > 0) hides the bar even when the top check
     * just showed it.
     */
    private val animatorScrollViewListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!recyclerView.canScrollVertically(-1)) {
                binding.searchResultsToolbar.root.isSelected = false
                (activity as? SessionActivity)?.menuFragment?.showBottomBar()
            } else if (!recyclerView.canScrollVertically(1)) {
                binding.searchResultsToolbar.root.isSelected = true
                (activity as? SessionActivity)?.menuFragment?.hideBottomBar()
            }
            if (dy < 0) {
                binding.searchResultsToolbar.root.isSelected = false
                (activity as? SessionActivity)?.menuFragment?.showBottomBar()
            } else if (dy > 0) {
                binding.searchResultsToolbar.root.isSelected = true
                (activity as? SessionActivity)?.menuFragment?.hideBottomBar()
            }
        }
    }

    /**
     * Each time the base listener decides more rows are needed, it asks the presenter for the next
     * page. hideFooterLoading clears its loading flag so the next threshold can fire again.
     */
    private val endlessRecyclerViewScrollListener =
        object : EndlessRecyclerViewScrollListener(jobsResultsLayoutManager) {
            override fun onLoadMore(totalItemsCount: Int, view: RecyclerView, currentPage: Int) {
                presenter.getMoreJobs(true)
            }
        }

    /**
     * Hides the popup whenever HidingScrollListener reports a hide. It is shown again only for
     * logged-in users.
     */
    private val animationFilterViewListener = object : HidingScrollListener() {
        override fun onHide() {
            hideNotificationsPopup()
        }

        override fun onShow() {
            if (presenter.sessionManager.isLogged()) showNotificationsPopup()
        }
    }

    /**
     * Chooses between two empty states. With no active filter, it shows a search-empty message
     * naming the query and place. Otherwise it asks the user to change the filters. The retry
     * button is hidden in both cases.
     */
    override fun showEmptyView() {
        if (presenter.filterIsEmpty()) {
            binding.emptyViewArea.searchResultsEmptyViewImage.setImageResource(R.drawable.ic_search_empty)
            // The input and place are escaped with TextUtils.htmlEncode before being wrapped in
            // <b>, so a query such as "a<b" is shown as text instead of parsed as markup. An empty
            // field adds nothing to the title.
            binding.emptyViewArea.searchResultsEmptyViewTitle.text =
                Html.fromHtml(
                    getString(R.string.search_results_empty_title) + (if (presenter.filter.input.isEmpty()) "" else " para <b>" + TextUtils.htmlEncode(presenter.filter.input) + "</b>") + (if (presenter.filter.place.isEmpty()) "" else " em <b>" + TextUtils.htmlEncode(presenter.filter.place) + "</b>"),
                )
            binding.emptyViewArea.searchResultsEmptyViewSubtitle.text =
                getString(R.string.search_results_empty_message)

            firebaseAnalyticsManager.sendEmptySearchView()
            binding.emptyViewArea.searchResultsEmptyViewLayout.visibility = View.VISIBLE
            binding.emptyViewArea.searchResultsEmptyViewRetry.visibility = View.GONE
        } else {
            binding.emptyViewArea.searchResultsEmptyViewImage.setImageResource(R.drawable.ic_filter_circle)
            binding.emptyViewArea.searchResultsEmptyViewTitle.text =
                getString(R.string.search_results_empty_filter_title)
            binding.emptyViewArea.searchResultsEmptyViewSubtitle.text =
                getString(R.string.search_results_empty_filter_message)

            firebaseAnalyticsManager.sendEmptySearchWithFiltersView()
            binding.emptyViewArea.searchResultsEmptyViewLayout.visibility = View.VISIBLE
            binding.emptyViewArea.searchResultsEmptyViewRetry.visibility = View.GONE
        }
    }

    override fun hideEmptyView() {
        binding.emptyViewArea.searchResultsEmptyViewLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Posted to the RecyclerView's queue, so the adapter changes after the current scroll or
     * layout pass instead of during the onLoadMore callback.
     */
    override fun showFooterLoading() {
        binding.searchResultsJobsRecyclerView.post { jobsResultsAdapter?.showFooterLoading() }
    }

    /**
     * On an error, if the last fully visible row is the adapter's last row, the list scrolls to
     * the position equal to the result count. Then the footer is hidden, the endless listener is
     * unlocked and the full-screen loader is hidden.
     */
    override fun hideFooterLoading(currentSize: Int, isError: Boolean) {
        if (jobsResultsAdapter != null && jobsResultsLayoutManager != null) {
            val lastPosition = jobsResultsLayoutManager!!.findLastCompletelyVisibleItemPosition()
            if (lastPosition == jobsResultsAdapter!!.itemCount - 1 && isError) {
                binding.searchResultsJobsRecyclerView.scrollToPosition(presenter.jobsResponse.viewResultsList.getCount())
            }
        }
        jobsResultsAdapter?.hideFooterLoading(currentSize)
        endlessRecyclerViewScrollListener.setLoading(false)
        hideLoading()
    }

    private fun showNotificationsPopup() {
        // Slides the popup back to its laid-out position with a decelerating ease.
        binding.searchResultsNotificationsPopup.root.animate().translationY(0f)
            .setInterpolator(DecelerateInterpolator(1f))
    }

    private fun hideNotificationsPopup() {
        // Moves the popup up by its own height. Before layout the height is 0, so it does not
        // move.
        binding.searchResultsNotificationsPopup.root.animate()
            .translationY(-binding.searchResultsNotificationsPopup.root.height.toFloat())
            .setInterpolator(AccelerateInterpolator(1f))
    }

    private fun disableNotificationsPopup() {
        // GONE also removes the popup's space from the layout, unlike the translation used by
        // hideNotificationsPopup.
        binding.searchResultsNotificationsPopup.root.visibility = View.GONE
    }

    /**
     * The UI follows the switch at once, but the save or delete is debounced. Each toggle cancels
     * the pending runnable and schedules a new one in 400 ms. Toggling on, off and on within that
     * window therefore yields one call.
     */
    private val notificationChangeListener =
        CompoundButton.OnCheckedChangeListener { _, enable: Boolean ->
            if (enable) enableNotifications() else disableNotifications()
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 400)
        }

    /**
     * Reads the switch when it runs, not when it was toggled, so only the final state is sent:
     * checked saves the search, unchecked deletes it.
     */
    private val runnable = Runnable {
        if (binding.searchResultsNotificationsPopup.notificationsSwitch.isChecked)
            presenter.saveSearch()
        else presenter.deleteSearch()
    }

    override fun enableNotifications() {
        // Turns on the switch and the toolbar bell together. Once createListeners has run, this
        // also fires the debounced save if the switch was off.
        binding.searchResultsNotificationsPopup.notificationsSwitch.isChecked = true
        binding.searchResultsToolbar.searchResultsToolbarNotificationsMenuItem.visibility =
            View.VISIBLE
    }

    override fun disableNotifications() {
        // The mirror of enableNotifications: the switch goes off and the bell is hidden. Once
        // listeners exist, a state change schedules a delete.
        binding.searchResultsNotificationsPopup.notificationsSwitch.isChecked = false
        binding.searchResultsToolbar.searchResultsToolbarNotificationsMenuItem.visibility =
            View.GONE
    }

    /**
     * Disables the filter button first, and onResume turns it back on. It opens FilterActivity
     * with either the current facets or previousFacets, as the presenter decides.
     */
    private val filterMenuItemOnClickListener = View.OnClickListener {
        binding.searchResultsToolbar.searchResultsToolbarFilterMenuItem.isEnabled = false
        val intent = Intent(activity, FilterActivity::class.java)
        var searchDataFilter = presenter.facets()
        if (presenter.needUsePreviousFacets()) {
            searchDataFilter = presenter.previousFacets
        }
        // Launches only when there are facets to offer and the full-screen loader is hidden.
        if ((!searchDataFilter.isEmpty()) && binding.loadingView.visibility == View.GONE) {
            val bundle = Bundle()
            bundle.putParcelable(
                SEARCH_RESULTS_BUNDLE_FILTER_FACETS,
                searchDataFilter
            )
            bundle.putParcelable(SEARCH_RESULTS_BUNDLE_FILTER, presenter.filter)
            intent.putExtras(bundle)
            filterResultLauncher.launch(intent)
            // Applies the slide-up transition to the FilterActivity launch just made.
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }

    private val notificationsMenuItemOnClickListener = View.OnClickListener {
        if (presenter.sessionManager.isLogged()) showNotificationsPopup()
        // Tells HidingScrollListener that the controls are visible, so its next hide or show
        // decision starts from the popup's real state.
        animationFilterViewListener.setControlsVisible(true)
    }

    override fun failedDeleteSavedSearch() {
        showMessage("falhou ao tentar remover")
    }

    /**
     * A successful save needs no feedback, because the switch is already on.
     */
    override fun successSavedSearch() {}

    override fun failedSavedSearch() {
        showMessage("Não foi possível salvar a busca.")
    }

    override fun disableNotificationsIfNeeded(data: Any) {
        // The presenter decides whether data refers to the saved search shown here. Only then are
        // the switch and bell turned off.
        if (this.presenter.isSameSavedSearch(data)) disableNotifications()
    }

    override fun openJobDetails(position: Int) {
        // Without a connection, details are not opened and a connection error alert is shown
        // instead.
        if (presenter.netConnection.isThereInternetConnection()) openSearchDetails(position)
        else showAlert(null, Messages.ERROR_CONNECTION)
    }

    /**
     * Takes the job at position from the adapter, stamps it with the shared opportunitySource, and
     * shows its details inside this fragment's child fragment manager.
     */
    private fun openSearchDetails(position: Int) {
        val searchResult = jobsResultsAdapter!!.searchResultsList.getJobItem(position)
        if (opportunitySource != null) {
            searchResult.source = opportunitySource!!
        }
        // Requires a non-empty list, an in-range position and a visible application. If any check
        // fails, nothing opens.
        if (jobsResultsAdapter!!.searchResultsList.resultsList.isNotEmpty() &&
            position < jobsResultsAdapter!!.searchResultsList.resultsList.size &&
            LifecycleHandler.isApplicationVisible()
        ) {
            // Stays null when typeView is null, and then no branch of the when below matches.
            val searchDetailsFragment: SearchDetailsFragment? =
                typeView?.let {
                    SearchDetailsFragment.newInstance(
                        searchResult,
                        it,
                        CardViews.NO_CARDS,
                        false
                    )
                }

            val fragmentManager = childFragmentManager

            when {
                // Each container pushes a different back-stack name. The main container also
                // varies by login: anonymous users get the results-to-details tab1 entry, and
                // logged-in users get the application one.
                contentFragmentLayout == R.id.containerMain && searchDetailsFragment != null -> {
                    fragmentManager.beginTransaction()?.let { transaction ->
                        transaction.replace(R.id.searchResultsLayout, searchDetailsFragment)
                        if (!sessionManager.isLogged()) transaction.addToBackStack(getString(R.string.back_stack_results_to_details_tab1))
                        else transaction.addToBackStack(getString(R.string.back_stack_application_to_details_tab1))
                        transaction.commit()
                    }
                }

                contentFragmentLayout == R.id.containerSearch && searchDetailsFragment != null -> {
                    fragmentManager.beginTransaction()?.let { transaction ->
                        transaction.replace(R.id.searchResultsLayout, searchDetailsFragment)
                        transaction.addToBackStack(getString(R.string.back_stack_results_to_details_tab1))
                        transaction.commit()
                    }
                }

                contentFragmentLayout == R.id.containerSavedSearch && searchDetailsFragment != null -> {
                    fragmentManager.beginTransaction()?.let { transaction ->
                        transaction.replace(R.id.searchResultsLayout, searchDetailsFragment)
                        // The saved-search container uses the tab2 back-stack name, while the
                        // search container above uses tab1.
                        transaction.addToBackStack(getString(R.string.back_stack_results_to_details_tab2))
                        transaction.commit()
                    }
                }
            }
        }
    }
}
