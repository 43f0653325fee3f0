/*
 * Shows a window of allLevels, and each row flips the check on the shared FilterType object. This
 * lets checks survive switching between the short and the long list.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * The level options of the filter: allLevels holds every option and its check, the list shows the
 * first three or all of them.
 */
open class FilterLevelsAdapter(private val context: Context, val allLevels: ArrayList<FilterType>) :
    RecyclerView.Adapter<FilterLevelsAdapter.LevelsHolder>() {

    /**
     * Holds the same objects as allLevels, so a check set in a row is seen by selectedItens.
     */
    private val currentLevels: MutableList<FilterType> = mutableListOf()

    class LevelsHolder(val binding: ItemFilterListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LevelsHolder(ItemFilterListBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = currentLevels.size

    override fun onBindViewHolder(holder: LevelsHolder, position: Int) = with(holder.binding) {
        val level = currentLevels[position]
        filterListItemTitle.text = level.value
        filterListItemSelector.isSelected = level.isChecked
        // The click writes back to the model, so a rebound row shows the same state.
        filterListItemSelector.setOnClickListener {
            filterListItemSelector.isSelected = !filterListItemSelector.isSelected
            level.isChecked = filterListItemSelector.isSelected
        }
    }

    /**
     * With fewer than three options, all of them are shown.
     */
    fun showShortList() = showLongList(allLevels.take(3))

    fun showLongList(levels: List<FilterType>) {
        currentLevels.clear()
        currentLevels.addAll(levels)
        notifyDataSetChanged()
    }

    fun selectedItens(): List<FilterType> = allLevels.filter { it.isChecked }

    fun fillSelectedItens(levels: List<FilterType>) {
        // Only sets checks and never clears them. Sorting puts checked options first and keeps the
        // order within each group: [A,B,C,D] with D checked becomes [D,A,B,C], and the short list
        // shows D, A, B.
        levels.forEach { level -> allLevels.filter { it.id == level.id }.forEach { it.isChecked = true } }
        allLevels.sortByDescending { it.isChecked }
        showShortList()
    }

    fun fillTempSelectedItems(levels: List<FilterType>?) {
        // Copies each given check, true or false. A null list changes no checks but still re-sorts
        // and shows the short list.
        levels?.forEach { level -> allLevels.filter { it.id == level.id }.forEach { it.isChecked = level.isChecked } }
        allLevels.sortByDescending { it.isChecked }
        showShortList()
    }
}
