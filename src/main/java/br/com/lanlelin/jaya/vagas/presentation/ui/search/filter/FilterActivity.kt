/*
 * Shows a filter screen for job search results. It reads facet lists and the current Filter from
 * the launching intent or from saved state, builds one RecyclerView adapter per non-empty facet
 * category, marks the filter's selections and then restores any temporary selections kept across
 * recreation. Each category footer switches between a short and a long list, and the footer's own
 * text serves as the switch state. Two PCD checkboxes exclude each other, and a PET checkbox
 * stands alone. On apply, the presenter checks hiring-type changes, adapter selections and
 * checkbox states are copied into the Filter, and it is returned with the facets as an OK result.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.HiringTypesAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.databinding.ActivityFilterBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

import android.content.Intent

import org.koin.android.ext.android.inject

/**
 * Implements IFilter.View so the presenter attached in onCreate can call
 * sendHiringTypeToAnalytics. The presenter is detached again in onDestroy.
 */
class FilterActivity : BaseSessionActivity(), IFilter.View {
    /**
     * Assigned in onCreate before any builder or listener runs. Every view access below goes
     * through it.
     */
    private lateinit var binding: ActivityFilterBinding

    /**
     * Stays null when neither the intent nor the saved state carries it. In that case buildFilters
     * builds nothing and every adapter stays null.
     */
    private var facets: Facets? = null
    /**
     * Set only when the matching facet list is non-empty. These lists feed the adapters, the size
     * check for the footer and the long-list view.
     */
    private var currentLocals: List<FilterType>? = null
    private var currentBenefits: List<FilterType>? = null
    private var currentAreas: List<FilterType>? = null
    private var currentLevels: List<FilterType>? = null
    private var currentHiringTypes: List<FilterType>? = null

    /**
     * Bundle keys under which onSaveInstanceState stores each adapter's full list and
     * recoveryTempSelectedItems reads it back, so both sides must use the same string.
     */
    private var AllLocalsKey = "AllLocals"
    private var AllBenefitsKey = "AllBenefits"
    private var AllAreasKey = "AllAreas"
    private var AllLevelsKey = "AllLevels"
    private var allHiringTypesKey = "AllHiringTypes"

    /**
     * Null until the category is built. Every later use is null-safe, so a missing adapter skips
     * filling and restoring and yields an empty list in saveFilter.
     */
    private var localsAdapter: FilterLocalsAdapter? = null
    private var benefitsAdapter: FilterBenefitsAdapter? = null
    private var areasAdapter: FilterAreasAdapter? = null
    private var levelsAdapter: FilterLevelsAdapter? = null
    private var hiringTypeAdapter: FilterHiringTypeAdapter? = null

    /**
     * Lazily injected through Koin, so it is resolved at its first use in onTakeView.
     */
    val presenter: FilterPresenter by inject()

    /**
     * Never null: it starts as a default Filter, is replaced from the intent or saved state, and
     * is overwritten only in saveFilter just before the screen finishes.
     */
    private var filter: Filter = Filter()

    private val hiringTypeAnalyticsEvents: HiringTypesAnalyticsEvents by inject()

    /**
     * Threshold for the footer: a category with at most this many items hides its footer entirely.
     */
    private val seeMoreCountRange = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation, so the inflated layout picks it
        // up.
        setTheme(R.style.AppTheme)
        ThemesColors.setupStatusBarColor(this)
        ThemesColors.setInitialBackground(this)
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Attaches this view to the presenter; onDestroy pairs it with detachView.
        presenter.onTakeView(this)

