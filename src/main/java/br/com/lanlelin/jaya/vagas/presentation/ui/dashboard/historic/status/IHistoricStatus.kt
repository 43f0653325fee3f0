/*
 * Contract the status presenter uses to drive its screen: loading and empty states, a full update
 * from the server response, and a refresh of one similar job by position.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The status of one application: its timeline and similar jobs.
 */
interface IHistoricStatus {
    interface View : IBaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyView()
        fun hideEmptyView()
        fun updateView(historicStatusResponse: HistoricStatusResponse)
        /**
         * position is the job's index in the presenter's similarJobs list, and job already carries
         * the changed flag.
         */
        fun updateSimilarJobs(job: Job, position: Int)
    }
}
