/*
 * Supplies the sort-order picker of the search results: an ArrayAdapter over SearchOrder entries
 * whose closed view shows the name of the entry at the given position and whose dropdown rows show
 * each name with a check mark on the selected one. Selection lives in the isSelected flags of the
 * SearchOrder objects themselves. It is set first from the constructor argument and later by
 * setSelectedSearchOrder, which clears the others and asks the adapter to redraw.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.HeaderOrderBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemOrderBinding
import br.com.lanlelin.jaya.vagas.datasource.model.OrderType
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

class OrderAdapter(
    context: Context,
    private val orders: ArrayList<SearchOrder> = arrayListOf(
        SearchOrder(OrderType.ORDER_RELEVANT, false),
        SearchOrder(OrderType.ORDER_NEWS, false)
    ),
    selectedSearchOrder: SearchOrder = SearchOrder(),
) : ArrayAdapter<SearchOrder>(
    context,
    R.layout.item_order,
    R.id.searchResultsOrderName,
    orders
) {

    val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        // The order type's orderPosition is used as an index into orders, so it must match that
        // type's place in the list; an index outside the list throws here.
        orders[selectedSearchOrder.orderType.orderPosition].isSelected = true
    }

    override fun getCount(): Int {
        return orders.size
    }

    override fun getItem(position: Int): SearchOrder {
        return orders[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = HeaderOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val orderHolder = OrderHolder(binding)
        orderHolder.bindSelectedView(orders[position])

        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ItemOrderHolder(binding)
        holder.bindView(orders[position])

        return binding.root
    }

    fun setSelectedSearchOrder(searchOrder: SearchOrder) {
        orders.forEach {
            // Selection is decided by orderType alone: every entry with the same type is flagged
            // and all others are cleared, whatever the argument's own isSelected holds.
            it.isSelected = it.orderType == searchOrder.orderType
        }
        notifyDataSetChanged()
    }

    inner class ItemOrderHolder(val binding: ItemOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(order: SearchOrder) = with(binding) {
            val name = searchResultsOrderName
            val searchCheck = searchResultsOrderCheck

            name.text = order.orderType.orderName

            // GONE rather than INVISIBLE, so unselected rows reserve no space for the check mark.
            if (order.isSelected) {
                searchCheck.visibility = View.VISIBLE
            } else {
                searchCheck.visibility = View.GONE
            }

        }
    }

    inner class OrderHolder(val binding: HeaderOrderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindSelectedView(searchOrder: SearchOrder) = with(binding) {
            searchResultsOrderHeaderName.text = searchOrder.orderType.orderName
        }
    }

}
