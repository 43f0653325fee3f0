/*
 * Shows the user's job alerts. onViewCreated attaches the presenter and requests the list, and the
 * presenter calls back showLoading, showSavedSearchs or showRetryView. The adapter receives the
 * fragment's savedSearchs list and calls back to open or delete an alert. A delete goes through
 * the presenter, which answers with removeSavedSearch or failedDeleteSavedSearch. Opening an alert
 * builds a Filter from its fields and pushes a results fragment onto the child back stack.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentSavedSearchBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import org.koin.android.ext.android.inject

/**
 * The saved-search tab: the user's job alerts; a tap opens its results, a long press offers to
 * delete it.
 */
class SavedSearchFragment : SessionFragment(), SavedSearchDelegate {

    private val presenter: SavedSearchPresenter by inject()
    private var _binding: RootFragmentSavedSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can arrive later go
     * through _binding instead and do nothing.
     */
    private val binding get() = _binding!!
    /**
     * Handed to the adapter as the list it shows; removeSavedSearch checks it for emptiness after
     * the adapter removes a row.
     */
    private var savedSearchs = ArrayList<SavedSearch>()
    private var adapter: SavedSearchAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RootFragmentSavedSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the first request so the presenter's callbacks reach this view.
        presenter.onTakeView(this)
        binding.savedSearchToolbar.savedSearchToolbarTitle.text = getString(R.string.bottom_bar_vagas_salvas)
        binding.savedSearchContentArea.savedSearchRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.savedSearchContentArea.savedSearchRetryView.savedSearchRetryViewRetry.setOnClickListener { presenter.getSavedSearchs() }
        presenter.getSavedSearchs()
    }

    override fun onDestroyView() {
        // Detaching also drops the presenter's bus subscription and its reference to this view
        // before the binding is cleared.
        presenter.detachView()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Uses binding directly, so it must run only while the view exists; the presenter calls it at
     * the start of every load.
     */
    fun showLoading() = with(binding.savedSearchContentArea) {
        savedSearchLoading.root.visibility = View.VISIBLE
        savedSearchRetryView.root.visibility = View.GONE
    }

    /**
     * Returns null with no effect once the view is gone. Each call copies the list and builds a
     * new adapter, so positions always refer to the latest load.
     */
    fun showSavedSearchs(list: List<SavedSearch>) = _binding?.savedSearchContentArea?.run {
        savedSearchLoading.root.visibility = View.GONE
        savedSearchRetryView.root.visibility = View.GONE
        savedSearchEmptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        savedSearchs = ArrayList(list)
        adapter = SavedSearchAdapter(savedSearchs, this@SavedSearchFragment, requireContext())
        savedSearchRecyclerView.adapter = adapter
    }

    fun showRetryView() = _binding?.savedSearchContentArea?.run {
        savedSearchLoading.root.visibility = View.GONE
        savedSearchRetryView.root.visibility = View.VISIBLE
    }

    fun removeSavedSearch(savedSearch: SavedSearch) {
        adapter?.removeSavedSearchFromList(savedSearch)
        // Checked after the adapter removes the row, so deleting the last alert shows the empty
        // view.
        _binding?.savedSearchContentArea?.savedSearchEmptyView?.visibility = if (savedSearchs.isEmpty()) View.VISIBLE else View.GONE
    }

    fun failedDeleteSavedSearch(savedSearch: SavedSearch) {
        adapter?.failedDeleteSavedSearch(savedSearch)
    }

    /**
     * An index outside the list, or an activity that is not a SessionActivity, does nothing.
     */
    override fun openSearchResults(adapterPosition: Int) {
        val savedSearch = savedSearchs.getOrNull(adapterPosition) ?: return
        val menuFragment = (activity as? SessionActivity)?.menuFragment ?: return
        // The lists are copied, so the results screen can change its filter without altering the
        // saved search; hiringTypes and searchOrder keep the Filter defaults.
        val filter = Filter(
            input = savedSearch.input.orEmpty(), place = savedSearch.place.orEmpty(),
            locals = ArrayList(savedSearch.locals.orEmpty()), benefits = ArrayList(savedSearch.benefits.orEmpty()),
            areas = ArrayList(savedSearch.areas.orEmpty()), levels = ArrayList(savedSearch.levels.orEmpty()),
            isPCD = savedSearch.isPCD, isPET = savedSearch.isPET
        )
        // Added on top inside this fragment's container and put on the back stack, so Back returns
        // to the list.
        childFragmentManager.beginTransaction()
            .add(R.id.containerSavedSearch, SearchResultsFragment.newInstanceSavedSearch(filter, savedSearch, menuFragment.getSavedSearchItemTab(), null))
            .addToBackStack(null)
            .commit()
    }

    override fun deleteSavedSearch(savedSearch: SavedSearch) = presenter.deleteSavedSearch(savedSearch)
}
