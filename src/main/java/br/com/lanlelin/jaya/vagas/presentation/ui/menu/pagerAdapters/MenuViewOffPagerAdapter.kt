/*
 * Builds the tab pager adapter for users without a session, filling five tabs keyed by
 * MenuViewOffPagerItems indexes. Three tabs reuse one generic fragment, CommonOffMenuFragment,
 * each given a different item built from the Context. Dashboard and search get their own
 * fragments.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonConfigurationAlertOffItem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonJobAlertOffItem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonOffMenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common.CommonRecommendationAlertOffItem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.DashboardOffFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompleteFragment

class MenuViewOffPagerAdapter constructor(
    var context: Context,
    manager: FragmentManager,
    lifecycle: Lifecycle,
) {
    /**
     * Assigned only in init, so the getter always returns an adapter that already holds all five
     * pages.
     */
    private val menuPagerAdapter: CustomMenuPagerAdapter

    fun getMenuPagerAdapter(): CustomMenuPagerAdapter = menuPagerAdapter

    init {
        // Each page pairs a tab index with a fragment created here, so every instance of this
        // class owns its own fragments.
        val items = mutableListOf<PageItem>(
            PageItem(MenuViewOffPagerItems.DASHBOARD_TAB.index, DashboardOffFragment()),
            PageItem(
                MenuViewOffPagerItems.SAVED_SEARCH_TAB.index, CommonOffMenuFragment(
                    CommonJobAlertOffItem(context)
                )
            ),
            PageItem(MenuViewOffPagerItems.SEARCH_TAB.index, SearchAutoCompleteFragment()),
            PageItem(
                MenuViewOffPagerItems.RECOMMENDATIONS_TAB.index, CommonOffMenuFragment(
                    CommonRecommendationAlertOffItem(context)
                )
            ),
            PageItem(
                MenuViewOffPagerItems.CONFIG_TAB.index, CommonOffMenuFragment(
                    CommonConfigurationAlertOffItem(context)
                )
            )
        )
        menuPagerAdapter = CustomMenuPagerAdapter(manager, lifecycle)
        // Items are set right after construction, before any caller can reach the adapter through
        // the getter.
        menuPagerAdapter.setItems(items)
    }
}
