package br.com.lanlelin.jaya.vagas.presentation.ui.menu.pagerAdapters

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.BaseFragmentStateAdapter

/**
 * The bottom menu's pager: one page per tab.
 */
class CustomMenuPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) : BaseFragmentStateAdapter(manager, lifecycle)
