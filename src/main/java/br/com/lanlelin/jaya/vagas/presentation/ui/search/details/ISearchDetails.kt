/*
 * Holds the contracts between the job details screen's view and its presenter, both extending the
 * session contracts. The presenter loads details by job id and closed flag, keeps the company logo
 * and source job, and runs applyJobApplication. The view shows the returned details, loading and
 * failure states, and similar-job updates. It also shows the outcome of an application, either
 * through openJobApplicationView with a message kind and optional incompatibility list, or through
 * the already-applied alert.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.graphics.drawable.Drawable

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

import java.util.ArrayList

/**
 * Used only as a namespace that groups the two nested interfaces.
 */
class ISearchDetails {
    /**
     * Calls that the presenter drives on the screen.
     */
    interface View: ISession.View {
        fun updateJobDetails(jobDetails: JobDetails)
        fun goBack()
        fun showLoading()
        fun hideLoading()
        fun showFailedMessage()
        fun updateItemSimilarJob(job: Job, position: Int)
        fun buildSearchDetailsButton(isCandidated: Boolean)
        fun getJobDetailsIfNeeded()
        fun openJobApplicationView(
            alertMessages: JobApplicationMessages,
            message: String,
            incompatibleList: ArrayList<String>?
        )
        fun openAppliedJobAlert()
        fun enableJobApplicationButton()
        fun disableJobApplicationButton()
    }

    /**
     * Operations the screen calls on its presenter.
     */
    interface Presenter: ISession.Presenter {
        fun setCompanyLogo(logo: Drawable)
        fun getCompanyLogo(): Drawable?
        fun getJobDetails(jobId: Int, isJobClosed: Boolean)
        fun setJobSourceDetails(job: Job)
        fun updateJobDetails(newJobDetails: JobDetails?)
        fun detach()
        fun isJobDetailsEmpty(): Boolean
        fun applyJobApplication()
    }
}
