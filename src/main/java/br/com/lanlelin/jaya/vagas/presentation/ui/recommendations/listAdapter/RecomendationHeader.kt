/*
 * Builds the header label for the recommendations list once at construction, using the singular
 * string when jobsCount is exactly 1 and the plural one otherwise, including 0.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.listAdapter

import android.content.Context

import br.com.lanlelin.jaya.vagas.R

class RecomendationHeader(
    var jobsCount: Int = 0,
    var context: Context,
) {
    private val jobListCount = if (jobsCount == 1){
        (context.getString(R.string.recommendation_list_header_singular_label, jobsCount))
    } else{
        (context.getString(R.string.recommendation_list_header_plural_label, jobsCount))
    }

    fun getJobListCount(): String {
        return  jobListCount
    }
}
