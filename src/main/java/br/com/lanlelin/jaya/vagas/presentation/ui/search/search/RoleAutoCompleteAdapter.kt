/*
 * Shows role suggestions in a RecyclerView and narrows them as the user types. The nested
 * RoleFilter keeps the last matched set and the last input between calls, so a keystroke that
 * extends the earlier text filters only the earlier matches instead of every role. publishResults
 * then swaps the adapter's displayed set and redraws it. Each row reports taps back to the view
 * through onItemClickRole.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteBinding
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

/**
 * roles is the full set every search falls back to, and superView receives the click from every
 * row.
 */
class RoleAutoCompleteAdapter(private val roles: Set<Role>,
                              private val context: Context,
                              private val superView: ISearchAutoComplete.View)
    : RecyclerView.Adapter<RoleAutoCompleteAdapter.RoleCompleteHolder>(), Filterable{

    private var roleFilter: RoleFilter? = null

    /**
     * Starts empty, so the list shows no rows until the first filter result is published.
     */
    var filterRolesResultsFinal: Set<Role> = setOf()

    override fun getFilter(): Filter {
        // Created once and reused, so its remembered input and narrowed results carry over from
        // one call to the next.
        if (roleFilter == null) roleFilter = RoleFilter(this)
        return roleFilter!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleCompleteHolder {
        val binding = ItemAutocompleteBinding.inflate(LayoutInflater.from(context), parent, false)
        return RoleCompleteHolder(binding, superView)
    }

    override fun getItemCount(): Int {
        return filterRolesResultsFinal.size
    }

    override fun onBindViewHolder(holder: RoleCompleteHolder, pos: Int) {
        // elementAt walks the set in its iteration order up to pos, so row positions follow that
        // order.
        val item = filterRolesResultsFinal.elementAt(pos)
        holder.bindView(item)
    }

    class RoleCompleteHolder(val binding: ItemAutocompleteBinding,
                             private val superView: ISearchAutoComplete.View)
        : RecyclerView.ViewHolder(binding.root) {
        fun bindView(role: Role) = with(binding) {
            titleAutoComplete.text = role.value
            itemView.setOnClickListener {
                superView.onItemClickRole(role)
            }
        }
    }

    class RoleFilter(val adapter: RoleAutoCompleteAdapter) : Filter() {

        /**
         * Starts as the full set and is replaced by each run's matches, which become the base for
         * the next narrowing.
         */
        private var filterRolesResults: Set<Role> = adapter.roles
        private var previousInputText: CharSequence = ""

        override fun performFiltering(inputText: CharSequence?): FilterResults {
            if (inputText != null) {
                // Accents are stripped from the input and each role's value so the two compare;
                // contains(…, true) also ignores case.
                val input = "$inputText".removeAccents()
                // Example: after "dev" matched a subset, "deve" starts with "dev", so only that
                // subset is scanned. Then "de" does not start with "deve", so the full set is
                // restored first. Empty input gives back all roles.
                filterRolesResults = if (inputText.isNotEmpty()) {
                    // An input that does not extend the previous one can match more roles, so start again from the full list
                    if (!inputText.startsWith(previousInputText)) {
                        filterRolesResults = adapter.roles
                    }
                    filterRolesResults.filter { it.value.removeAccents().contains(input, true) }.toSet()
                } else adapter.roles
            }

            // Kept so the next call can tell whether the new input extends this one.
            previousInputText = inputText!!

            return FilterResults().apply {
                count = filterRolesResults.size
                values = filterRolesResults
            }
        }

        /**
         * Android's Filter calls this on the UI thread, so the adapter's set can be replaced and
         * the list redrawn directly here.
         */
        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            if (filterResults != null) {
                adapter.filterRolesResultsFinal = filterResults.values as Set<Role>
                adapter.notifyDataSetChanged()
            }
        }
    }
}
