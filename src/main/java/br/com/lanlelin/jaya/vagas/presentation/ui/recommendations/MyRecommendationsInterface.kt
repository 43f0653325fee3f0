/*
 * Pairs the recommendations view contract, which the fragment implements, with the presenter
 * contract; getRecommendations defaults rebase to false, so a plain refresh passes no argument.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

interface MyRecommendationsInterface {

    interface Fragment : IBaseView {
        fun reloadRecycleData()
        fun showEmptyView()
        fun openJobDetails(job: Job)
        fun showErrorView()
        fun askForRecommendations()
    }

    interface Presenter {
        fun getRecommendations(rebase: Boolean = false)
    }
}
