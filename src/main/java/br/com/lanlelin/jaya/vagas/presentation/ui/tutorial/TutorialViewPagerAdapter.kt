/*
 * Wraps a BaseFragmentStateAdapter filled with three TutorialPageFragments, one per tutorial
 * title, and exposes that adapter and its page count.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem

/**
 * The three tutorial pages.
 */
class TutorialViewPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) : TutorialPageAdapterInterface {

    /**
     * Page index 0 shows tutorial_title_1, and so on in order; the fragments are created once,
     * when this adapter is built.
     */
    private val adapter = BaseFragmentStateAdapter(manager, lifecycle).apply {
        setItems(listOf(R.string.tutorial_title_1, R.string.tutorial_title_2, R.string.tutorial_title_3)
            .mapIndexed { index, title -> PageItem(index, TutorialPageFragment.newInstance(title)) })
    }

    override fun getFragmentStateAdapter(): FragmentStateAdapter = adapter

    override fun getItemsCount(): Int = adapter.itemCount
}
