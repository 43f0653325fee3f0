/*
 * Keeps a stack of visited menu tabs. Adding pushes a tab, and going back pops one and tells the
 * listener which tab is now on top.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import br.com.lanlelin.jaya.vagas.presentation.ui.menu.IMenu

class MenuViewNavigationTabHandler : IMenu.NavigationTabHandler {

    private var navigationTabsList = ArrayList<MenuViewItems>()

    /**
     * Skips only consecutive repeats: visiting A, B, B gives [A, B], while A, B, A gives [A, B,
     * A].
     */
    override fun addTabListNavigationItem(menuItem: MenuViewItems) {
        if (navigationTabsList.isEmpty()) {
            navigationTabsList.add(menuItem)
        } else {
            if (navigationTabsList.last() != menuItem) navigationTabsList.add(menuItem)
        }
    }

    override fun backToLastTabListNavigationItem(
        menuItem: MenuViewItems, listener: IMenu.NavigationTabListener
    ) {
        // With one entry or none, nothing is removed and the listener is not called.
        if (navigationTabsList.size > 1) {
            removeLastTabNavigationItem()
            listener.setCurrentItem(navigationTabsList.last())
        }
    }

    override fun isTabListNavigationIsSingle() = navigationTabsList.size <= 1

    /**
     * Falls back to the first entry when the stack has one element. On an empty stack, this method
     * and removeLastTabNavigationItem throw IndexOutOfBoundsException.
     */
    override fun getPreviousTabItemNavigation(): MenuViewItems {
        return if (navigationTabsList.size > 1) {
            navigationTabsList[navigationTabsList.lastIndex - 1]
        } else {
            navigationTabsList[0]
        }
    }

    override fun removeLastTabNavigationItem() {
        navigationTabsList.removeAt(navigationTabsList.lastIndex)
    }
}
