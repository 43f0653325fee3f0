/*
 * Shows area filter options in a RecyclerView, either collapsed to the first three or expanded to
 * a given list. allAreas keeps every option and its checked state, and currentAreas keeps only the
 * rows on screen. A tap on a selector flips it, reaches this adapter through the holder's
 * delegate, and the adapter writes the state into allAreas and redraws that row with a payload. No
 * rows appear until showShortList or showLongList runs, either directly or through the fill
 * methods.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterAreasAdapter(private val context: Context, val allAreas: ArrayList<FilterType>) : RecyclerView.Adapter<FilterAreasAdapter.AreasHolder>(), FilterAreasAdapterDelegate {

    companion object {
        private const val selectorItemPayload: String = "selectorItemPayload"
    }

    /**
     * Starts empty, so getItemCount returns zero until one of the show methods fills it.
     */
    private var currentAreas: MutableList<FilterType> = mutableListOf()

    class AreasHolder(val binding: ItemFilterListBinding) : RecyclerView.ViewHolder(binding.root) {

        var delegate: FilterAreasAdapterDelegate? = null

        fun bindView(area: FilterType) = with(binding) {
            val title = filterListItemTitle
            val selector = filterListItemSelector
            title.text = area.value
            selector.isSelected = area.isChecked
            // The view flips first so the row reacts at once, then the new state goes to the
            // adapter through the delegate set in onCreateViewHolder.
            selector.setOnClickListener {
                selector.isSelected = !selector.isSelected
                delegate?.updateItem(selector.isSelected, area)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreasHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFilterListBinding.inflate(inflater, parent, false)
        return AreasHolder(binding).apply {
            delegate = this@FilterAreasAdapter
        }
    }

    override fun getItemCount(): Int {
        return currentAreas.size
    }

    override fun onBindViewHolder(holder: AreasHolder, position: Int) {
        val areaItem = currentAreas[position]
        holder.bindView(areaItem)
    }

    /**
     * With the selector marker as first payload, only the selector is set, read from allAreas at
     * this position, before the base method runs.
     */
    override fun onBindViewHolder(holder: AreasHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == selectorItemPayload) {
            bindSelectorItem(holder, allAreas[position].isChecked)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindSelectorItem(holder: AreasHolder, checked: Boolean) {
        holder.binding.filterListItemSelector.isSelected = checked
    }

    /**
     * indexOf finds the item's position in allAreas, and that position is used both to store the
     * state and to redraw the row.
     */
    override fun updateItem(isSelect: Boolean, item: FilterType) {
        allAreas[allAreas.indexOf(item)].isChecked = isSelect
        notifyItemChanged(allAreas.indexOf(item), selectorItemPayload)
    }

    /**
     * With five options the first three are shown; with three or fewer all of them are shown.
     */
    fun showShortList() {
        if (allAreas.size > 3) {
            currentAreas.clear()
            currentAreas.addAll(allAreas.subList(0, 3))
            notifyDataSetChanged()
        } else {
            currentAreas.clear()
            currentAreas.addAll(allAreas)
            notifyDataSetChanged()
        }
    }

    fun showLongList(allAreas: List<FilterType>) {
        currentAreas.clear()
        currentAreas.addAll(allAreas)
        notifyDataSetChanged()
    }

    fun selectedItens(): List<FilterType> {
        return allAreas.filter { it.isChecked }
    }

    /**
     * Matching ids are only ever set to checked, never cleared.
     */
    fun fillSelectedItens(areas: List<FilterType>) {
        areas.map { areaFilter ->
            allAreas.filter { it.id == areaFilter.id }.map {
                it.isChecked = true
            }
        }
        // The sort keeps the order among equal values, so A, B, C, D with B and D checked becomes
        // B, D, A, C, and the short list shows B, D, A.
        if (allAreas.size > 1) {
            allAreas.sortByDescending { it.isChecked } // coloca os checkados no topo
        }
        showShortList()
        notifyDataSetChanged()
    }

    /**
     * A null list skips the update but still sorts and collapses. Matching options whose state
     * differs take the given state, whether true or false.
     */
    fun fillTempSelectedItens(areas: List<FilterType>?) {
        areas?.map { areaFilter ->
            allAreas.filter { it.id == areaFilter.id && it.isChecked != areaFilter.isChecked }.map {
                it.isChecked = areaFilter.isChecked
            }
        }
        if (allAreas.size > 1) {
            allAreas.sortByDescending { it.isChecked } // coloca os checkados no topo
        }
        showShortList()
        notifyDataSetChanged()
    }
}
