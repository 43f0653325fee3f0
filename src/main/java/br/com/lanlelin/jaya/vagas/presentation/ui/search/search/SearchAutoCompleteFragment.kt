/*
 * Drives a job-search screen with two fields: a role field autocompleted from a database and a
 * location field autocompleted through LocalPresenter, plus a recent-searches list. Text watchers
 * and focus listeners choose which one of the three lists is visible and whether the search button
 * is drawn at full or dimmed alpha. A search validates the fields, sends analytics, may save a
 * recent search, and pushes SearchResultsFragment onto the child back stack. A back stack listener
 * restores this screen when that stack empties. Field text and focus survive recreation through
 * the bundle, and the chosen location through LocalPresenter.saveLocal/retrieveLocal.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentSearchautocompleteBinding
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.ILocal
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalAutoCompleteAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalType
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewData
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents
import java.util.Date
import org.koin.android.ext.android.inject

/**
 * Acts as the view for the search, location and recents presenters, which call back into the
 * override methods below.
 */
class SearchAutoCompleteFragment : SessionFragment(), ISearchAutoComplete.View,
    ILocal.View, IRecents.View {

    /**
     * Bundle keys written in onSaveInstanceState and read back in recoveryInstanceIfNeeded.
     */
    companion object {
        const val KEY_ROLE_TEXT = "roleTextSaved"
        const val KEY_LOCAL_TEXT = "localTextSaved"
        const val KEY_ROLE_FOCUS = "roleFocus"
        const val KEY_LOCAL_FOCUS = "localFocus"
    }

    /**
     * Koin inject() resolves these lazily, so the first access in onCreate creates each presenter.
     */
    val searchPresenter: SearchAutoCompletePresenter by inject()
    private val localPresenter: LocalPresenter by inject()
    private val rolePresenter: RolePresenter by inject()
    private val recentsPresenter: RecentsPresenter by inject()

    private var _binding: RootFragmentSearchautocompleteBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so callbacks that can outlive the view, such
     * as the delayed location search, must check _binding themselves.
     */
    private val binding get() = _binding!!

    private var localTextRestored: String = ""
    /**
     * Focus flags kept by autocompleteFocusChangeListener and saved in the bundle, so a recreated
     * screen can reopen the list that was active.
     */
    private var roleTextIsActived: Boolean = false
    private var localTextIsActived: Boolean = false
    /**
     * Guards openSearchResults against a second tap while results open; it is cleared when the
     * child back stack empties or when there is no connection.
     */
    private var blockSearchButton: Boolean = false

    /**
     * Set just before a list click writes the role text, so roleTextChangeListener can mark the
     * next search as BY_SUGGESTIONS through isSearchBySuggestions.
     */
    private var changeRoleTextByList = false
    private var isSearchBySuggestions = false

    private var rolesAdapter: RoleAutoCompleteAdapter? = null
    private var localsAdapter: LocalAutoCompleteAdapter? = null

    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * The location picked from a list; null means any text in the location field was typed but not
     * chosen, and checkFields rejects that case.
     */
    private var local: LocalViewData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both presenters that start a database worker get their view first, so their callbacks
        // have somewhere to go.
        searchPresenter.onTakeView(this)
        searchPresenter.startWorkerThreadDatabase()
        localPresenter.onTakeView(this)
        rolePresenter.onTakeView(this)
        recentsPresenter.onTakeView(this)
        rolePresenter.startWorkerThreadDatabase()
        // After recreation the child back stack may still hold a results fragment, so the listener
        // is registered again to catch it emptying.
        savedInstanceState?.let { addOnBackStackChangeListener() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RootFragmentSearchautocompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildView(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Sends the view event on every start, so returning from the background counts again.
        firebaseAnalyticsManager.sendSearchView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ROLE_TEXT, binding.searchArea.roleEditText.text.toString())
        outState.putString(KEY_LOCAL_TEXT, binding.searchArea.localEditText.text.toString())
        outState.putBoolean(KEY_ROLE_FOCUS, roleTextIsActived)
        outState.putBoolean(KEY_LOCAL_FOCUS, localTextIsActived)
        // Saves the selected location with the presenter rather than the bundle;
        // recoveryStoredLocal reads it back.
        localPresenter.saveLocal(local)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a pending external link opens results even if this fragment
        // already exists.
        checkIfNeedOpenResultsByLink()
        (activity as SessionActivity).menuFragment?.hideBottomBar()
        buildToolbarAndMenuIfNeeded()
    }

    override fun onBackPressed(): Boolean {
        // With no results fragment stacked, back leaves the search screen through the menu
        // fragment and is reported as consumed; otherwise the superclass decides, popping results
        // as usual.
        if (childFragmentManager.backStackEntryCount == 0) {
            hideKeyboard()
            (activity as SessionActivity).menuFragment?.returnToPreviousFragment()
            (activity as SessionActivity).menuFragment?.showBottomBar()
            return true
        }
        return super.onBackPressed()
    }

    override fun onStop() {
        // Also saved on stop, so a view rebuilt without a bundle still gets the location back from
        // recoveryStoredLocal in buildView.
        localPresenter.saveLocal(local)
        removeRoleFocus()
        removeLocalFocus()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone here; dropping the binding releases it, and binding access after this
        // throws.
        _binding = null
    }

    override fun onDestroy() {
        localPresenter.detachView()
        rolePresenter.detachView()
        searchPresenter.detachView()
        recentsPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Called each time results open; removing the old listener first keeps a single listener, so
     * recents are not reloaded once per earlier open.
     */
    private fun addOnBackStackChangeListener() {
        backStackChangedListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                blockSearchButton = false
                updateRecentsList()
                buildToolbarAndMenuIfNeeded()
            }
        }
        backStackChangedListener?.run {
            childFragmentManager.addOnBackStackChangedListener(this)
        }
    }

    /**
     * Each getter builds a new drawable on every read: focused uses ic_local_gray_off, unfocused
     * ic_local_blue, filled ic_autocomplete_local.
     */
    private val localImgFocused: VectorDrawableCompat?
        get() = VectorDrawableCompat.create(resources, R.drawable.ic_local_gray_off, null)
    private val localImgUnfocused: VectorDrawableCompat?
        get() = VectorDrawableCompat.create(resources, R.drawable.ic_local_blue, null)
    private val localImgFilled: VectorDrawableCompat?
        get() = VectorDrawableCompat.create(resources, R.drawable.ic_autocomplete_local, null)

    /**
     * Runs before createListeners, so the setText below does not fire roleTextChangeListener. The
     * stored location is restored first because the button state depends on it: enabled when a
     * location is chosen or the role text is not empty. Then the role list reopens if the role had
     * focus and holds 3 or more characters; "dev" is queried again. Otherwise the location list
     * reopens if it had focus, else recents are shown.
     */
    private fun recoveryInstanceIfNeeded(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            recoveryStoredLocal()
            binding.searchArea.roleEditText.setText(
                savedInstanceState.getString(KEY_ROLE_TEXT),
                TextView.BufferType.NORMAL
            )
            roleTextIsActived = savedInstanceState.getBoolean(KEY_ROLE_FOCUS)
            localTextIsActived = savedInstanceState.getBoolean(KEY_LOCAL_FOCUS)
            if (local == null) {
                if (binding.searchArea.roleEditText.text.isNotEmpty()) enableSearchButton()
            } else enableSearchButton()
            if (binding.searchArea.roleEditText.text.length >= 3 && roleTextIsActived) {
                searchPresenter.searchRolesFromDatabase(binding.searchArea.roleEditText.text.toString())
                showRoleList()
            } else if (localTextIsActived) showLocalList()
            else showRecentsView()
        }
    }

    /**
     * Installs this screen's role toolbar as the action bar with an up arrow; it runs on resume
     * and when the results stack empties.
     */
    private fun buildToolbarAndMenuIfNeeded() {
        (activity as AppCompatActivity).setSupportActionBar(binding.searchArea.roleToolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        checkIfBottomTabNeedsToHide()
    }

    private fun buildView(savedInstanceState: Bundle?) {
        // Passes whether this is a recreation so the presenter's callback can avoid replacing the
        // restored list with recents.
        recentsPresenter.getRecentsSearchs(savedInstanceState != null)
        // Touching the recents area or its list drops focus from both fields and hides the
        // keyboard.
        binding.searchArea.recentsLayout.setOnTouchListener(layoutOnTouch)
        binding.searchArea.recentsRecyclerView.setOnTouchListener(layoutOnTouch)
        // Replaces the whole input type with only the no-suggestions flag.
        binding.searchArea.localEditText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Location restoration appears twice: inside recovery, so the button state is right, and
        // again here for a rebuild without a bundle.
        recoveryInstanceIfNeeded(savedInstanceState)
        recoveryStoredLocal()
        // Listeners are attached last so the restoring setText calls above run no watchers.
        createListeners()
    }

    /**
     * Opens results for an opportunity that the menu fragment holds from an external link; an
     * empty value means no link is pending.
     */
    private fun checkIfNeedOpenResultsByLink() {
        activity?.let { activity ->
            val menuFragment = (activity as SessionActivity).menuFragment
            menuFragment?.run {
                if (this.getSearchResultsByLink().isNotEmpty()) {
                    openSearchResultsByExternalLink(
                        this.getSearchResultsByLink(),
                        this.getSourceResultsByLink()
                    )
                }
            }
        }
    }

    /**
     * Opens results for a filter supplied from outside, under the same tag that link handling
     * looks for. commitAllowingStateLoss still commits after state is saved, but the transaction
     * can be lost if the activity is recreated.
     */
    fun openSearchResultsByTabs(filter: Filter) {
        val menuFragment = (activity as SessionActivity).menuFragment
        val searchFragment =
            SearchResultsFragment.newInstanceOpportunities(filter, menuFragment!!.getSearchItemTab(), null)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.containerSearch, searchFragment, "LINKS_SEARCH_RESULTS")
        searchFragment.tabsSearch = true
        transaction.addToBackStack(getString(R.string.back_stack_search_to_results))
        addOnBackStackChangeListener()
        transaction.commitAllowingStateLoss()
        hideKeyboard()
    }

    /**
     * Three cases. No visible results fragment under the tag: switch to the search tab and push a
     * new one on the back stack. A visible one already showing the same input, compared ignoring
     * case ("Android" matches "android"): replace it with itself, without a back stack entry. A
     * different input: swap the filter into the existing fragment and rerun its search.
     */
    private fun openSearchResultsByExternalLink(opportunity: String, source: Int) {
        val searchResultsFragment =
            childFragmentManager.findFragmentByTag("LINKS_SEARCH_RESULTS") as? SearchResultsFragment
        val filter = Filter(opportunity)
        if (searchResultsFragment == null || !searchResultsFragment.isVisible) {
            val menuFragment = (activity as SessionActivity).menuFragment
            menuFragment?.setSearchTabAsCurrentItem()
            val newFragment = SearchResultsFragment.newInstanceOpportunities(
                filter,
                (activity as SessionActivity).menuFragment!!.getCurrentItemTab(),
                source
            )
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.containerSearch, newFragment, "LINKS_SEARCH_RESULTS")
            transaction.addToBackStack(getString(R.string.back_stack_search_to_results))
            addOnBackStackChangeListener()
            transaction.commitAllowingStateLoss()
            return
        }
        if (searchResultsFragment.presenter.filter.input.equals(opportunity, true)) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.containerSearch, searchResultsFragment, "LINKS_SEARCH_RESULTS")
            transaction.commit()
        } else {
            searchResultsFragment.presenter.filter = filter
            searchResultsFragment.startNewSearch()
        }
    }

    /**
     * Rebuilds the adapter from the presenter's view model on every call, then picks the filter
     * text. Restored text wins if there is any. Otherwise, when the model holds no info content,
     * suggestions are requested and the current field text is the filter. In any other case the
     * waiting-message string is the filter.
     */
    override fun updateLocalList() {
        activity?.let { activityNotNull ->
            localsAdapter = LocalAutoCompleteAdapter(
                localPresenter.localViewModel,
                activityNotNull,
                this,
                true
            )
            binding.searchArea.localRecyclerView.adapter = localsAdapter
            binding.searchArea.localRecyclerView.layoutManager =
                LinearLayoutManager(activityNotNull)
            if (localTextRestored.isNotEmpty()) localsAdapter?.filter?.filter(localTextRestored)
            else if (localPresenter.localViewModel.hasNotAInfoContent()) {
                activity?.let { localPresenter.bringSuggestions(it.baseContext) }
                localsAdapter?.filter?.filter(binding.searchArea.localEditText.text)
            } else localsAdapter?.filter?.filter(getString(R.string.search_local_waiting_results_message))
        }
    }

    /**
     * Choosing a location closes the keyboard, fills the field as valid and hands the screen back
     * to recents.
     */
    override fun onItemClickLocal(newLocal: LocalViewData) {
        binding.searchArea.localEditText.clearFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.searchArea.localEditText.windowToken, 0)
        buildValidLocalField(newLocal)
        showRecentsView()
        enableSearchButton()
    }

    override fun showWaitMessage() {
        context?.run {
            // Adds the wait message only when it is not already listed, so repeated calls do not
            // rebuild the list again and again.
            if (localPresenter.localViewModel.listDoesNotContainAnWaitMessage(this)) {
                localPresenter.localViewModel.setWaitMessage(this)
                updateLocalList()
            }
        }
    }

    override fun showErrorMessage() {
        context?.let {
            localPresenter.localViewModel.setErrorMessage(it)
            updateLocalList()
        }
    }

    override fun showNonContentMessage() {
        context?.let {
            localPresenter.localViewModel.setNoFoundMessage(it)
            updateLocalList()
        }
    }

    /**
     * Each message method edits the view model, then redraws through updateLocalList.
     */
    override fun showFilterResults() = updateLocalList()

    /**
     * Each show method leaves exactly one of the three lists visible; the two autocomplete lists
     * add a shadow behind the location row.
     */
    private fun showLocalList() {
        binding.searchArea.localLayout.setBackgroundResource(R.drawable.autocomplete_local_shadow)
        binding.searchArea.roleRecyclerView.visibility = View.GONE
        binding.searchArea.recentsLayout.visibility = View.GONE
        binding.searchArea.localRecyclerView.visibility = View.VISIBLE
    }

    private fun removeLocalFocus() {
        binding.searchArea.localEditText.clearFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.searchArea.localEditText.windowToken, 0)
    }

    /**
     * Hides the bottom bar only while the current tab is the search tab; a missing menu fragment
     * throws here.
     */
    private fun checkIfBottomTabNeedsToHide() {
        val menuFragment = (activity as SessionActivity).menuFragment
        menuFragment!!.let {
            val index = it.getCurrentItemTab()
            if (index == it.getSearchItemTab()) menuFragment.hideBottomBar()
        }
    }

    /**
     * Focus is requested first so that clearLocalField(true) shows the focused icon and a blank
     * hint; the search results are then reset and the list redrawn empty.
     */
    private val clearFieldLocalListener = View.OnClickListener {
        binding.searchArea.localEditText.requestFocus()
        clearLocalField(true)
        localPresenter.localViewModel.resetLocalSearch()
        updateLocalList()
        showKeyboard(binding.searchArea.localEditText)
    }

    private fun updateLocalClearButtonStatus() {
        if (binding.searchArea.localEditText.text.isNullOrEmpty())
            binding.searchArea.localAutocompleteClear.visibility = View.GONE
        else binding.searchArea.localAutocompleteClear.visibility = View.VISIBLE
    }

    private fun recoveryStoredLocal() {
        val localStored = localPresenter.retrieveLocal()
        localStored?.run { buildValidLocalField(localStored) }
    }

    private fun showKeyboard(view: EditText) {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, 0)
    }

    /**
     * Button rule shared by the clear paths: the button dims only when the role text is empty too,
     * since either field alone is enough to search.
     */
    private fun clearLocalField(hasFocus: Boolean) {
        binding.searchArea.localEditText.setText("")
        local = null
        if (hasFocus) {
            binding.searchArea.localEditText.hint = ""
            binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFocused)
        } else {
            binding.searchArea.localEditText.hint = getString(R.string.local_text_edit_hint)
            binding.searchArea.localAutocompleteImage.setImageDrawable(localImgUnfocused)
        }
        if (binding.searchArea.roleEditText.text.isEmpty()) disableSearchButton()
    }

    /**
     * For typed text that does not match a selection: the selection is dropped and the icon shows
     * empty or typing, but the text stays.
     */
    private fun buildInvalidLocalField() {
        local = null
        if (binding.searchArea.localEditText.text.isEmpty())
            binding.searchArea.localAutocompleteImage.setImageDrawable(localImgUnfocused)
        else binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFocused)
        if (binding.searchArea.roleEditText.text.isEmpty()) disableSearchButton()
    }

    /**
     * setText fires localTextChangeListener, which sees the old selection's key differ and clears
     * local. Assigning local after setText lets the new selection survive that. The watcher may
     * still post a search for this text.
     */
    private fun buildValidLocalField(newLocal: LocalViewData) {
        binding.searchArea.localEditText.setText(newLocal.key)
        local = newLocal
        binding.searchArea.localAutocompleteClear.visibility = View.VISIBLE
        binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFilled)
        enableSearchButton()
    }

    /**
     * Icon choice: a location with a non-empty key shows filled, focused or not. Without one,
     * focus shows the focused icon and a blank hint. Losing focus shows the unfocused icon and the
     * hint when empty, and the focused icon when text remains.
     */
    private fun updateLocalField(hasFocus: Boolean) {
        if (hasFocus) {
            if (local != null && local!!.key.isNotEmpty()) {
                binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFilled)
                return
            }
            binding.searchArea.localEditText.hint = ""
            binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFocused)
            return
        }
        if (local != null && local!!.key.isNotEmpty())
            binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFilled)
        else {
            if (binding.searchArea.localEditText.text.isEmpty()) {
                binding.searchArea.localEditText.hint = getString(R.string.local_text_edit_hint)
                binding.searchArea.localAutocompleteImage.setImageDrawable(localImgUnfocused)
            } else binding.searchArea.localAutocompleteImage.setImageDrawable(localImgFocused)
        }
    }

    /**
     * A new adapter is made for each result set, and its final results start as the whole set
     * until a filter narrows them.
     */
    override fun updateRoleList(roles: Set<Role>) {
        activity?.let {
            rolesAdapter = RoleAutoCompleteAdapter(roles, it, this)
            rolesAdapter?.filterRolesResultsFinal = roles
            binding.searchArea.roleRecyclerView.adapter = rolesAdapter
            binding.searchArea.roleRecyclerView.layoutManager = LinearLayoutManager(it)
        }
    }

    override fun onItemClickRole(role: Role) {
        // Must be set before setText, because the role watcher reads and resets it during that
        // call.
        changeRoleTextByList = true
        binding.searchArea.roleEditText.setText(role.value)
        removeRoleFocus()
        // The watcher just showed the role list for the new text; this call replaces it with
        // recents.
        showRecentsView()
    }

    private fun showRoleList() {
        binding.searchArea.localLayout.setBackgroundResource(R.drawable.autocomplete_local_shadow)
        binding.searchArea.roleRecyclerView.visibility = View.VISIBLE
        binding.searchArea.recentsLayout.visibility = View.GONE
        binding.searchArea.localRecyclerView.visibility = View.GONE
    }

    private val clearFieldRoleListener = View.OnClickListener {
        // Clearing fires the role watcher, which shows recents and dims the button if no location
        // is chosen; the check below also dims it while the location text is empty.
        binding.searchArea.roleEditText.setText("")
        binding.searchArea.roleEditText.requestFocus()
        showKeyboard(binding.searchArea.roleEditText)
        if (binding.searchArea.localEditText.text.isEmpty()) disableSearchButton()
    }

    /**
     * Enter in the role field only fixes the typed text and drops focus; no search starts.
     */
    private fun searchRoleWithCustomName(customValue: CharSequence) {
        binding.searchArea.roleEditText.setText(customValue)
        removeRoleFocus()
    }

    private fun removeRoleFocus() {
        binding.searchArea.roleEditText.clearFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.searchArea.roleEditText.windowToken, 0)
    }

    private fun updateRoleClearButtonStatus() {
        if (binding.searchArea.roleEditText.text.isNullOrEmpty())
            binding.searchArea.roleAutocompleteClear.visibility = View.GONE
        else binding.searchArea.roleAutocompleteClear.visibility = View.VISIBLE
    }

    /**
     * Only alpha changes; the button stays clickable and checkFields is what blocks an invalid
     * search.
     */
    private fun enableSearchButton() {
        binding.searchArea.searchButton.alpha = 1.0f
    }

    private fun disableSearchButton() {
        binding.searchArea.searchButton.alpha = 0.5f
    }

    /**
     * If the role field has focus with fewer than 3 characters, recents appear. On recreation with
     * any text or focus in either field, this returns early so the list chosen during recovery
     * stays. Otherwise recents are shown.
     */
    override fun buildRecentsList(recents: List<RecentSearch>, isStateSaved: Boolean) {
        activity?.let {
            val recentsAdapter = RecentsAdapter(recents, it, this)
            binding.searchArea.recentsRecyclerView.adapter = recentsAdapter
            binding.searchArea.recentsRecyclerView.layoutManager = LinearLayoutManager(it)
            if (roleTextIsActived && binding.searchArea.roleEditText.text.length < 3)
                showRecentsView()
            if (isStateSaved && (binding.searchArea.localEditText.text.isNotEmpty() ||
                        localTextIsActived || binding.searchArea.roleEditText.text.isNotEmpty() ||
                        roleTextIsActived)
            ) return
            showRecentsView()
        }
    }

    private fun updateRecentsList() {
        recentsPresenter.getRecentsSearchs(false)
    }

    private fun showRecentsView() {
        binding.searchArea.localLayout.setBackgroundResource(android.R.color.white)
        // With no recent searches all three lists are hidden, leaving the area empty.
        if (recentsPresenter.thereAreRecentSearches()) {
            binding.searchArea.recentsLayout.visibility = View.VISIBLE
            binding.searchArea.localRecyclerView.visibility = View.GONE
            binding.searchArea.roleRecyclerView.visibility = View.GONE
        } else {
            binding.searchArea.recentsLayout.visibility = View.GONE
            binding.searchArea.localRecyclerView.visibility = View.GONE
            binding.searchArea.roleRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Both setText calls fire their watchers: the role one sets isSearchBySuggestions to false,
     * and the location one clears local. buildValidLocalField then sets local again, with the key
     * stripped of accents as value and the type CITY. A recent with no location clears that field
     * instead. BY_RECENTS sends analytics only and saves no new recent.
     */
    override fun onItemClickRecent(recent: RecentSearch) {
        binding.searchArea.roleEditText.setText(recent.role)
        binding.searchArea.localEditText.setText(recent.local)
        if (recent.local.isNotEmpty())
            buildValidLocalField(LocalViewData(recent.local, recent.local.removeAccents(), LocalType.CITY))
        else clearLocalField(false)
        removeLocalFocus()
        removeRoleFocus()
        showRecentsView()
        enableSearchButton()
        openSearchResults(SearchResultsByType.BY_RECENTS)
    }

    private val autocompleteFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        when (view) {
            // On focus the role list is loaded only if no adapter exists or it is empty; with text
            // the matches are shown, and an empty field shows recents.
            binding.searchArea.roleEditText -> {
                if (hasFocus) {
                    if (rolesAdapter == null || rolesAdapter?.itemCount == 0)
                        rolePresenter.verifyData()
                    roleTextIsActived = true
                    binding.searchArea.roleEditText.isCursorVisible = true
                    if (binding.searchArea.roleEditText.text.isNotEmpty()) showRoleList()
                    else showRecentsView()
                    updateRoleClearButtonStatus()
                } else {
                    roleTextIsActived = false
                    binding.searchArea.roleEditText.isCursorVisible = false
                }
            }
            binding.searchArea.localEditText -> {
                // On focus the list is rebuilt and filtered by the current text before being
                // shown, so stale results from earlier input are not displayed.
                if (hasFocus) {
                    updateLocalField(true)
                    updateLocalList()
                    localTextIsActived = true
                    binding.searchArea.localEditText.isCursorVisible = true
                    localsAdapter?.filter?.filter(binding.searchArea.localEditText.text)
                    showLocalList()
                    updateLocalClearButtonStatus()
                } else {
                    updateLocalField(false)
                    localTextIsActived = false
                    binding.searchArea.localEditText.isCursorVisible = false
                }
            }
        }
    }

    private fun createListeners() {
        binding.searchArea.roleEditText.setOnKeyListener(roleOnKeyListener)
        binding.searchArea.roleEditText.addTextChangedListener(roleTextChangeListener)
        binding.searchArea.roleEditText.onFocusChangeListener = autocompleteFocusChangeListener
        binding.searchArea.roleAutocompleteClear.setOnClickListener(clearFieldRoleListener)
        binding.searchArea.localEditText.addTextChangedListener(localTextChangeListener)
        binding.searchArea.localEditText.setOnKeyListener(localOnKeyListener)
        binding.searchArea.localEditText.onFocusChangeListener = autocompleteFocusChangeListener
        binding.searchArea.localAutocompleteClear.setOnClickListener(clearFieldLocalListener)
        binding.searchArea.searchButton.setOnClickListener(searchListener)
    }

    /**
     * Opens only while the activity exists, no other open is in flight, and the app is visible.
     * The block stays set after a successful open until the child back stack empties. Without a
     * connection it is released and an alert is shown. Normal and suggestion searches save a
     * recent made of the role text, the location key or "", and the current time in milliseconds.
     * The filter takes the location's value, not its key. Unlike the link paths this uses
     * commit(), which throws if state is already saved.
     */
    private fun openSearchResults(searchResultsByType: SearchResultsByType) {
        if (activity != null && !blockSearchButton && LifecycleHandler.isApplicationVisible()) {
            blockSearchButton = true
            hideKeyboard()
            if (!searchPresenter.netConnection.isThereInternetConnection()) {
                blockSearchButton = false
                showAlert(null, Messages.ERROR_CONNECTION)
                return
            }
            if (searchResultsByType.type == SearchResultsByType.BY_NORMAL_SEARCH.type) {
                firebaseAnalyticsManager.sendSearchByCustomRole()
                recentsPresenter.saveRecentSearch(
                    RecentSearch(
                        binding.searchArea.roleEditText.text.toString(),
                        local?.key.orEmpty(),
                        Date().time
                    )
                )
            } else if (searchResultsByType.type == SearchResultsByType.BY_SUGGESTIONS.type) {
                firebaseAnalyticsManager.sendSearchBySuggestions()
                recentsPresenter.saveRecentSearch(
                    RecentSearch(
                        binding.searchArea.roleEditText.text.toString(),
                        local?.key.orEmpty(),
                        Date().time
                    )
                )
            } else if (searchResultsByType.type == SearchResultsByType.BY_RECENTS.type) {
                firebaseAnalyticsManager.sendSearchByRecents()
            }
            val filter = searchPresenter.getFilter(
                context,
                local?.value,
                binding.searchArea.roleEditText.text.toString()
            )
            val resultsFragment = SearchResultsFragment.newInstanceOpportunities(
                filter,
                (activity as SessionActivity).menuFragment!!.getCurrentItemTab(),
                null
            )
            firebaseAnalyticsManager.sendActionSearch(filter.input, filter.place)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.containerSearch, resultsFragment, "SearchResultsFragment")
            transaction.addToBackStack(getString(R.string.back_stack_search_to_results))
            addOnBackStackChangeListener()
            transaction.commit()
        }
    }

    /**
     * checkFields runs first; the flag set by the role watcher only chooses between the suggestion
     * and normal analytics paths.
     */
    private val searchListener = View.OnClickListener {
        if (!checkFields()) return@OnClickListener
        if (isSearchBySuggestions) openSearchResults(SearchResultsByType.BY_SUGGESTIONS)
        else openSearchResults(SearchResultsByType.BY_NORMAL_SEARCH)
    }

    /**
     * Returns true only for an Enter key-down, which consumes it and hides the keyboard; any other
     * key passes through.
     */
    private val localOnKeyListener = View.OnKeyListener { _, keyCode, event ->
        (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN)
            .also { if (it) hideKeyboard() }
    }

    private val localTextChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // inputLength is captured now and compared after the delay with the live Editable's
        // length. Typing "Ri" then "Rio" within 300 ms drops the first post because 2 no longer
        // equals 3. The _binding check keeps a post that fires after the view is destroyed from
        // touching it. A new Handler is made per change, and earlier posts are never cancelled.
        override fun afterTextChanged(s: Editable?) {
            val inputLength = s?.length
            updateLocalClearButtonStatus()
            // Below the minimum length the results are reset and the method returns before any
            // search is posted. A selected local whose key no longer matches the text is cleared.
            if (inputLength!! < localPresenter.localViewModel.minCharsCountToSearch) {
                // A chosen location survives only while the text still equals its key exactly; any
                // edit turns it back into unselected text.
                if (local?.key != s.toString())
                    buildInvalidLocalField()
                localPresenter.localViewModel.resetLocalSearch()
                updateLocalList()
                return
            }
            if (local?.key != s.toString())
                buildInvalidLocalField()
            val mainHandler = Handler(Looper.getMainLooper())
            // Only search once the text has stopped changing for the delay
            mainHandler.postDelayed({
                if (inputLength == s?.length && _binding != null) {
                    localPresenter.searchLocal(binding.searchArea.localEditText.text.toString())
                }
            }, 300)
        }
    }

    /**
     * Returns true only for an Enter key-down and uses the typed role as it stands.
     */
    private val roleOnKeyListener = View.OnKeyListener { _, keyCode, event ->
        (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN)
            .also { if (it) searchRoleWithCustomName(binding.searchArea.roleEditText.text) }
    }

    private val roleTextChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Role length decides the source. Empty shows recents and dims the button unless a
        // location is chosen. With 1 or 2 characters the list is cleared. At exactly 3 the
        // database is queried, as for "des". Above 3 the held results are filtered in memory, so
        // "dese" narrows the "des" results. Pasting 5 characters at once skips the query and
        // filters whatever the adapter already holds.
        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                showRecentsView()
                if (local == null) disableSearchButton()
            } else {
                enableSearchButton()
                when {
                    s.length == 3 -> searchPresenter.searchRolesFromDatabase(s.toString())
                    s.length > 3 -> rolesAdapter?.filter?.filter(s)
                    else -> {
                        rolesAdapter?.filterRolesResultsFinal = emptySet()
                        rolesAdapter?.notifyDataSetChanged()
                    }
                }
                showRoleList()
            }
            // Every role change consumes the list-click flag, so an edit after picking a
            // suggestion makes the search count as normal.
            if (changeRoleTextByList) {
                isSearchBySuggestions = true
                changeRoleTextByList = false
            } else isSearchBySuggestions = false
            updateRoleClearButtonStatus()
        }
    }

    /**
     * ACTION_DOWN closes the keyboard and both lists. performClick is called for accessibility,
     * and the view's own onTouchEvent result is returned so scrolling keeps working.
     */
    private val layoutOnTouch = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideKeyboard()
            binding.searchArea.roleEditText.clearFocus()
            binding.searchArea.localEditText.clearFocus()
            showRecentsView()
        }
        view.performClick()
        view.onTouchEvent(event)
    }

    /**
     * Order matters. Unselected location text is rejected first, even when a role is filled. Then
     * both fields empty is rejected. For example, an empty role with "Rio" typed but not chosen
     * shows the first message.
     */
    private fun checkFields(): Boolean = when {
        local == null && binding.searchArea.localEditText.text.isNotEmpty() -> {
            showMessage("É necessário selecionar um local da lista")
            false
        }
        binding.searchArea.roleEditText.text.isNullOrEmpty() && local == null -> {
            showMessage("É necessário preencher pelo menos um campo")
            false
        }
        else -> true
    }

}
