/*
 * A similar-jobs list row that reuses BaseJobViewHolder's job-card binding with the views from
 * this layout's content area. On each bindView it gathers the card's eleven views from the
 * ItemSimilarJobsBinding. It wraps them in a new JobViewModel assigned to the inherited viewModel.
 * Only after that does it hand the job and share callback to the base bindViewHolder.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.content.Context

import br.com.lanlelin.jaya.vagas.databinding.ItemSimilarJobsBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.BaseJobViewHolder
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobViewModel

class SimilarPageViewHolder(
    private val itemSimilarJobsBinding: ItemSimilarJobsBinding,
    context: Context,
    firebaseAnalyticsManager: FirebaseAnalyticsManager
) : BaseJobViewHolder(itemSimilarJobsBinding, context, firebaseAnalyticsManager) {

    /**
     * onShareClick is passed straight to the base bind, and the share button view is included
     * among the wrapped views.
     */
    fun bindView(itemJob: Job, onShareClick: () -> Unit) {
        val companyLogo = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardCompanyPicture
        val alreadyAppliedLayout = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardAlreadyApplied
        val pcdStatus = itemSimilarJobsBinding.itemSimilarJobContentArea.jobCardPcdStatus
        val jobRole = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardRole
        val jobCompany = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardCompany
        val jobHierarchy = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardHierarchy
        val localLayout = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardLocalLayout
        val jobLocal = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardLocal
        val timeLayout = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardTimeLayout
        val jobTime = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardTime
        val shareButton = itemSimilarJobsBinding.itemSimilarJobContentArea.jobCardShareItem
        // The JobViewModel arguments are positional, so they must stay in the order its
        // constructor declares.
        viewModel = (
            JobViewModel(
                companyLogo,
                alreadyAppliedLayout,
                pcdStatus,
                jobRole,
                jobCompany,
                jobHierarchy,
                localLayout,
                jobLocal,
                timeLayout,
                jobTime,
                shareButton
            )
        )

        // Must come after the viewModel assignment above, so the base bind runs once this row's
        // views are in place.
        super.bindViewHolder(itemJob, onShareClick)
    }
}
