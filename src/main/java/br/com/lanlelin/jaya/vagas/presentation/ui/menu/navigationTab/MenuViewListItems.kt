/*
 * Holds the tab items in pager order and looks up a tab by the position its enum assigns for the
 * current login state.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

data class MenuViewListItems(
    var items: ArrayList<MenuViewItems> = arrayListOf()
) {

    /**
     * Both enums give each tab the same index, so either branch reads the same slot; SEARCH_TAB,
     * for example, reads items[2]. With the default empty list, every getter throws
     * IndexOutOfBoundsException.
     */
    fun getSearchTabItem(isLogged: Boolean): MenuViewItems {
        return when(isLogged) {
            true -> items[MenuViewPagerItems.SEARCH_TAB.index]
            false -> items[MenuViewOffPagerItems.SEARCH_TAB.index]
        }
    }

    fun getSavedSearchTabItem(isLogged: Boolean): MenuViewItems {
        return when(isLogged) {
            true -> items[MenuViewPagerItems.SAVED_SEARCH_TAB.index]
            false -> items[MenuViewOffPagerItems.SAVED_SEARCH_TAB.index]
        }
    }

    fun getDashboardItemTab(isLogged: Boolean): MenuViewItems {
        return when(isLogged) {
            true -> items[MenuViewPagerItems.DASHBOARD_TAB.index]
            false -> items[MenuViewOffPagerItems.DASHBOARD_TAB.index]
        }
    }

    fun getRecommendationsItemTab(isLogged: Boolean): MenuViewItems {
        return when(isLogged) {
            true -> items[MenuViewPagerItems.RECOMMENDATIONS_TAB.index]
            false -> items[MenuViewOffPagerItems.RECOMMENDATIONS_TAB.index]
        }
    }
}
