/*
 * Holds up to three cards in the fixed order match, historic, tip and pushes the ones that are not
 * null to BaseFragmentStateAdapter through update after each change. Match and tip can be removed;
 * only match can be added back, and it comes back with a new fragment. The historic card is always
 * present.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match.MatchCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayCardFragment

/**
 * The dashboard's card pager; cards leave it when they have nothing to show.
 */
class DashboardCardFragmentPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
    DashboardCardFragmentPageAdapterInterface {

    private val adapter = BaseFragmentStateAdapter(manager, lifecycle)
    private var matchCard: PageItem? = PageItem(MATCH, MatchCardFragment())
    private val historicCard = PageItem(HISTORIC, HistoricCardFragment())
    private var tipCard: PageItem? = PageItem(TIP, TipOfTheDayCardFragment())

    init {
        update()
    }

    /**
     * listOfNotNull keeps the order and drops removed cards: without match, the list is historic
     * then tip.
     */
    private fun update() = adapter.setItems(listOfNotNull(matchCard, historicCard, tipCard))

    override fun getFragmentStateAdapter() = adapter

    override fun getItem(position: Int): Fragment = adapter.getItem(position)

    override fun hasMatchCard() = matchCard != null

    override fun addMatchCard() {
        // The guard prevents a duplicate match page; calling again while one exists changes
        // nothing.
        if (matchCard == null) {
            matchCard = PageItem(MATCH, MatchCardFragment())
            update()
        }
    }

    override fun removeMatchCard() {
        matchCard = null
        update()
    }

    override fun removeTipOfTheDayCard() {
        tipCard = null
        update()
    }

    /**
     * Returns a pager position, not an id: with the match card the tip is at 2, without it at 1.
     */
    override fun getTipPosition() = if (hasMatchCard()) TIP else TIP - 1

    /**
     * Does nothing when the match card was removed; as? yields null if the fragment is of another
     * type.
     */
    override fun checkIfFeatureVacancyNeedToBeRebuilded() {
        (matchCard?.fragment as? MatchCardFragment)?.checkIfFeatureVacancyNeedToBeRebuilded()
    }

    companion object {
        /**
         * These are the fixed slots and page ids, not live positions; an id stays the same when a
         * card before it leaves.
         */
        private const val MATCH = 0
        private const val HISTORIC = 1
        private const val TIP = 2
    }
}
