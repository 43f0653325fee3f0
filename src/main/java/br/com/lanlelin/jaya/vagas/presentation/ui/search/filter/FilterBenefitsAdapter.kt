/*
 * Lists benefit filter options in a RecyclerView, showing either the first three or a
 * caller-supplied list. allBenefits is the full set and the only place checked state is stored,
 * while currentBenefits holds the visible rows. Selector taps travel from the holder's delegate to
 * updateItem, which saves the state and asks for a payload redraw of one row. The two fill methods
 * apply saved choices, move checked benefits to the front and collapse the list.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterBenefitsAdapter(private val context: Context, val allBenefits: ArrayList<FilterType>) : RecyclerView.Adapter<FilterBenefitsAdapter.BenefitsHolder>(), FilterBenefitsAdapterDelegate {

    companion object {
        private const val selectorItemPayload: String = "selectorItemPayload"
    }

    /**
     * Stays empty, so no rows appear, until showShortList or showLongList fills it.
     */
    private var currentBenefits: MutableList<FilterType> = mutableListOf()

    class BenefitsHolder(val binding: ItemFilterListBinding) : RecyclerView.ViewHolder(binding.root) {

        // Set by onCreateViewHolder to the owning adapter, so every tap reports back to it.
        var delegate: FilterBenefitsAdapterDelegate? = null

        fun bindView(benefit: FilterType) = with(binding) {
            val title = filterListItemTitle
            val selector = filterListItemSelector
            title.text = benefit.value
            selector.isSelected = benefit.isChecked
            // The listener captures the benefit bound here, so a tap reports that object with the
            // selector's new state.
            selector.setOnClickListener {
                selector.isSelected = !selector.isSelected
                delegate?.updateItem(selector.isSelected, benefit)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFilterListBinding.inflate(inflater, parent, false)
        return BenefitsHolder(binding).apply {
            delegate = this@FilterBenefitsAdapter
        }
    }

    override fun getItemCount(): Int {
        return currentBenefits.size
    }

    override fun onBindViewHolder(holder: BenefitsHolder, position: Int) {
        val benefitItem = currentBenefits[position]
        holder.bindView(benefitItem)
    }

    /**
     * A selector payload updates only the selector from allBenefits at this position, then control
     * passes to the base method.
     */
    override fun onBindViewHolder(holder: BenefitsHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == selectorItemPayload) {
            bindSelectorItem(holder, allBenefits[position].isChecked)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindSelectorItem(holder: BenefitsHolder, checked: Boolean) {
        holder.binding.filterListItemSelector.isSelected = checked
    }

    /**
     * The item's position is looked up in allBenefits with indexOf for the write and again for the
     * notify.
     */
    override fun updateItem(isSelect: Boolean, item: FilterType) {
        allBenefits[allBenefits.indexOf(item)].isChecked = isSelect
        notifyItemChanged(allBenefits.indexOf(item), selectorItemPayload)
    }

    /**
     * Eight benefits give three rows, and two benefits give two.
     */
    fun showShortList() {
        if (allBenefits.size > 3) {
            currentBenefits.clear()
            currentBenefits.addAll(allBenefits.subList(0, 3))
            notifyDataSetChanged()
        } else {
            currentBenefits.clear()
            currentBenefits.addAll(allBenefits)
            notifyDataSetChanged()
        }
    }

    /**
     * The parameter hides the allBenefits property, so the rows come from the argument.
     */
    fun showLongList(allBenefits: List<FilterType>) {
        currentBenefits.clear()
        currentBenefits.addAll(allBenefits)
        notifyDataSetChanged()
    }

    fun selectedItens(): List<FilterType> {
        return allBenefits.filter { it.isChecked }
    }

    /**
     * Any benefit whose id matches an entry in areas is checked, and none are unchecked.
     */
    fun fillSelectedItens(areas: List<FilterType>) {
        areas.map { areaFilter ->
            allBenefits.filter { it.id == areaFilter.id }.map {
                it.isChecked = true
            }
        }
        // Because sortByDescending is stable, checked benefits move ahead in their old order: X,
        // Y, Z with only Z checked becomes Z, X, Y.
        if (allBenefits.size > 1) {
            allBenefits.sortByDescending { it.isChecked } // coloca os checkados no topo
        }
        showShortList()
        notifyDataSetChanged()
    }

    /**
     * When areas is null nothing changes except the sort and the collapse. Otherwise a benefit
     * takes the given checked state only when the ids match and the state differs.
     */
    fun fillTempSelectedItens(areas: List<FilterType>?) {
        areas?.map { areaFilter ->
            allBenefits.filter { it.id == areaFilter.id && it.isChecked != areaFilter.isChecked }.map {
                it.isChecked = areaFilter.isChecked
            }
        }
        if (allBenefits.size > 1) {
            allBenefits.sortByDescending { it.isChecked } // coloca os checkados no topo
        }
        showShortList()
        notifyDataSetChanged()
    }
}
