/*
 * Builds the flat row list of the search results screen, mixing Job objects with
 * SearchResultsListType markers. buildList stores the jobs, takes banner indexes from
 * SearchResultsBannerRules and fills the rows; rebase appends a further page's jobs with no header
 * or banners. Neither call clears resultsList, so rows are only ever added, apart from the footer
 * being moved.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.vagas.datasource.model.Job

class SearchResultsList {

    // Abstrai os diferentes tipos da lista, lista de banner marcada como SearchResultsListType.BANNER,
    // itens do rodapé marcado como SearchResultsListType.FOOTER
    val resultsList: MutableList<Any> = mutableListOf()
    private var bannersPositions: ArrayList<Int> = arrayListOf()
    var jobList: List<Job> = listOf()

    fun buildList(jobList: List<Job>, hasPagination: Boolean) {
        this.jobList = jobList
        bannersPositions = SearchResultsBannerRules(jobList.size).getBannersPositions()
        buildResultsList(hasPagination = hasPagination)
    }

    fun getCount() = resultsList.size

    fun getItem(position: Int) = resultsList[position]

    /**
     * Throws if the row is a marker; check isAJob first.
     */
    fun getJobItem(position: Int) = resultsList[position] as Job

    fun isHeader(position: Int) = resultsList[position] == SearchResultsListType.HEADER

    fun isBanner(position: Int) = resultsList[position] == SearchResultsListType.BANNER

    fun isAJob(position: Int) = resultsList[position] is Job

    fun rebase(jobList: List<Job>, hasPagination: Boolean) {
        this.jobList = jobList
        buildResultsList(isPagination = true, hasPagination)
    }

    private fun isABannerPosition(index: Int): Boolean = bannersPositions.contains(index)

    private fun buildResultsList(isPagination: Boolean = false, hasPagination: Boolean = false) {
        if (jobList.isNotEmpty()) {
            // Drops the current footer so that a new one can be added after the appended jobs,
            // keeping it last.
            resultsList.remove(SearchResultsListType.FOOTER)

            // With 7 jobs the banner indexes are 3 and 6, giving HEADER, j0, j1, j2, BANNER, j3,
            // j4, j5, BANNER, j6; with 2 jobs the index is 2, past the last job, so the check
            // below puts BANNER after j1.
            jobList.forEachIndexed { index, job ->
                //Quando atualizamos o mesclamos a nova lista da página chamada a lista anterior
                if (isPagination) {
                    resultsList.add(job)
                } else {
                    if (index == 0) {
                        resultsList.add(SearchResultsListType.HEADER)
                    } else if (isABannerPosition(index)) {
                        resultsList.add(SearchResultsListType.BANNER)
                    }

                    resultsList.add(job)

                    if (isLastIndex(index) && isABannerPosition(index + 1)) {
                        resultsList.add(SearchResultsListType.BANNER)
                    }
                }
            }

            //Adiciona o rodapé quando há paginação
            if (hasPagination) {
                resultsList.add(SearchResultsListType.FOOTER)
            }
        }
    }

    private fun isLastIndex(index: Int): Boolean {
        return index >= jobList.size - 1
    }
}
