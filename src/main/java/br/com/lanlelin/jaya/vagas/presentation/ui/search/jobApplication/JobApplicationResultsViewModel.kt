/*
 * Holds the state of a job application result screen. messageType decides what collectData takes
 * from the error list: the first message goes to messageContent, or the incompatibility entries go
 * to incompatibleList. Set messageType before calling collectData.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.lifecycle.ViewModel
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.JobApplicationsHelper

class JobApplicationResultsViewModel : ViewModel() {
    var messageType: JobApplicationMessages = JobApplicationMessages.UNAVAILABLE_JOB_N1
    var jobData: JopApplicationShareDetails = JopApplicationShareDetails()
    var incompatibleList: ArrayList<String> = arrayListOf()
    var messageContent: String = ""
    var userName: String = ""
    var imageUrl: String? = null

    fun collectData(errors: List<JobApplicationError.Error>) {
        when (messageType) {
            JobApplicationMessages.UNAVAILABLE_JOB_N2 -> {
                // The list must not be empty here, or errors[0] throws.
                messageContent = errors[0].message
            }
            JobApplicationMessages.INCOMPATIBLE_PROFILE_N4 -> {
                // Appends without clearing first, so calling this twice adds the entries twice.
                incompatibleList.addAll(JobApplicationsHelper.checkErrorList(errors))
            }
            else -> {}
        }
    }
}
