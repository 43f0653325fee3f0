package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

data class SearchResultsBannerRules(private val listSize: Int) {

    private val bannerFirstPosition = 3
    private val bannerSecondPosition = 6

    /**
     * Returns the job indices a banner goes before; a value equal to listSize means after the last
     * job. For example 2 -> [2], 3 -> [3], 5 -> [3, 5], 10 -> [3, 6].
     */
    fun getBannersPositions(): ArrayList<Int> {
        // Informe da ausência de banners, informaremos a ausência de vagas nesse mesmo local
        if(listSize < bannerFirstPosition) {
            return arrayListOf(listSize)
        }
        // Como o layout tem um cabeçalho, caso o tamanho da lista for
        // menor que bannerSecondPosition a segunda não tem posição válida
        if(listSize in (bannerFirstPosition + 1) until bannerSecondPosition ){
            return arrayListOf(bannerFirstPosition, listSize)
        }
        // A lista possui a quantidade necessária de elementos,
        // portanto devemos colocar os 2 banners
        else if (listSize >= bannerSecondPosition) {
            return arrayListOf(bannerFirstPosition, bannerSecondPosition)
        }

        // Fallback
        return arrayListOf(listSize)
    }

}