        // savedInstanceState being null or not decides whether data comes from the intent or from
        // the recreated state.
        getAllData(savedInstanceState)
        createListeners()
    }

    /**
     * Facets and filter are stored under the same keys the intent uses, so the restore branch of
     * getIntentExtras can read them with the same code path. The saved filter is the one received,
     * because only saveFilter changes it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("searchResultsBundleFilterFacets", facets)
        outState.putParcelable("searchResultsBundleFilter", filter)
        // A null adapter still writes an empty list, so the key is present when
        // recoveryTempSelectedItems reads it back.
        outState.putParcelableArrayList(AllLocalsKey, localsAdapter?.allLocals ?: arrayListOf())
        outState.putParcelableArrayList(AllBenefitsKey, benefitsAdapter?.allBenefits ?: arrayListOf())
        outState.putParcelableArrayList(AllAreasKey, areasAdapter?.allAreas ?: arrayListOf())
        outState.putParcelableArrayList(AllLevelsKey, levelsAdapter?.allLevels ?: arrayListOf())
        outState.putParcelableArrayList(allHiringTypesKey, hiringTypeAdapter?.allHiringTypes ?: arrayListOf())
    }

    /**
     * Order matters: extras must set facets before buildFilters creates adapters, and the adapters
     * must exist before any selection can be filled into them.
     */
    private fun getAllData(savedInstanceState: Bundle?) {
        getIntentExtras(savedInstanceState)
        buildFilters()
        fillSelectedItemsIfNeeded()
        // Runs last, so temporary selections from a recreated screen are applied after, and on top
        // of, the filter's stored selections.
        recoveryTempSelectedItems(savedInstanceState)
    }

    private fun recoveryTempSelectedItems(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // API 33 and later use the typed getParcelableArrayList overload; older versions use
            // the untyped one. A missing key hands null to the adapter.
            localsAdapter?.fillTempSelectedItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelableArrayList(
                    AllLocalsKey,
                    FilterType::class.java
                )
                else savedInstanceState.getParcelableArrayList(AllLocalsKey)
            )
            benefitsAdapter?.fillTempSelectedItens(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelableArrayList(
                    AllBenefitsKey,
                    FilterType::class.java
                )
                else savedInstanceState.getParcelableArrayList(AllBenefitsKey)
            )
            areasAdapter?.fillTempSelectedItens(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelableArrayList(
                    AllAreasKey,
                    FilterType::class.java
                )
                else savedInstanceState.getParcelableArrayList(AllAreasKey)
            )
            levelsAdapter?.fillTempSelectedItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelableArrayList(
                    AllLevelsKey,
                    FilterType::class.java
                )
                else savedInstanceState.getParcelableArrayList(AllLevelsKey)
            )
            hiringTypeAdapter?.fillTempSelectedItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelableArrayList(
                    allHiringTypesKey,
                    FilterType::class.java
                )
                else savedInstanceState.getParcelableArrayList(allHiringTypesKey)
            )
        }
    }

    /**
     * On first launch, missing extras leave facets null and filter at its default. After
     * recreation, the values come from the bundle written in onSaveInstanceState.
     */
    private fun getIntentExtras(savedInstanceState: Bundle?) {
        //Recupera facets na primeira vez que a activity é aberta
        if (savedInstanceState == null) {
            intent?.extras?.run {
                facets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.getParcelable(
                    "searchResultsBundleFilterFacets",
                    Facets::class.java
                )
                else this.getParcelable("searchResultsBundleFilterFacets")
                // Falls back to a fresh Filter when the extra is absent, so filter is never null
                // afterwards.
                filter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.getParcelable(
                    "searchResultsBundleFilter",
                    Filter::class.java
                ) ?: Filter()
                else this.getParcelable("searchResultsBundleFilter") ?: Filter()
            }
        } else {
            facets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelable(
                "searchResultsBundleFilterFacets",
                Facets::class.java
            )
            else savedInstanceState.getParcelable("searchResultsBundleFilterFacets")
            filter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getParcelable(
                "searchResultsBundleFilter",
                Filter::class.java
            ) ?: Filter()
            else savedInstanceState.getParcelable("searchResultsBundleFilter") ?: Filter()
        }
    }

    private fun buildFilters() {
        // With null facets nothing is built, and every section keeps the visibility set in the
        // layout.
        facets?.run {
            // Each category follows the same pattern. A non-empty list is stored, its adapter is
            // built, the short list is shown and the section is made visible. An empty list hides
            // the section and leaves the adapter null, so saveFilter later writes an empty list
            // for it.
            locals.takeIf { it.isNotEmpty() }?.let {
                currentLocals = it
                buildLocalsList()
                showShortLocalsList()
                binding.filterLocalsLayout.visibility = View.VISIBLE
            } ?: run {
                binding.filterLocalsLayout.visibility = View.GONE
            }
            benefits.takeIf { it.isNotEmpty() }?.let {
                currentBenefits = it
                buildBenefitsList()
                showShortBenefitsList()
                binding.filterBenefitsLayout.visibility = View.VISIBLE
            } ?: run {
                binding.filterBenefitsLayout.visibility = View.GONE
            }
            areas.takeIf { it.isNotEmpty() }?.let {
                currentAreas = it
                buildAreasList()
                showShortAreasList()
                binding.filterAreasRecyclerView.visibility = View.VISIBLE
            } ?: run {
                binding.filterAreasRecyclerView.visibility = View.GONE
            }
            levels.takeIf { it.isNotEmpty() }?.let {
                currentLevels = it
                buildLevelsList()
                showShortLevelsList()
                binding.filterLevelsLayout.visibility = View.VISIBLE
            } ?: run {
                binding.filterLevelsLayout.visibility = View.GONE
            }
            hiringTypes.takeIf { it.isNotEmpty() }?.let {
                currentHiringTypes = it
                buildHiringTypesList()
                showShortHiringTypesList()
                binding.filterHiringTypesLayout.visibility = View.VISIBLE
            } ?: run {
                binding.filterHiringTypesLayout.visibility = View.GONE
            }
        }
    }

    private fun createListeners() {
        binding.filterLocalsFooter.setOnClickListener(localsBottomClickListener)
        binding.filterBenefitsFooter.setOnClickListener(benefitBottomClickListener)
        binding.filterAreasFooter.setOnClickListener(areaBottomClickListener)
        binding.filterLevelsFooter.setOnClickListener(levelBottomClickListener)
        binding.filterHiringTypesFooter.setOnClickListener(hiringTypesBottomClickListener)
        binding.filterApplyButton.setOnClickListener(filterApplyListener)
        binding.filterToolbarClose.setOnClickListener(closeListener)
        // The PET checkbox gets no listener here; its state is only read in
        // fillSelectedItemsIfNeeded and getPetFilter.
        binding.checkboxOnlyPcd.setOnClickListener(checkboxClickListener(CheckboxPCDStatus.SHOW_ONLY_PCD))
        binding.checkboxNoPcd.setOnClickListener(checkboxClickListener(CheckboxPCDStatus.DO_NOT_SHOW_PCD))
    }

    /**
     * Clicking one PCD checkbox updates the other one. For example, checking only-PCD disables
     * no-PCD and dims its layout to 0.4; unchecking it re-enables no-PCD at full alpha. Any other
     * status does nothing.
     */
    private fun checkboxClickListener(status: CheckboxPCDStatus): View.OnClickListener {
        return View.OnClickListener {
            when (status) {
                CheckboxPCDStatus.SHOW_ONLY_PCD -> {
                    binding.checkboxNoPcd.handleCheckbox(binding.filterNoPcdLayout, binding.checkboxOnlyPcd.isChecked)
                }

                CheckboxPCDStatus.DO_NOT_SHOW_PCD -> {
                    binding.checkboxOnlyPcd.handleCheckbox(binding.filterOnlyPcdLayout, binding.checkboxNoPcd.isChecked)
                }

                else -> {}

            }
        }
    }

    /**
     * Changes only the enabled state and the layout alpha, never the checked state, so it relies
     * on the other box already being unchecked whenever this one is checked.
     */
    private fun CheckBox.handleCheckbox(checkBoxLayout: LinearLayout, anotherChoiceIsChecked: Boolean) {
        this.apply {
            isEnabled = !anotherChoiceIsChecked
        }

        checkBoxLayout.alpha = if (anotherChoiceIsChecked) 0.4F else 1F
    }

    /**
     * Adapters that were not built are skipped. isPCD works as three states: true checks only-PCD,
     * false checks no-PCD, and null checks neither. Both handleCheckbox calls then bring the
     * enabled and dimmed states in line without waiting for a click.
     */
    private fun fillSelectedItemsIfNeeded() {
        localsAdapter?.fillSelectedItems(filter.locals)
        benefitsAdapter?.fillSelectedItens(filter.benefits)
        areasAdapter?.fillSelectedItens(filter.areas)
        levelsAdapter?.fillSelectedItens(filter.levels)
        hiringTypeAdapter?.fillTempSelectedItems(filter.hiringTypes)
        binding.checkboxOnlyPcd.isChecked = isOnlyPcd(filter.isPCD)
        binding.checkboxNoPcd.isChecked = isWithoutPcd(filter.isPCD)
        binding.checkboxNoPcd.handleCheckbox(binding.filterNoPcdLayout, binding.checkboxOnlyPcd.isChecked)
        binding.checkboxOnlyPcd.handleCheckbox(binding.filterOnlyPcdLayout, binding.checkboxNoPcd.isChecked)
        // Only an explicit true checks PET; null and false both leave it unchecked.
        binding.checkboxPet.isChecked = filter.isPET == true
    }

    /**
     * Returns true only for an explicit false; null means no PCD preference.
     */
    private fun isWithoutPcd(pcd: Boolean?): Boolean {
        if (pcd == null) return false
        return pcd == false
    }

    private fun isOnlyPcd(pcd: Boolean?): Boolean {
        if (pcd == null) return false
        return pcd == true
    }

    /*LOCALS*/
    private fun buildLocalsList() {
        // The safe cast hands the adapter an empty list when the facet list is not an ArrayList.
        // Each build creates a new adapter and layout manager.
        currentLocals?.run {
            localsAdapter = FilterLocalsAdapter(this@FilterActivity, this as? ArrayList<FilterType> ?: ArrayList())
            binding.filterLocalsRecyclerView.layoutManager = LinearLayoutManager(this@FilterActivity)
            binding.filterLocalsRecyclerView.adapter = localsAdapter
        }
    }

    /**
     * The adapter is asked for its short form. A size of 3 or less hides the footer; for example,
     * 3 items hide it, while 4 set it to the see-more text and arrow.
     */
    private fun showShortLocalsList() {
        currentLocals?.run {
            localsAdapter?.showShortList()
            this.size.takeIf { needToShowMoreItemsButton(it) }?.let {
                hideLocalsFooter()
            } ?: run { updateBottomLocals(true) }
        }
    }

    /**
     * Passes the whole facet list to the adapter and flips the footer to its see-less state.
     */
    private fun showLongLocalsList() {
        currentLocals?.run {
            localsAdapter?.showLongList(this)
            updateBottomLocals(false)
        }
    }

    private fun hideLocalsFooter() {
        binding.filterLocalsFooter.visibility = View.GONE
    }

    /**
     * The footer text is the only state here. If it equals the see-more string, the list expands;
     * any other text collapses it.
     */
    private val localsBottomClickListener = View.OnClickListener {
        if (binding.filterLocalsFooterText.text == getString(R.string.filter_see_more_button_text)) {
            showLongLocalsList()
        } else {
            showShortLocalsList()
        }
    }

    /**
     * Text and arrow icon change together. The text must stay in sync because the click listener
     * reads it back to decide the next action.
     */
    private fun updateBottomLocals(showMore: Boolean) {
        if (showMore) {
            binding.filterLocalsFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterLocalsFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterLocalsFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterLocalsFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    /*HIRING TYPES*/
    private fun buildHiringTypesList() {
        currentHiringTypes?.run {
            // Same cast fallback as the other categories: a non-ArrayList facet list becomes an
            // empty adapter list.
            hiringTypeAdapter = FilterHiringTypeAdapter(this@FilterActivity, this as? ArrayList<FilterType> ?: ArrayList())
            binding.filterHiringTypesRecyclerView.layoutManager = LinearLayoutManager(this@FilterActivity)
            binding.filterHiringTypesRecyclerView.adapter = hiringTypeAdapter
        }
    }

    private fun showShortHiringTypesList() {
        currentHiringTypes?.run {
            hiringTypeAdapter?.showShortList()
            // Hides the hiring-types footer when the list has at most seeMoreCountRange items;
            // otherwise it is set to see-more.
            this.size.takeIf { needToShowMoreItemsButton(it) }?.let {
                hideHiringTypesFooter()
            } ?: run { updateBottomHiringTypes(true) }
        }
    }

    private fun showLongHiringTypesList() {
        currentHiringTypes?.run {
            hiringTypeAdapter?.showLongList(this)
            updateBottomHiringTypes(false)
        }
    }

    private fun hideHiringTypesFooter() {
        binding.filterHiringTypesFooter.visibility = View.GONE
    }

    /**
     * Footer text decides expand versus collapse, compared against the see-more string resource.
     */
    private val hiringTypesBottomClickListener = View.OnClickListener {
        if (binding.filterHiringTypesFooterText.text == getString(R.string.filter_see_more_button_text)) {
            showLongHiringTypesList()
        } else {
            showShortHiringTypesList()
        }
    }

    private fun updateBottomHiringTypes(showMore: Boolean) {
        if (showMore) {
            binding.filterHiringTypesFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterHiringTypesFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterHiringTypesFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterHiringTypesFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    /*BENEFITS*/
    private fun buildBenefitsList() {
        currentBenefits?.run {
            benefitsAdapter =
                FilterBenefitsAdapter(this@FilterActivity, this as? ArrayList<FilterType> ?: ArrayList())
            binding.filterBenefitsRecyclerView.layoutManager = LinearLayoutManager(this@FilterActivity)
            binding.filterBenefitsRecyclerView.adapter = benefitsAdapter
        }
    }

    private fun showShortBenefitsList() {
        currentBenefits?.run {
            benefitsAdapter?.showShortList()
            this.size.takeIf { needToShowMoreItemsButton(it) }?.let {
                hideBenefitFooter()
            } ?: run { updateBottomBenefits(true) }
        }
    }

    private fun showLongBenefitsList() {
        currentBenefits?.run {
            benefitsAdapter?.showLongList(this)
            updateBottomBenefits(false)
        }
    }

    private fun hideBenefitFooter() {
        binding.filterBenefitsFooter.visibility = View.GONE
    }

    private val benefitBottomClickListener = View.OnClickListener {
        // The current footer text decides the toggle; here it is matched against a literal string.
        if (binding.filterBenefitsFooterText.text == "Ver mais") {
            showLongBenefitsList()
        } else {
            showShortBenefitsList()
        }
    }

    private fun updateBottomBenefits(showMore: Boolean) {
        if (showMore) {
            binding.filterBenefitsFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterBenefitsFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterBenefitsFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterBenefitsFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    /*AREA*/
    private fun buildAreasList() {
        currentAreas?.run {
            areasAdapter = FilterAreasAdapter(this@FilterActivity, this as? ArrayList<FilterType> ?: ArrayList())
            binding.filterAreasRecyclerView.layoutManager = LinearLayoutManager(this@FilterActivity)
            binding.filterAreasRecyclerView.adapter = areasAdapter
        }
    }

    private fun showShortAreasList() {
        currentAreas?.run {
            areasAdapter?.showShortList()
            this.size.takeIf { needToShowMoreItemsButton(it) }?.let {
                hideAreaFooter()
            } ?: run { updateBottomAreas(true) }
        }
    }

    private fun showLongAreasList() {
        currentAreas?.run {
            areasAdapter?.showLongList(this)
            updateBottomAreas(false)
        }
    }

    private fun hideAreaFooter() {
        binding.filterAreasFooter.visibility = View.GONE
    }

    private val areaBottomClickListener = View.OnClickListener {
        // The current footer text decides the toggle; here it is matched against a literal string.
        if (binding.filterAreasFooterText.text == "Ver mais") {
            showLongAreasList()
        } else {
            showShortAreasList()
        }
    }

    private fun updateBottomAreas(showMore: Boolean) {
        if (showMore) {
            binding.filterAreasFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterAreasFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterAreasFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterAreasFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    /*LEVELS*/
    private fun buildLevelsList() {
        currentLevels?.run {
            levelsAdapter = FilterLevelsAdapter(this@FilterActivity, this as? ArrayList<FilterType> ?: ArrayList())
            binding.filterLevelsRecyclerView.layoutManager = LinearLayoutManager(this@FilterActivity)
            binding.filterLevelsRecyclerView.adapter = levelsAdapter
        }
    }

    private fun showShortLevelsList() {
        currentLevels?.run {
            levelsAdapter?.showShortList()
            this.size.takeIf { needToShowMoreItemsButton(it) }?.let {
                hideLevelFooter()
            } ?: run { updateBottomLevels(true) }
        }
    }

    private fun showLongLevelsList() {
        currentLevels?.run {
            levelsAdapter?.showLongList(this)
            updateBottomLevels(false)
        }
    }

    private fun hideLevelFooter() {
        binding.filterLevelsFooter.visibility = View.GONE
    }

    private val levelBottomClickListener = View.OnClickListener {
        // Expands when the footer shows the see-more text and collapses otherwise, as for locals.
        if (binding.filterLevelsFooterText.text == getString(R.string.filter_see_more_button_text)) {
            showLongLevelsList()
        } else {
            showShortLevelsList()
        }
    }

    private fun updateBottomLevels(showMore: Boolean) {
        if (showMore) {
            binding.filterLevelsFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterLevelsFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterLevelsFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterLevelsFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default canceled result
     * with no data and the filter stays unchanged.
     */
    private var closeListener = View.OnClickListener {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onTakeView in onCreate, so the presenter holds no view after destruction.
        presenter.detachView()
    }

    /**
     * True means the list is short enough to need no footer: 3 returns true, 4 returns false.
     * Callers hide the footer when this is true.
     */
    private fun needToShowMoreItemsButton(itemsCount: Int): Boolean {
        return itemsCount <= seeMoreCountRange
    }

    private fun saveFilter() {
        // A null adapter or a non-ArrayList result becomes an empty list. Categories without
        // facets therefore clear whatever the incoming filter held for them.
        filter.locals = localsAdapter?.selectedItems() as? ArrayList<FilterType> ?: ArrayList()
        filter.benefits = benefitsAdapter?.selectedItens() as? ArrayList<FilterType> ?: ArrayList()
        filter.areas = areasAdapter?.selectedItens() as? ArrayList<FilterType> ?: ArrayList()
        filter.levels = levelsAdapter?.selectedItens() as? ArrayList<FilterType> ?: ArrayList()
        filter.hiringTypes = hiringTypeAdapter?.selectedItems() as? ArrayList<FilterType> ?: ArrayList()
        filter.isPCD = getPcdFilter()
        filter.isPET = getPetFilter()
    }

    /**
     * Only-PCD is checked first, then no-PCD; with neither checked, the SHOW_ALL status is used.
     * Since the listeners keep the boxes exclusive, at most one branch normally applies.
     */
    private fun getPcdFilter(): Boolean? {
        return if (binding.checkboxOnlyPcd.isChecked) CheckboxPCDStatus.SHOW_ONLY_PCD.status
        else if (binding.checkboxNoPcd.isChecked) CheckboxPCDStatus.DO_NOT_SHOW_PCD.status
        else CheckboxPCDStatus.SHOW_ALL.status
    }

    private fun getPetFilter(): Boolean? {
        // Yields true when checked and null when unchecked, never false.
        return binding.checkboxPet.isChecked.takeIf { it == true }
    }

    private fun returnToSearchActivity() {
        saveFilter()
        val bundle = Bundle()
        // Facets go back under a different key than the one they arrived with, so the receiving
        // screen must read searchResultsBundlePreviousFacets.
        bundle.putParcelable("searchResultsBundlePreviousFacets", facets)
        bundle.putParcelable("searchResultsBundleFilter", filter)
        val checked = Intent().putExtras(bundle)
        setResult(RESULT_OK, checked)
        finish()
    }

    /**
     * The presenter receives the new hiring-type selection and the filter's previous one before
     * returnToSearchActivity calls saveFilter. Swapping the order would compare the new selection
     * with itself. With no hiring-type adapter, no check is made.
     */
    private val filterApplyListener = View.OnClickListener {
        hiringTypeAdapter?.run {
            presenter.checkIfHasHiringTypesEventToSend(
                selectedItems(),
                filter.hiringTypes,
            )
        }
        returnToSearchActivity()
    }

    /**
     * A null hiring type returns null without touching analytics; otherwise the event built by the
     * injected HiringTypesAnalyticsEvents is returned.
     */
    override fun sendHiringTypeToAnalytics(hiringType: String?): AnalyticsEvent? {
        hiringType?.run {
            return hiringTypeAnalyticsEvents.sendHiringTypeToAnalytics(hiringType)
        }
        return null
    }
}
