/*
 * Displays a list of filter locations, where each row has a title and a toggle selector. The full
 * list lives in allLocals, and only the rows in currentLocals are displayed. A click on a row
 * flips its selector and reports back through the delegate to updateItem, which writes isChecked
 * into the matching allLocals entry and notifies with a payload. fillSelectedItems and
 * fillTempSelectedItems copy checked state by id, move checked entries to the front, and then show
 * the short list of at most three rows.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * The isChecked flag is changed in place on the FilterType objects in allLocals, so any caller
 * that holds the same objects sees those changes.
 */
class FilterLocalsAdapter(
    private val context: Context,
    val allLocals: ArrayList<FilterType>,
) : RecyclerView.Adapter<FilterLocalsAdapter.LocalsHolder>(), FilterLocalsAdapterDelegate {

    /**
     * getItemCount and full binds read from this list, while selection state is stored on the
     * shared FilterType objects.
     */
    private var currentLocals: MutableList<FilterType> = mutableListOf()

    companion object {
        // Marks a change where only the selector state has to be redrawn.
        private const val selectorItemPayload = "selectorItemPayload"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalsHolder {
        val binding: ItemFilterListBinding = ItemFilterListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each holder reports clicks back to this adapter, which then runs updateItem.
        return LocalsHolder(binding).apply { delegate = this@FilterLocalsAdapter }
    }

    override fun getItemCount(): Int {
        return currentLocals.size
    }

    override fun onBindViewHolder(holder: LocalsHolder, position: Int) {
        holder.bindView(currentLocals [position])
    }

    override fun onBindViewHolder(holder: LocalsHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            when(payloads [0]) {
                selectorItemPayload -> {
                    // When this payload is present, the selector state is taken from allLocals at
                    // the adapter position.
                    bindSelectorItem(holder, allLocals [position].isChecked)
                }
            }
        }
        // RecyclerView's default implementation of this overload calls the two-argument
        // onBindViewHolder, so the row is also rebound from currentLocals.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindSelectorItem(holder: LocalsHolder, checked: Boolean) {
        holder.binding.filterListItemSelector.isSelected = checked
    }

    class LocalsHolder(val binding: ItemFilterListBinding) : RecyclerView.ViewHolder(binding.root) {

        var delegate: FilterLocalsAdapterDelegate? = null

        fun bindView(local: FilterType) {
            val filterListItemTitle: TextView = binding.filterListItemTitle
            val filterListItemSelector: ImageButton = binding.filterListItemSelector
            filterListItemTitle.text = local.value

            filterListItemSelector.isSelected = local.isChecked

            // The listener is set again on every bind, so it always refers to the item this row
            // currently shows.
            filterListItemSelector.setOnClickListener {
                filterListItemSelector.isSelected = !filterListItemSelector.isSelected
                delegate?.updateItem(filterListItemSelector.isSelected, local)
            }
        }
    }

    override fun updateItem(isSelect: Boolean, item: FilterType) {
        // The item is found in allLocals by equality, not by the adapter position.
        val position = allLocals.indexOf(item)
        allLocals [position].isChecked = isSelect
        notifyItemChanged(allLocals.indexOf(item), selectorItemPayload)
    }

    fun showShortList() {
        // With five locals, the first three are shown; with two locals, both are shown.
        if (allLocals.size > 3) {
            currentLocals.clear()
            currentLocals.addAll(allLocals.subList(0, 3))
            notifyDataSetChanged()
        } else {
            currentLocals.clear()
            currentLocals.addAll(allLocals)
            notifyDataSetChanged()
        }
    }

    /**
     * The parameter hides the property, so the rows shown come from the list that was passed in.
     */
    fun showLongList(allLocals: List<FilterType>) {
        currentLocals.clear()
        currentLocals.addAll(allLocals)
        notifyDataSetChanged()
    }

    /**
     * Checked state is read from all locals, including rows that are not currently shown.
     */
    fun selectedItems(): List<FilterType> {
        return allLocals.filter { local -> local.isChecked }
    }

    fun fillSelectedItems(locals: List<FilterType>) {
        // Every allLocals entry that shares an id with a given local is marked checked; entries
        // are never unchecked here.
        locals.map { local ->
            allLocals.filter { it.id == local.id }.map {
                it.isChecked = true
            }
        }

        // Selected items first
        if (allLocals.size > 1) {
            // Sorting descending on a Boolean puts true before false, and the sort is stable, so
            // the original order is kept within each group.
            allLocals.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

    /**
     * This copies both checked and unchecked states; a null list leaves the state as it is but
     * still re-sorts and shows the short list.
     */
    fun fillTempSelectedItems(locals: List<FilterType>?) {
        locals?.map { local ->
            allLocals.filter { it.id == local.id && it.isChecked != local.isChecked }.map {
                it.isChecked = local.isChecked
            }
        }

        // Selected items first
        if (allLocals.size > 1) {
            allLocals.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }
}
