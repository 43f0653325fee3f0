/*
 * Turns a JobsResults page into a response holding the job list for the results view plus paging,
 * count and facet data; createResponse wraps a non-null body and returns null otherwise.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsList

class JobsResponse() : SuccessResponseBody<JobsResults>() {
    var page = 1
    var totalPages = 99999
    var facets: Facets = Facets()
    var viewResultsList: SearchResultsList = SearchResultsList()
    var totalItems = 0

    constructor(jobsResults: JobsResults) : this() {
        viewResultsList.jobList = jobsResults.ads
        page = jobsResults.currentPage
        totalPages = jobsResults.totalPages
        totalItems = jobsResults.quantity
        // Null facets fall back to an empty Facets.
        facets = jobsResults.facets ?: Facets()
    }

    /**
     * Only swaps in an empty results list; page, totals and facets keep their values.
     */
    fun clear() {
        viewResultsList = SearchResultsList()
    }

    override fun createResponse(body: JobsResults?): Any? {
        body?.let { return JobsResponse(body) }
        return null
    }
}
