package br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter

import androidx.fragment.app.Fragment

/**
 * One pager page: its tab index serves as the stable item id.
 */
class PageItem(index: Int, val fragment: Fragment) {
    val id: Long = index.toLong()
}
