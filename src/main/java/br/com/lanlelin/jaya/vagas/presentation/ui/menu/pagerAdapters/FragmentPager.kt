/*
 * Chooses the menu's tab pager adapter from the login flag: logged-in users get the session
 * fragments, others get the off-session set, which alone needs a Context.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class FragmentPager {
    companion object Factory {
        fun pagerAdapter(
            isLogged: Boolean,
            context: Context,
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle
        ): CustomMenuPagerAdapter {
            // Every call builds a new wrapper, so fresh fragment instances are created each time.
            return when {
                isLogged -> {
                    return MenuViewPagerAdapter(fragmentManager, lifecycle).getMenuPagerAdapter()
                }
                !isLogged -> {
                    MenuViewOffPagerAdapter(context, fragmentManager, lifecycle).getMenuPagerAdapter()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
