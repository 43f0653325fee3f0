/*
 * Paged list of all job applications, grouped under month headers. getHistoric(true) loads the
 * first page, and scrolling to the bottom requests the next with getHistoric(false). The presenter
 * answers through setLoading, the loading and footer toggles, and updateHistoricList, which
 * replaces or appends rows. rows, showFooter and isLoading are the state the single adapter and
 * the scroll listener read. The bottom bar is hidden while the view exists and shown again in
 * onDestroyView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentHistoricListBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricCardBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemSectionHistoricBinding
import br.com.lanlelin.jaya.vagas.databinding.ProgressBottomBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricListSection
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import org.koin.android.ext.android.inject

/**
 * Every application of the user, by month; the next page loads at the end of the list and a row
 * opens the application's status.
 */
class HistoricListFragment : SessionFragment(), IHistoricListView, OnItemClickListener {

    private val presenter: HistoricListPresenter by inject()
    private var _binding: FragmentHistoricListBinding? = null
    private val binding get() = _binding!!
    /**
     * Flat list of month headers and application rows in display order. Each item's type chooses
     * its layout.
     */
    private var rows = listOf<HistoricByMonths.HistoricByMonthsItem>()
    /**
     * Blocks duplicate page requests while a load runs. The presenter sets it through setLoading,
     * and hideLoading and hideFooterLoading clear it.
     */
    private var isLoading = false
    /**
     * While true, the adapter reports one extra trailing item for the progress footer.
     */
    private var showFooter = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoricListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onTakeView(this)
        presenter.createUpdateObserver()
        (activity as? SessionActivity)?.menuFragment?.hideBottomBar()
        binding.toolbarHistoric.searchResultsToolbarTitle.text = getString(R.string.ui_historic_title)
        binding.historicRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.historicRecyclerView.adapter = adapter
        binding.historicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is requested only when scrolling down (dy > 0), the list cannot
                // scroll further down (direction 1), and no load is running. isLoading is set by
                // the presenter through setLoading, not here.
                if (!isLoading && dy > 0 && !recyclerView.canScrollVertically(1)) presenter.getHistoric(false)
            }
        })
        // true marks the first page, so its answer replaces rows instead of appending to them.
        presenter.getHistoric(true)
    }

    override fun onDestroyView() {
        presenter.detachView()
        (activity as? SessionActivity)?.menuFragment?.showBottomBar()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs only when the fragment itself is destroyed, apart from detachView, which runs on
        // every view teardown.
        presenter.detach()
        super.onDestroy()
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    override fun showLoading() {
        binding.historicListProgressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // Clearing the flag here lets the scroll listener request a page again once any load ends.
        isLoading = false
        _binding?.historicListProgressView?.visibility = View.GONE
    }

    override fun showFooterLoading() {
        showFooter = true
        // A full refresh is used because the item count grows by one at the end.
        adapter.notifyDataSetChanged()
    }

    override fun hideFooterLoading() {
        isLoading = false
        showFooter = false
        adapter.notifyDataSetChanged()
    }

    /**
     * Cancelling is handled exactly like a normal end of footer loading.
     */
    override fun cancelFooterLoading() = hideFooterLoading()

    override fun updateHistoricList(historicList: List<HistoricByMonths.HistoricByMonthsItem>, isFirstPage: Boolean) {
        // Example: 10 rows plus a next page of 5 give 15. With isFirstPage true, the 5 replace the
        // 10.
        rows = if (isFirstPage) historicList else rows + historicList
        // Hands the whole accumulated list back to the presenter.
        presenter.historicAllList = rows
        hideLoading()
        // Both calls clear isLoading. Only hideFooterLoading notifies the adapter, which also
        // makes the new rows appear.
        hideFooterLoading()
    }

    override fun openHistoricStatus(jobApplicationId: Int) {
        // Added to this fragment's own childFragmentManager into containerHistoric, unlike the
        // card, which uses the parent's manager. The back stack entry lets back remove it.
        childFragmentManager.beginTransaction()
            .add(R.id.containerHistoric, HistoricStatusFragment.newInstance(jobApplicationId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Initialised at construction, so it is ready by the time onViewCreated attaches it.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Positions past rows can only be the footer. With 3 rows and showFooter true, position 3
        // gets FOOTER_TYPE.
        override fun getItemViewType(position: Int) = if (position < rows.size) rows[position].type else HistoricListConstants.FOOTER_TYPE

        // Example: 3 rows give a count of 4 while the footer shows, and 3 otherwise.
        override fun getItemCount() = rows.size + if (showFooter) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any type other than section or row gets the progress layout, which covers
            // FOOTER_TYPE.
            val view = when (viewType) {
                HistoricListConstants.SECTION_TYPE -> ItemSectionHistoricBinding.inflate(inflater, parent, false).root
                HistoricListConstants.ROW_TYPE -> ItemHistoricCardBinding.inflate(inflater, parent, false).root
                else -> ProgressBottomBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getOrNull yields null at the footer position, so no branch runs and the progress
            // view needs no binding. The value's runtime class, not the view type, picks the
            // binding.
            when (val value = rows.getOrNull(position)?.value) {
                is HistoricListSection -> ItemSectionHistoricBinding.bind(holder.itemView).apply {
                    historicHeaderMonth.text = value.month
                    historicHeaderYear.text = value.year
                }
                is HistoricItem -> bindRowView(ItemHistoricCardBinding.bind(holder.itemView), value, holder.itemView.context, this@HistoricListFragment)
            }
        }
    }
}
