/*
 * Defines the fixed set of autocomplete suggestions, each tied to a list row, string resources and
 * an icon, with helpers that match displayed text back to an entry. Matching compares the text
 * with context.getString of the entry's key, so a null Context makes every text lookup report no
 * match. The home office helpers build the FilterType lists that a chosen suggestion applies and
 * find which of them a filter list already holds.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * rowID is the list position the suggestion takes when inserted; key, value and icon are resource
 * ids.
 */
enum class LocalAutoCompleteSuggestions(
    val rowID: Int,
    val key: Int,
    val value: Int,
    val icon: Int
) {
    HOME_OFFICE(
        0,
        R.string.autocomplete_home_office_suggestion_label,
        R.string.autocomplete_home_office_suggestion_label,
        R.drawable.dashboard_tab_item_nav
    );

    companion object {
        /**
         * Scans the entries in order; a null context or no key match returns false.
         */
        fun isASuggestionValue(value: String, context: Context?): Boolean {
            var isSuggestion = false

            context?.let {
                for (suggestion in values()) {
                    if (context.getString(suggestion.key) == value) {
                        isSuggestion = true
                        break
                    }
                }
            }

            return isSuggestion
        }

        /**
         * Matches positions, not text: with only HOME_OFFICE defined, id 0 gives true and every
         * other id gives false.
         */
        fun isASuggestionId(id: Int): Boolean {
            var isSuggestionId = false

            for (suggestion in values()) {
                if (suggestion.rowID == id) {
                    isSuggestionId = true
                    break
                }
            }

            return isSuggestionId
        }

        /**
         * Returns the first entry whose key string equals value, or null when the context is null
         * or nothing matches.
         */
        fun getSuggestionByValue(
            value: String,
            context: Context?
        ): LocalAutoCompleteSuggestions? {
            var suggestion: LocalAutoCompleteSuggestions? = null

            context?.let {
                for (suggestionItem in values()) {
                    if (context.getString(suggestionItem.key) == value) {
                        suggestion = suggestionItem
                        break
                    }
                }
            }

            return suggestion
        }

        /**
         * A null context yields an empty list; HOME_OFFICE yields the two home office filters.
         */
        fun getFilters(
            context: Context?,
            filterSuggestion: LocalAutoCompleteSuggestions
        ): ArrayList<FilterType> {
            var filters = arrayListOf<FilterType>()

            context?.let {
                when (filterSuggestion) {
                    HOME_OFFICE -> {
                        filters = buildHomeOfficeSuggestionList(context)
                    }
                }
            }

            return filters
        }

        /**
         * A null context gives null. Otherwise the first entry of the full list that filterList
         * contains (by equality) supplies the value, and no match gives an empty string.
         */
        fun getHomeOfficeFilterItem(filterList: List<FilterType>, context: Context?): String? {
            return context?.let {
                buildHomeOfficeFilterFullList(context)
                    .forEach {
                        if (filterList.contains(it)) {
                            return it.value
                        }
                    }
                ""
            }
        }

        /**
         * Appends a full office filter after the two suggestion filters; this order decides which
         * match getHomeOfficeFilterItem returns first.
         */
        private fun buildHomeOfficeFilterFullList(context: Context): ArrayList<FilterType> {
            val list = buildHomeOfficeSuggestionList(context)

            val mixedLabel = context.getString(R.string.filter_full_office_label)

            val filter =
                FilterType(
                    label = mixedLabel,
                    value = mixedLabel,
                    isSelected = true
                )

            list.add(filter)

            return list
        }

        /**
         * Label and value share the same string, and both entries start selected.
         */
        private fun buildHomeOfficeSuggestionList(context: Context): ArrayList<FilterType> {
            val list = arrayListOf<FilterType>()

            val homeOfficeLabel = context.getString(R.string.filter_full_home_office_label)
            val mixedLabel = context.getString(R.string.filter_mixed_local_label)

            list.add(
                FilterType(
                    label = homeOfficeLabel,
                    value = homeOfficeLabel,
                    isSelected = true
                )
            )
            list.add(
                FilterType(
                    label = mixedLabel,
                    value = mixedLabel,
                    isSelected = true
                )
            )

            return list
        }
    }
}
