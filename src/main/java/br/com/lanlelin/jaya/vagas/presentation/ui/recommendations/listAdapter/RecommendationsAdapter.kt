/*
 * Feeds a RecyclerView with one header row followed by one card per recommended job. Position 0 is
 * the header, whose holder hands its count TextView to the adapter so onBindViewHolder can write
 * the RecomendationHeader text there; every other position maps to list index position minus one.
 * updateList replaces the contents of the adapter's own list and redraws everything, while
 * updateHeader only swaps the header object. Clicks on a card come back through this adapter as
 * the JobViewAdapterInterface delegate and go to the fragment's openJobDetails.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.listAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsAnalyticsEvents
import br.com.lanlelin.jaya.vagas.databinding.HeaderOrderListBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemJobCardBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobViewAdapterInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.MyRecommendationsInterface
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

class RecommendationsAdapter (
    private val recommendationsList: MutableList<Job>,
    private var headerInfo: RecomendationHeader,
    val context: Context,
    val userId: Int?,
    val listener: MyRecommendationsInterface.Fragment,
    private val recommendationsAnalyticsEvents: RecommendationsAnalyticsEvents?,
    val firebaseAnalyticsManager: FirebaseAnalyticsManager,
):RecyclerView.Adapter<RecyclerView.ViewHolder>(), JobViewAdapterInterface {

    companion object{
        private const val TYPE_HEADER: Int = 0;
        private const val TYPE_ITEM: Int = 1;
    }

    /**
     * Set by the most recently created header holder and read whenever the header row is bound.
     */
    private var jobsHeaderCount:TextView? = null

    fun updateHeader(header: RecomendationHeader){
        // No notify call follows, so the new text appears only when the header row is bound again,
        // for example after updateList.
        headerInfo = header
    }

    fun updateList(recommendationsList: MutableList<Job>){
        this.recommendationsList.clear()
        this.recommendationsList.addAll(recommendationsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val binding = HeaderOrderListBinding.inflate(LayoutInflater.from(context), parent, false)
            return RecommendationsHeaderHolder(binding)
        } else {
            val binding = ItemJobCardBinding.inflate(LayoutInflater.from(context),parent, false)
            return RecommendationViewHolder(
                binding,
                context,
                userId,
                recommendationsAnalyticsEvents,
                firebaseAnalyticsManager,
            ).apply {
                VagasLog.d("RecommendationsAdapter onCreateViewHolder : $itemId")
                delegateAdapter = this@RecommendationsAdapter
            }
        }
    }

    override fun getItemCount(): Int {
        VagasLog.d("RecommendationsAdapter getItemCount: ${recommendationsList.size}")
        // The extra slot is the header row: 3 jobs give a count of 4.
        return recommendationsList.size+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TYPE_HEADER) {
            val headerText = headerInfo.getJobListCount()
            VagasLog.d("RecommendationsAdapter HEADER onBindViewHolder: $headerText")
            // Before any header holder exists there is no TextView, so the text is skipped.
            jobsHeaderCount?: return

            jobsHeaderCount!!.text = headerText
        } else {
            val itemHolder = holder as RecommendationViewHolder
            // Position 1 binds list index 0, and position 3 binds index 2.
            itemHolder.bindView(recommendationsList[position-1])
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    inner class RecommendationsHeaderHolder(
        val binding: HeaderOrderListBinding,
    ):RecyclerView.ViewHolder(binding.root){
        private val orderSpinner: Spinner = binding.searchResultsOrderSpinner
        private val contentArea: ConstraintLayout = binding.headerOrderContent

        init {
            jobsHeaderCount = binding.searchResultsJobsCount
            // Top padding is cleared and the bottom set to 20 pixels, and the order spinner is
            // hidden, so the header shows only the job count.
            contentArea.setPadding(contentArea.paddingStart, 0, contentArea.paddingEnd, 20)
            orderSpinner.visibility = View.GONE

        }


    }



    /**
     * Ids equal positions, so an item's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        VagasLog.d("RecommendationsAdapter getItemId(Long) : $position")
        return position.toLong()
    }

    override fun onItemClickListener(itemJob: Job) {
        listener.openJobDetails(itemJob)
    }

    /**
     * This and the other paging and header callbacks below have no effect in this adapter.
     */
    override fun showFooterLoading() {
    }

    override fun hideFooterLoading(currentSize: Int) {
    }

    override fun loadInitialItems(totalItems: Int) {
        VagasLog.d("RecommendationsAdapter loadInitialItems: $totalItems")
        // The range starts at the header, so totalItems 5 reports six inserted rows, positions 0
        // through 5.
        notifyItemRangeInserted(0,totalItems+1)

    }

    override fun addMoreItems(previousTotalItems: Int) {
    }

    override fun updateHeader(totalItems: Int, searchOrder: SearchOrder) {
    }

    override fun updateJobItem(job: Job) {
    }
}
