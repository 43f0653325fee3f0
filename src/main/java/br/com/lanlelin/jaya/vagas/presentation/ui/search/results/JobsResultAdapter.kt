/*
 * Feeds a RecyclerView of search results. Each position of SearchResultsList maps to a header with
 * an order spinner, a banner, a job card or a loading footer. getItemViewType asks the list what
 * kind a position is, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills
 * it. Job clicks and spinner picks go out through searchResultsDelegate, and the spinner reads and
 * writes the filter's searchOrder. updateList changes the list without notifying; the notify calls
 * live in loadInitialItems, addMoreItems, updateJobItem and the footer methods.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.BannerLayoutBinding
import br.com.lanlelin.jaya.vagas.databinding.HeaderOrderListBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemJobCardBinding
import br.com.lanlelin.jaya.vagas.databinding.ProgressBottomBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.datasource.model.SearchResultsFooter
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobListResultsHeader
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobViewAdapterInterface
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobViewHolder

class JobsResultAdapter(var searchResultsList: SearchResultsList,
                        private val headerInfo: JobListResultsHeader,
                        private val context: Context,
                        private val filter: Filter,
                        private val firebaseAnalyticsManager: FirebaseAnalyticsManager

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    JobViewAdapterInterface, SearchResultsOrderDelegate {

    companion object {
        private const val TYPE_HEADER  = 0
        private const val TYPE_ITEM  = 1
        private const val TYPE_FOOTER = 2
        private const val TYPE_BANNER = 3
        /**
         * This is a payload marker, not a view type. The payload overload of onBindViewHolder
         * checks for it to refresh only the applied state of a job card.
         */
        private const val PAYLOAD_UPDATE_JOB = 4
    }

    private var orderAdapter: OrderAdapter? = null
    /**
     * Passed to buildBanner on each banner bind and incremented afterwards, so the first bind gets
     * 0 and the second gets 1.
     */
    private var resultedBanners = 0

    var searchResultsDelegate: SearchResultsDelegate? = null
    private var footer: SearchResultsFooter

    init {
        this.footer = SearchResultsFooter()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_HEADER -> {
                val binding =
                    HeaderOrderListBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )
                return HeaderHolder(binding)
            }
            TYPE_FOOTER -> {
                val binding =
                    ProgressBottomBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )
                return FooterHolder(binding)
            }
            TYPE_BANNER -> {
                val binding =
                    BannerLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )
                return SearchResultsBannerHolder(context, binding)
            }
        }
        // TYPE_ITEM, like any type not matched above, gets a job card whose delegateAdapter is
        // this adapter.
        val binding = ItemJobCardBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        val holder = JobViewHolder(binding, context, firebaseAnalyticsManager)
        holder.delegateAdapter = this
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The order of checks matters. A header match wins over a banner or job match, and any
        // position the list does not claim becomes the footer.
        return when {
            searchResultsList.isHeader(position) -> {
                TYPE_HEADER
            }
            searchResultsList.isBanner(position) -> {
                TYPE_BANNER
            }
            searchResultsList.isAJob(position) -> {
                TYPE_ITEM
            }
            else -> {
                TYPE_FOOTER
            }
        }
    }

    override fun getItemCount(): Int {
        return searchResultsList.getCount()
    }

    /**
     * The id is just the position, so it changes whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private inner class FooterHolder(binding: ProgressBottomBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderHolder(val binding: HeaderOrderListBinding): RecyclerView.ViewHolder(binding.root) {
        val jobsCount: TextView = binding.searchResultsJobsCount
        val orderSpinner: Spinner = binding.searchResultsOrderSpinner
        private val contentArea: ConstraintLayout = binding.headerOrderContent

        /**
         * Top padding is in pixels. Every header holder wires the spinner to the orderAdapter
         * kept on the outer adapter.
         */
        init {
            // Keeps the start, end and bottom padding and forces the top padding to 80.
            contentArea.setPadding(
                contentArea.paddingStart,80,
                contentArea.paddingEnd, contentArea.paddingBottom)

            // Only the first header holder creates it, seeded with filter.searchOrder at that
            // moment. Later holders reuse the same instance.
            if (orderAdapter == null) {
                orderAdapter = OrderAdapter(context = context, selectedSearchOrder = filter.searchOrder)
            }
            val userSelectionListener = SpinnerInteractionListener()
            userSelectionListener.delegate = this@JobsResultAdapter
            orderSpinner.onItemSelectedListener = userSelectionListener
            orderSpinner.setOnTouchListener(userSelectionListener)
            orderSpinner.adapter = orderAdapter
        }
    }

    /**
     * Tells user picks apart from programmatic ones. onTouch sets userSelect, and onItemSelected
     * acts only when it is set, so setSelection in onBindHeaderView does not start a new search.
     */
    inner class SpinnerInteractionListener: AdapterView.OnItemSelectedListener, View.OnTouchListener {
        var delegate: SearchResultsOrderDelegate? = null
        private var userSelect = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            userSelect = true
            // Returning false leaves the touch to the spinner, so it still opens.
            return false
        }

        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
            if (!userSelect) return

            // Marks the pick as selected in the OrderAdapter and on the filter before asking the
            // delegate to reorder. The delegate is the outer adapter, which forwards to
            // searchResultsDelegate.
            val searchOrder = parent.getItemAtPosition(pos) as SearchOrder

            searchOrder.isSelected = true
            (parent.adapter as OrderAdapter).setSelectedSearchOrder(searchOrder)
            filter.searchOrder = searchOrder

            delegate?.updateJobsByOrder(searchOrder)
            // Reset, so the next selection counts only after another touch.
            userSelect = false
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_HEADER -> onBindHeaderView(holder)
            TYPE_ITEM -> bindOpportunityViewHolder(holder, position)
            TYPE_BANNER -> (holder as SearchResultsBannerHolder).buildBanner(resultedBanners++)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. With no payloads, the full bind runs. Position 0 is
        // skipped, and only job cards get buildAlreadyAppliedView(true).
        if (payloads.isNotEmpty()) {
            when(payloads[0]) {
                PAYLOAD_UPDATE_JOB -> {
                    if (position != 0 && holder.itemViewType == TYPE_ITEM)
                        (holder as JobViewHolder).buildAlreadyAppliedView(true)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onItemClickListener(itemJob: Job) {
        // Looks the job up in resultsList. If the job is absent, indexOf gives -1 and that value
        // is passed on.
        val position = searchResultsList.resultsList.indexOf(itemJob)
        searchResultsDelegate?.openJobDetails(position)
    }


    private fun onBindHeaderView(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as HeaderHolder
        headerHolder.jobsCount.text = headerInfo.getJobsCountInfo()
        // orderPosition is used as the spinner index. The listener ignores this call because no
        // touch has set userSelect.
        headerHolder.orderSpinner.setSelection(filter.searchOrder.orderType.orderPosition)
    }

    private fun bindOpportunityViewHolder(holder: RecyclerView.ViewHolder, position:Int) {
        (holder as JobViewHolder).bindView(searchResultsList.getJobItem(position))
    }

    override fun loadInitialItems(totalItems: Int) {
        // With totalItems 10, positions 1 through 11 are announced: eleven items after the header
        // at position 0.
        notifyItemRangeInserted(1, totalItems + 1)
    }

    override fun addMoreItems(previousTotalItems: Int) {
        // For example, previousTotalItems 10 and itemCount 25 notify from position 12 with a count
        // of 13.
        notifyItemRangeInserted(previousTotalItems + 2, itemCount - (previousTotalItems + 2))
    }

    override fun updateJobItem(job: Job){
        // Jobs at list index 0 or 1 are offset by one, and later ones by two. For example, job
        // index 3 notifies position 5.
        val position = if (searchResultsList.jobList.indexOf(job) < 2) 1 else 2
        notifyItemChanged(searchResultsList.jobList.indexOf(job) + position, PAYLOAD_UPDATE_JOB)
    }

    /**
     * Only stores the new count and order. Nothing is notified, so the header text changes on its
     * next bind.
     */
    override fun updateHeader(totalItems: Int, searchOrder: SearchOrder) {
        headerInfo.jobsCount = totalItems
        headerInfo.selectedSearchOrder = searchOrder
    }

    override fun updateJobsByOrder(searchOrderSelected: SearchOrder) {
        searchResultsDelegate?.updateJobsByOrder(searchOrderSelected)
    }

    override fun showFooterLoading() {
        // The flag is set before notifying, and the insert is announced at the current itemCount.
        footer.visible = true
        notifyItemInserted(itemCount)
    }

    override fun hideFooterLoading(currentSize: Int) {
        footer.visible = false
        notifyItemRemoved(itemCount)
    }

    /**
     * With pagination, the existing list is rebased on the new jobs; otherwise it is rebuilt. Only
     * jobList and hasPagination are taken from the argument, and nothing is notified here.
     */
    fun updateList(searchResultsList: SearchResultsList, isPagination: Boolean, hasPagination: Boolean) {
        if (isPagination) this.searchResultsList.rebase(searchResultsList.jobList, hasPagination)
        else this.searchResultsList.buildList(searchResultsList.jobList, hasPagination)
    }
}
