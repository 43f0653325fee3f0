/*
 * Binds the job card layout. Each bindView maps the card's content-area views into a new
 * JobViewModel, then runs the shared binding in BaseJobViewHolder and passes the share callback
 * through. The class is open, so subclasses can override bindView.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder

import android.content.Context
import br.com.lanlelin.jaya.vagas.databinding.ItemJobCardBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

open class JobViewHolder(
    private val itemJobCardBinding: ItemJobCardBinding,
    context: Context,
    firebaseAnalyticsManager: FirebaseAnalyticsManager?
) : BaseJobViewHolder(itemJobCardBinding, context, firebaseAnalyticsManager) {

    open fun bindView(
        itemJob: Job,
        onShareClick: () -> Unit = {}
    ) {
        VagasLog.d("JobViewHolder bindView itemJob: ${itemJob.company} / smart_vacancy: ${itemJob.smartVacancy}")
        // This must be assigned before bindViewHolder, because the base class reads this lateinit
        // property throughout binding. A new instance is built on every bind.
        super.viewModel = JobViewModel(
            itemJobCardBinding.itemSearchContentArea.jobcardCompanyPicture,
            itemJobCardBinding.itemSearchContentArea.jobcardAlreadyApplied,
            itemJobCardBinding.itemSearchContentArea.jobCardPcdStatus,
            itemJobCardBinding.itemSearchContentArea.jobcardRole,
            itemJobCardBinding.itemSearchContentArea.jobcardCompany,
            itemJobCardBinding.itemSearchContentArea.jobcardHierarchy,
            itemJobCardBinding.itemSearchContentArea.jobcardLocalLayout,
            itemJobCardBinding.itemSearchContentArea.jobcardLocal,
            itemJobCardBinding.itemSearchContentArea.jobcardTimeLayout,
            itemJobCardBinding.itemSearchContentArea.jobcardTime,
            itemJobCardBinding.itemSearchContentArea.jobCardShareItem
        )

        // onShareClick runs when the share button is tapped, before the share action and the
        // analytics event.
        super.bindViewHolder(itemJob) { onShareClick.invoke() }
    }
}
