/*
 * Turns a failed job-application response into what the screen needs. The code list decides which
 * JobApplicationMessages kind to show. An optional single message applies to the N2 case. A list
 * of profile-incompatibility messages covers the N4 codes. The code sets are read from the N1 to
 * N5 enum lists.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages

object JobApplicationsHelper {

    /**
     * Checks run in a fixed priority and the first match wins. If the codes hit both an N2 list
     * and the N4 list, the result is UNAVAILABLE_JOB_N2.
     */
    fun getJobApplicationViewType(codeList: JobApplicationError): JobApplicationMessages {
        val codes = codeList.errors.map {
            it.code
        }

        if (codes.any { UnavailableJobApplication.N1.list.contains(it) })
            return JobApplicationMessages.UNAVAILABLE_JOB_N1
        if (codes.any { UnavailableJobApplication.N2.list.contains(it) })
            return JobApplicationMessages.UNAVAILABLE_JOB_N2
        if (codes.any {UnavailableJobApplication.N3.list.contains(it) })
            return JobApplicationMessages.UNAVAILABLE_JOB_N3
        if( codes.any { IncompatibleJobApplication.N4.list.contains(it) }){
            return JobApplicationMessages.INCOMPATIBLE_PROFILE_N4
        }
        if( codes.any { ImpossibleJobApplication.N5.list.contains(it) }){
            return JobApplicationMessages.IMPOSSIBLE_JOB_N5
        }
        // Reached when no code matches any list, including an empty error list.
        return JobApplicationMessages.UNAVAILABLE_JOB_N1
    }

    fun checkSimpleMessage(
        jobAplicationType: JobApplicationMessages,
        errorList: List<JobApplicationError.Error>
    ): String {
        // Only the N2 kind yields text: the message of the first error whose code is in the N2
        // list.
        if (errorList.isNullOrEmpty()) {
            return ""
        }
        if (jobAplicationType == JobApplicationMessages.UNAVAILABLE_JOB_N2) {
            errorList.forEach {
                if (UnavailableJobApplication.N2.list.contains(it.code)) {
                    return it.message
                }
            }
        }
        return ""
    }

    /**
     * Keeps the N4 messages in response order, duplicates included. Returns an empty list when
     * nothing matches.
     */
    fun checkErrorList(errorList: List<JobApplicationError.Error>): ArrayList<String> {
        if (errorList.isNullOrEmpty())
            return arrayListOf()

        val profileErrors = arrayListOf<String>()
        errorList.forEach {
            if (IncompatibleJobApplication.N4.list.contains(it.code)) {
                profileErrors.add(it.message)
            }
        }
        return profileErrors
    }

}
