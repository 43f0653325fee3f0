/*
 * Builds the tab pager adapter for a logged-in session. Five pages, each a dedicated fragment
 * keyed by a MenuViewPagerItems index, are handed to a CustomMenuPagerAdapter once during
 * construction and exposed only through the getter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.MyRecommendationsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompleteFragment

class MenuViewPagerAdapter constructor(manager: FragmentManager, lifecycle: Lifecycle) {

    private val menuPagerAdapter: CustomMenuPagerAdapter

    fun getMenuPagerAdapter(): CustomMenuPagerAdapter = menuPagerAdapter

    init {
        // A new fragment is created for each page on every construction, and the search tab uses
        // the same SearchAutoCompleteFragment type as the off-session menu.
        val items = mutableListOf<PageItem>(
            PageItem(MenuViewPagerItems.DASHBOARD_TAB.index, DashboardFragment()),
            PageItem(MenuViewPagerItems.SAVED_SEARCH_TAB.index, SavedSearchFragment()),
            PageItem(MenuViewPagerItems.SEARCH_TAB.index, SearchAutoCompleteFragment()),
            PageItem(MenuViewPagerItems.RECOMMENDATIONS_TAB.index, MyRecommendationsFragment()),
            PageItem(MenuViewPagerItems.CONFIG_TAB.index, ConfigurationFragment())
        )
        // The field has no initializer, so this assignment in init must happen before setItems and
        // before any getter call.
        menuPagerAdapter = CustomMenuPagerAdapter(manager, lifecycle)
        menuPagerAdapter.setItems(items)
    }
}
