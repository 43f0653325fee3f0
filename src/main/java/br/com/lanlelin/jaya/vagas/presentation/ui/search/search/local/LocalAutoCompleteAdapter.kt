/*
 * Feeds a RecyclerView with autocomplete rows taken from LocalViewModel and lets an Android Filter
 * refresh them. LocalFilter asks the model to filter the query on the Filter's worker thread. On
 * publish it rebuilds filterLocalsResultsFinal from the model's list, possibly inserting
 * suggestion rows, and redraws every row. getItemViewType picks a layout for each row from its
 * LocalType or its position, while onBindViewHolder picks a bind method from the row's type or
 * value, so the two choices must stay in step. Row clicks are forwarded to
 * superView.onItemClickLocal.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteCategoryBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteSuggestionBinding

/**
 * shouldSuggestItem starts true, so the first suggestion-slot view-type query seeds the model with
 * suggestions; after that it stays false for this adapter.
 */
class LocalAutoCompleteAdapter constructor(
    private val locals: LocalViewModel,
    private val context: Context,
    private val superView: ILocal.View,
    private var shouldSuggestItem: Boolean = true
) : RecyclerView.Adapter<LocalAutoCompleteAdapter.AutoCompleteHolder>(), Filterable {
    /**
     * Created on the first getFilter call and reused for every later call.
     */
    var localFilter: LocalFilter? = null
    /**
     * Rows currently shown, replaced only in publishResults; every position lookup in the adapter
     * indexes into this list.
     */
    var filterLocalsResultsFinal = listOf<LocalViewData>()

    override fun getFilter(): Filter {
        return localFilter ?: LocalFilter(this, context)
            .also {
                localFilter = it
            }
    }

    override fun onCreateViewHolder(viewParent: ViewGroup, viewType: Int): AutoCompleteHolder {
        // INFO rows and the fallback branch both inflate the plain item layout; suggestion and
        // category rows each get their own layout.
        return if (viewType == AutoCompleteType.INFO.index) {
            val binding = ItemAutocompleteBinding.inflate(
                LayoutInflater.from(context), viewParent, false
            )
            AutoCompleteHolder(binding, viewParent)

        } else if (viewType == AutoCompleteType.AUTOSUGGESTION.index) {
            val binding = ItemAutocompleteSuggestionBinding.inflate(
                LayoutInflater.from(context), viewParent, false
            )
            AutoCompleteHolder(binding, viewParent)

        } else if (viewType == AutoCompleteType.LOCAL_TYPE.index) {
            val binding = ItemAutocompleteCategoryBinding.inflate(
                LayoutInflater.from(context), viewParent, false
            )
            AutoCompleteHolder(binding, viewParent)

        } else {
            val binding = ItemAutocompleteBinding.inflate(
                LayoutInflater.from(context), viewParent, false
            )
            AutoCompleteHolder(binding, viewParent)
        }
    }

    override fun getItemCount(): Int {
        return filterLocalsResultsFinal.size
    }

    /**
     * Order matters: INFO wins over everything. A row at a suggestion rowID (position 0 for
     * HOME_OFFICE) becomes a suggestion only if isBuildSuggestionNecessary agrees; otherwise it
     * falls through to the type checks.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isAnInfoValue(position) -> AutoCompleteType.INFO.index
            LocalAutoCompleteSuggestions.isASuggestionId(position) &&
                    isBuildSuggestionNecessary() ->
                AutoCompleteType.AUTOSUGGESTION.index
            isAnIntersectionValue(position) -> AutoCompleteType.LOCAL_TYPE.index
            else -> AutoCompleteType.LOCAL_ITEM.index
        }
    }

    /**
     * The first call seeds the model through buildSuggestion and returns true. Later calls return
     * true only while the shown rows still hold a suggestion value.
     */
    private fun isBuildSuggestionNecessary(): Boolean {
        return if (shouldSuggestItem) {
            buildSuggestion()
        } else {
           suggestionNeedsToBeUpdated()
        }
    }

    /**
     * Adds every suggestion to the model when none of its entries already matches a suggestion,
     * then clears shouldSuggestItem. Although it is reached from getItemViewType, this runs at
     * most once per adapter.
     */
    private fun buildSuggestion(): Boolean {
        val filterList = locals.localList
            .filter { data ->
                LocalAutoCompleteSuggestions.getSuggestionByValue(data.value, context) != null
            }

        if (filterList.isEmpty()) {
            LocalAutoCompleteSuggestions.values()
                .forEach {
                    locals.addSuggestion(it, context)
                }
        }

        shouldSuggestItem = false
        return true
    }

    private fun suggestionNeedsToBeUpdated(): Boolean {
        val filterList = filterLocalsResultsFinal
            .filter { data ->
                LocalAutoCompleteSuggestions.getSuggestionByValue(data.value, context) != null
            }

        return filterList.isNotEmpty()
    }

    private fun isAnIntersectionValue(position: Int) =
        filterLocalsResultsFinal[position].type == LocalType.INTERSECTION

    private fun isAnInfoValue(position: Int) =
        filterLocalsResultsFinal[position].type == LocalType.INFO

    /**
     * Chooses the bind method by the row's type or by its value text, not by the view type, so
     * each bind method checks the holder's binding class before touching any views.
     */
    override fun onBindViewHolder(holder: AutoCompleteHolder, position: Int) {
        val localForIntersection = filterLocalsResultsFinal[position]

        if (isAnInfoValue(position)) {
            holder.bindView(filterLocalsResultsFinal[position])

        } else if (LocalAutoCompleteSuggestions.isASuggestionValue(localForIntersection.value, context)) {
            holder.bindSuggestionView(filterLocalsResultsFinal[position])

        } else if (isAnIntersectionValue(position)) {
            holder.bindIntersectionView(filterLocalsResultsFinal[position])

        } else {
            holder.bindView(filterLocalsResultsFinal[position])
        }
    }

    inner class AutoCompleteHolder constructor(
        val binding: ViewBinding,
        val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets the title only when the holder holds the plain layout; a click reaches superView
         * only when LocalType.isAnValidType accepts the row's type.
         */
        fun bindView(local: LocalViewData) {
            if (binding is ItemAutocompleteBinding) {
                binding.titleAutoComplete.text = local.value

                binding.root.setOnClickListener {
                    if (LocalType.isAnValidType(local.type)) {
                        superView.onItemClickLocal(local)
                    }
                }

            }
        }

        fun bindIntersectionView(local: LocalViewData) {
            if (binding is ItemAutocompleteCategoryBinding) {
                binding.titleAutoComplete.text = local.value
            }
        }

        /**
         * A row whose value matches a suggestion may sit at a position that was given a
         * non-suggestion layout, and then this falls back to bindView. The icon comes from the
         * matching enum entry, and the click is forwarded without the type check that bindView
         * applies.
         */
        fun bindSuggestionView(local: LocalViewData) {
            if (binding is ItemAutocompleteSuggestionBinding) {

                binding.titleAutoComplete.text = local.value

                if (LocalAutoCompleteSuggestions.isASuggestionValue(local.value, context)) {
                    LocalAutoCompleteSuggestions
                        .getSuggestionByValue(local.value, context)
                        ?.icon
                        ?.let {
                            binding.suggestionIcon.setImageDrawable(
                                ContextCompat.getDrawable(context, it)
                            )
                        }
                }

                binding.root.setOnClickListener {
                    superView.onItemClickLocal(local)
                }
            } else {
                bindView(local)
            }
        }
    }

    class LocalFilter constructor(
        val adapter: LocalAutoCompleteAdapter,
        val context: Context
    ) : Filter() {
        /**
         * Runs on the Filter's worker thread. The result of filterAndOrderData is used only by
         * publishResults, which checks whether it is null.
         */
        override fun performFiltering(inputText: CharSequence?): FilterResults {
            return FilterResults().apply {
                this.values =
                    adapter.locals.filterAndOrderData(inputText.toString(), context)
            }
        }

        /**
         * Runs on the UI thread. A null result empties the list; otherwise the rows come from the
         * model's current localList. notifyDataSetChanged redraws all rows because view types can
         * shift when a suggestion is inserted.
         */
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            adapter.filterLocalsResultsFinal = if (filterResults.values != null) {
                applySuggestionsIfNeeded(charSequence, adapter.locals)
            } else
                emptyList()

            adapter.notifyDataSetChanged()
        }

        /**
         * Returns a fresh copy of localList. With an empty query and a non-empty list that holds
         * no suggestion value, each suggestion is inserted at its rowID as a SUGGESTION row. For
         * HOME_OFFICE (rowID 0) this puts the row first, which is the position getItemViewType
         * treats as the suggestion slot.
         */
        private fun applySuggestionsIfNeeded(
            charSequence: CharSequence?,
            locals: LocalViewModel
        ): MutableList<LocalViewData> {
            val filter = locals.localList.toMutableList()

            if (charSequence.toString().isEmpty() &&
                suggestionNeedsToBeUpdated(locals.localList)
            ) {
                val filterList = filter
                    .filter { data ->
                        LocalAutoCompleteSuggestions.getSuggestionByValue(data.value, context) != null
                    }

                if (filterList.isEmpty()) {
                    LocalAutoCompleteSuggestions.values()
                        .forEach {
                            filter.add(
                                index = it.rowID,
                                element = LocalViewData(
                                    key = context.getString(it.key),
                                    value = context.getString(it.value),
                                    type = LocalType.SUGGESTION
                                )
                            )
                        }
                }

            }
            return filter
        }

        /**
         * Returns false for an empty list, so no suggestion is added to empty results. It returns
         * true only when no entry's value matches a suggestion; a list already holding the
         * HOME_OFFICE label gives false.
         */
        private fun suggestionNeedsToBeUpdated(filterList: List<LocalViewData>): Boolean {
            if(filterList.isEmpty())
                return false

            val suggestionList = filterList
                .filter { data ->
                    LocalAutoCompleteSuggestions.getSuggestionByValue(data.value, context) != null
                }

            return suggestionList.isEmpty()
        }
    }

}
