package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The dashboard's cards: match (when there is one), application history and tip of the day.
 */
interface DashboardCardFragmentPageAdapterInterface {
    fun getFragmentStateAdapter(): FragmentStateAdapter
    fun getItem(position: Int): Fragment
    fun hasMatchCard(): Boolean
    fun addMatchCard()
    fun removeMatchCard()
    fun removeTipOfTheDayCard()
    fun getTipPosition(): Int
    fun checkIfFeatureVacancyNeedToBeRebuilded()
}
