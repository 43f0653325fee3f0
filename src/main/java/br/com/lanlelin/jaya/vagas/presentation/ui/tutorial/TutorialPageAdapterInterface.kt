/*
 * Exposes the tutorial pager's adapter and its page count.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import androidx.viewpager2.adapter.FragmentStateAdapter

interface TutorialPageAdapterInterface {
    fun getFragmentStateAdapter(): FragmentStateAdapter

    fun getItemsCount(): Int
}
