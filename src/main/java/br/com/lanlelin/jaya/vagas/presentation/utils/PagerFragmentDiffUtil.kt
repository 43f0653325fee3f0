package br.com.lanlelin.jaya.vagas.presentation.utils

import androidx.recyclerview.widget.DiffUtil
import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem

/**
 * Pages are the same page when their ids match, and unchanged while they hold the same fragment.
 */
class PagerFragmentDiffUtil(
    private val oldList: List<PageItem>,
    private val newList: List<PageItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].fragment === newList[newItemPosition].fragment
}
