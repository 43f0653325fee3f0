/*
 * Holds the job count and selected search order for a results header, and turns the count into a
 * localized label.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder

import android.content.Context
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

class JobListResultsHeader(
    var jobsCount: Int = 0,
    var selectedSearchOrder: SearchOrder = SearchOrder(),
    var context: Context
) {

    /**
     * Zero gives an empty string. Exactly 1 uses the singular resource, and any other value,
     * including a negative one, uses the plural resource; both are formatted with the count.
     */
    fun getJobsCountInfo(): String {
        return when (jobsCount) {
            0 -> ""
            1 -> context.getString(R.string.job_list_header_singular_label, jobsCount)
            else -> context.getString(R.string.job_list_header_plural_label, jobsCount)
        }
    }
}
