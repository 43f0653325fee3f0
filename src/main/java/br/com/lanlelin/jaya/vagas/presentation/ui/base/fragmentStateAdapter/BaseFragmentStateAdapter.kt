/*
 * Supplies ViewPager2 with pages from a list of PageItem entries that the adapter owns. Each
 * page's fragment and stable id come from that list. setItems diffs the old list against the new
 * one before replacing it, then tells the pager to refresh. containsItem lets FragmentStateAdapter
 * decide which saved fragments to keep after ids change.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import br.com.lanlelin.jaya.vagas.presentation.utils.PagerFragmentDiffUtil

open class BaseFragmentStateAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    private val pageList = ArrayList<PageItem>()

    override fun createFragment(position: Int): Fragment = pageList[position].fragment

    override fun getItemCount(): Int = pageList.size

    /**
     * Ids come from PageItem rather than the position, so a page keeps its fragment state when it
     * moves within the list.
     */
    override fun getItemId(position: Int): Long {
        return pageList[position].id
    }

    override fun containsItem(itemId: Long): Boolean {
        return pageList.any { it.id == itemId }
    }

    /**
     * A position at or past the end returns the first page's fragment, so an empty list still
     * throws.
     */
    fun getItem(position: Int): Fragment {
        return if (position >= pageList.size) {
            pageList[0].fragment
        } else {
            pageList[position].fragment
        }
    }

    fun setItems(newItems: List<PageItem>) {
        // The diff must be computed before pageList is cleared, because PagerFragmentDiffUtil
        // reads the old entries.
        val result = DiffUtil.calculateDiff(PagerFragmentDiffUtil(pageList, newItems))
        pageList.clear()
        pageList.addAll(newItems)
        result.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }
}
