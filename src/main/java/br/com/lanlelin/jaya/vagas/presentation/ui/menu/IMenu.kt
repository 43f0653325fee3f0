package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

/**
 * Contract between the menu screen and its presenter, plus the helpers that keep the tab history.
 */
interface IMenu {
    interface Presenter: ISession.Presenter {
        fun getFilter(): Filter
        fun setFilter(filter: Filter)
        fun checkValidFilter(): Boolean
        fun buildAlertCurriculum(showAlertCurriculum: Boolean)
        fun setMarketingCloudData()
    }

    interface View: ISession.View {
        fun setCurrentTabItem(menuItem: MenuViewItems)
        /**
         * callback defaults to a no-op, so callers may omit it.
         */
        fun callSearchResultsFragment(job: Job, cardViews: CardViews, transactionTag: String, callback: () -> Unit = {})
        fun setFilter(filter: Filter)
        fun setAlertCurriculum()
        fun openCurriculumWebView()
        fun setSearchResultsByLink(opportunity: String)
        fun getSearchResultsByLink(): String?
        fun getSourceResultsByLink(): Int
        fun setDefaultBackgroundResource(intRes: Int)
        fun returnToPreviousFragment()

        /**Flag that indicates if there is no BackStack on navigation list controlling tabs fragments
        that is the standard flag when indicate that last fragment of the navigation
        list will apply a normal navigation when you click backpress on device,
        otherwise will not destroy menu activity
         */
        fun hasNoBackStackOnNavigationList(): Boolean
    }

    /**Keeps the navigation history of the [MenuViewItems] tabs
     */
    interface NavigationTabHandler {
        fun addTabListNavigationItem(menuItem: MenuViewItems)
        fun removeLastTabNavigationItem()
        /**
         * Nullable here, though MenuViewNavigationTabHandler always returns a tab.
         */
        fun getPreviousTabItemNavigation(): MenuViewItems?
        fun backToLastTabListNavigationItem(menuItem: MenuViewItems, listener: NavigationTabListener)
        /**
         * True when at most one tab is recorded, so back navigation has no earlier tab to return
         * to.
         */
        fun isTabListNavigationIsSingle(): Boolean
    }

    /**Interface that handle actions relationed with [NavigationTabHandler] actions
     */
    interface NavigationTabListener {
        /**
         * Receives the tab that back navigation returns to.
         */
        fun setCurrentItem(itemTab: MenuViewItems)
    }
}
