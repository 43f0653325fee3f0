/*
 * Binds a job card in the recommendations list by handing the shared JobViewHolder a rebuilt copy
 * of the job and attaching a share action that reports to recommendation analytics.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.listAdapter

import android.content.Context

import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElementConverter
import br.com.lanlelin.jaya.vagas.databinding.ItemJobCardBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder.JobViewHolder

class RecommendationViewHolder(
    itemJobCardBinding: ItemJobCardBinding,
    context: Context,
    val userId: Int?,
    private val recommendationsAnalyticsEvents: RecommendationsAnalyticsEvents?,
    firebaseAnalyticsManager: FirebaseAnalyticsManager,
) : JobViewHolder(itemJobCardBinding, context, firebaseAnalyticsManager){
    override fun bindView(itemJob: Job, onShareClick: () -> Unit) {
        // The copy takes its fields from itemJob except for the unnamed false passed after
        // hiringType; confidential is not a constructor argument here, so apply sets it once the
        // object exists.
        val newInfosJob = Job(
            id = itemJob.id,
            role = itemJob.role,
            company = itemJob.company,
            _hierarchy = itemJob._hierarchy,
            _local = itemJob.local,
            localDescription = itemJob.localDescription,
            dtCreated = itemJob.dtCreated,
            isPcd = itemJob.isPcd,
            hiringType = itemJob.hiringType,
            false,
            _pictureCompanyUrl = itemJob.pictureCompanyUrl,
            positionsCount = itemJob.positionsCount,
            source = itemJob.source,
        ).apply {
            confidential = itemJob.confidential
        }
        super.bindView(newInfosJob) {
            // Share sends the original job id together with the copy converted for analytics; when
            // the events object is null the click reports nothing.
            recommendationsAnalyticsEvents?.onShareItemClick(itemJob.id, JobCustomElementConverter.jobToCustomElement(userId, newInfosJob))
        }
    }
}
