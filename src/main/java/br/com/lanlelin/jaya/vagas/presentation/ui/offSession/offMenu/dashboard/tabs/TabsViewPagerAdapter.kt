/*
 * Builds one BaseFragmentStateAdapter holding both tag fragments. Both pages get the same
 * TabTagListener, so taps on either page reach one receiver.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.TABS

/**
 * The logged-out dashboard's two tag pages, in TABS order.
 */
class TabsViewPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle, listener: TabTagListener) {

    /**
     * The fragments are created once, when this adapter is built. Each page is keyed by its TABS
     * ordinal, and the order of the list given to setItems is the page order.
     */
    val fragmentStateAdapter = BaseFragmentStateAdapter(manager, lifecycle).apply {
        setItems(listOf(
            PageItem(TABS.COMMON_SEARCH.ordinal, TabCommonSearchFragment(listener)),
            PageItem(TABS.JOB_SEARCH.ordinal, TabJobSearchFragment(listener))
        ))
    }
}
