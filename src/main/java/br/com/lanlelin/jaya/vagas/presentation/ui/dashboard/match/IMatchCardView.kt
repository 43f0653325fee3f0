package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match

import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The match card ("job of the day") on the dashboard.
 */
interface IMatchCardView : IBaseView {
    fun buildMatchCard(matchData: MatchCard?)
    fun hideMatchCard()
    fun showMatchCard()
    fun showMatchCardLoading()
    fun hideMatchCardLoading()
}
