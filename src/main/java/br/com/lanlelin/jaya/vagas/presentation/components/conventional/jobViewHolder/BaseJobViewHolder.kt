/*
 * Binds one job record to a list row. It loads the company logo, shows or hides the applied, date,
 * disability and share views, dims rows for jobs already applied to, and forwards taps. A subclass
 * must assign viewModel before bindViewHolder runs, because every step reads its views. A share
 * tap runs the caller's callback, then the share action, then analytics. A row tap reaches
 * delegateAdapter through a 500 ms debounce.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBinding
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobShare
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import com.bumptech.glide.Glide

open class BaseJobViewHolder(
    val binding: ViewBinding,
    val context: Context,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is lateinit, so reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException. JobViewHolder sets it at the start of each bindView.
     */
    protected lateinit var viewModel: JobViewModel
    /**
     * Receives the debounced row taps. While it is null, taps do nothing.
     */
    var delegateAdapter: JobViewAdapterInterface? = null
    /**
     * Holds the time of the last accepted tap for this holder. It carries over when the holder is
     * rebound to a different job.
     */
    private var lastClickTime: Long = 0

    fun bindViewHolder(
        itemJob: Job,
        shareItemListener: () -> Unit = {}
    ) {
        val defaultImage =
            VectorDrawableCompat.create(context.resources, R.drawable.ic_placeholder_empresa, null)

        // An empty URL skips Glide and shows the placeholder directly.
        if (itemJob.pictureCompanyUrl.isNotEmpty()) {
            // The Glide load runs only when the placeholder drawable could be created.
            defaultImage?.let {
                Glide.with(context).load(itemJob.pictureCompanyUrl)
                    .override(300, 300).centerInside()
                    .placeholder(defaultImage)
                    .into(viewModel.companyPicture)
            }
        } else {
            viewModel.companyPicture.setImageDrawable(defaultImage)
        }

        // Both branches set visibility so that a recycled row does not keep the previous job's
        // state. The same holds for the disability badge and share button below.
        if (itemJob.isCandidated) {
            viewModel.isAlreadyApplied.visibility = View.VISIBLE
            viewModel.dateLayout.visibility = View.GONE
        } else {
            viewModel.isAlreadyApplied.visibility = View.GONE
            viewModel.dateLayout.visibility = View.VISIBLE
        }

        if (itemJob.isPcd) {
            viewModel.pcdStatus.visibility = View.VISIBLE
        } else {
            viewModel.pcdStatus.visibility = View.GONE
        }

        viewModel.localName.text = VagasUtils.getLocalJob(context, itemJob)

        viewModel.localNameLayout.visibility = View.VISIBLE

        viewModel.roleName.text = itemJob.role
        viewModel.companyName.text = itemJob.company
        viewModel.hierarchyName.text = itemJob.hierarchy
        viewModel.date.text = itemJob.dtCreated

        buildAlreadyAppliedView(itemJob.isCandidated)

        if (!itemJob.confidential) {
            viewModel.shareItem.visibility = View.VISIBLE
            viewModel.shareItem.setOnClickListener {
                shareItemListener.invoke()
                AppUtils.shareOpportunity(
                    JobShare(
                        context, itemJob.id, itemJob.local, itemJob.role
                    )
                )
                firebaseAnalyticsManager?.sendTouchSharedJobInResults(itemJob.role)
            }
        } else {
            viewModel.shareItem.visibility = View.GONE
        }

        VagasLog.d("BaseJobViewHolder bindViewHolder : " + itemJob.id)
        // The listener is replaced on every bind so that it captures the current itemJob.
        itemView.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            val minClickInterval: Long = 500
            val timeSinceLastClick = currentClickTime - lastClickTime

            // Ignore repeated taps within the minimum interval
            if (timeSinceLastClick >= minClickInterval) {
                lastClickTime = currentClickTime
                delegateAdapter?.onItemClickListener(itemJob)
            }
        }
    }

    /**
     * Only the applied state dims six views to 30% opacity. Both branches write every alpha and
     * visibility, so a reused row is fully reset.
     */
    fun buildAlreadyAppliedView(isApplied: Boolean) {
        if (isApplied) {
            viewModel.isAlreadyApplied.visibility = View.VISIBLE
            viewModel.dateLayout.visibility = View.GONE
            viewModel.companyPicture.alpha = 0.3f
            viewModel.roleName.alpha = 0.3f
            viewModel.companyName.alpha = 0.3f
            viewModel.hierarchyName.alpha = 0.3f
            viewModel.localNameLayout.alpha = 0.3f
            viewModel.pcdStatus.alpha = 0.3f
        } else {
            viewModel.isAlreadyApplied.visibility = View.GONE
            viewModel.dateLayout.visibility = View.VISIBLE
            viewModel.companyPicture.alpha = 1f
            viewModel.roleName.alpha = 1f
            viewModel.companyName.alpha = 1f
            viewModel.hierarchyName.alpha = 1f
            viewModel.localNameLayout.alpha = 1f
            viewModel.pcdStatus.alpha = 1f
        }
    }
}
