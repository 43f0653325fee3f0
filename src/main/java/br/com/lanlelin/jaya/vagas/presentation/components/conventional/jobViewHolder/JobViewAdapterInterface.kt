/*
 * Declares the callbacks a job list adapter offers its rows and screen: item taps, single-item
 * updates, paging, footer loading state and the results header.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

interface JobViewAdapterInterface {

    fun onItemClickListener(itemJob: Job)

    fun updateJobItem(job: Job)

    fun addMoreItems(previousTotalItems: Int)

    fun showFooterLoading()

    fun hideFooterLoading(currentSize: Int)

    fun loadInitialItems(totalItems: Int)

    fun updateHeader(totalItems: Int, searchOrder: SearchOrder)
}
