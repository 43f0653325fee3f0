/*
 * Holds the lists behind the location search. localListRaw keeps every state and city from the
 * last API response, and localList is what the screen shows: filtered rows grouped under headers,
 * or a single INFO message row. The presenter fills the raw list through convertRawData and then
 * calls filterAndOrderData, which rebuilds localList by case-insensitive substring match. While an
 * INFO row is present, filtering leaves localList untouched. minCharsCountToSearch is shared with
 * the presenter to decide when to search and how long the sent prefix is.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context

import androidx.lifecycle.ViewModel

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.domain.responseModels.LocalsResponse
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

class LocalViewModel : ViewModel() {

    /**
     * A var because filterAndOrderData replaces it with the ordered list.
     */
    var localList: MutableList<LocalViewData> = mutableListOf()
    val localListRaw: MutableList<LocalViewData> = mutableListOf()

    val minCharsCountToSearch = 3

    /**
     * States are appended before cities and missing sections are skipped; localListRaw is not
     * cleared here, because the presenter empties it before each request.
     */
    fun convertRawData(rawData: LocalsResponse) {
        cleanData()

        rawData.locals?.states?.forEach {
            localListRaw.add(LocalViewData(it.uf, it.name, LocalType.STATE))
        }

        rawData.locals?.cities?.forEach {
            localListRaw.add(LocalViewData(it.name, it.description, LocalType.CITY))
        }

        localList.addAll(localListRaw)
    }

    fun resetLocalSearch() {
        cleanData()
        localListRaw.clear()
    }

    fun addSuggestion(suggestion: LocalAutoCompleteSuggestions, context: Context) {
        cleanData()
        localList.add(suggestion.rowID, LocalViewData(
            context.getString(suggestion.key),
            context.getString(suggestion.value),
            LocalType.SUGGESTION)
        )
    }

    fun setWaitMessage(context: Context) {
        cleanData()
        val message = context.getString(R.string.search_local_waiting_results_message)
        localList.add(0, LocalViewData(message, message, LocalType.INFO))
    }

    /**
     * True unless the first INFO row holds the waiting text; a list showing the "no results" row
     * also gives true.
     */
    fun listDoesNotContainAnWaitMessage(context: Context): Boolean {
        val message = context.getString(R.string.search_local_waiting_results_message)
        val firstLocalInList = localList.firstOrNull { it.type == LocalType.INFO}

        return (firstLocalInList?.value ?: "") != message
    }

    fun setNoFoundMessage(context: Context) {
        cleanData()
        localList.add(0, LocalViewData(
            context.getString(R.string.search_local_no_content_message),
            context.getString(R.string.search_local_no_content_message),
            LocalType.INFO
        ))
    }

    fun setErrorMessage(context: Context) {
        cleanData()
        localList.add(0, LocalViewData(
            context.getString(R.string.search_local_fail_request_message),
            context.getString(R.string.search_local_fail_request_message),
            LocalType.INFO
        ))
    }

    fun cleanData() {
        localList.clear()
    }

    /**
     * An empty query returns an empty list without touching localList.
     */
    fun filterAndOrderData(strSearch: String, context: Context): List<LocalViewData> {
        if (strSearch.isEmpty()) return emptyList()

        if (hasNotAInfoContent()) {
            val filteredList: MutableList<LocalViewData> = mutableListOf()

            localListRaw.forEach {
                // Both sides pass through removeAccents and lowercase, so "Cur" matches
                // "Curitiba".
                if (with(it.value.removeAccents().lowercase()) {
                    contains(strSearch.removeAccents().lowercase())
                }) {
                    filteredList.add(it)
                }
            }

            localList = order(filteredList, context)

            return localList
        }

        return localList
    }

    /**
     * Drops header and suggestion rows, sorts by type and then by value, and rebuilds localList as
     * a states header followed by the states, then a cities header followed by the cities; a
     * header is added only when its group has rows. For example, the city Curitiba and the state
     * PR give [states header, PR, cities header, Curitiba].
     */
    private fun order(filteredData: MutableList<LocalViewData>, context: Context): MutableList<LocalViewData> {
        val dataToOrder = filteredData.toMutableList()

        if (dataToOrder.isNotEmpty()) {

            dataToOrder.removeAll { it.type == LocalType.INTERSECTION }
            dataToOrder.removeAll { it.type == LocalType.SUGGESTION }
            dataToOrder.sortWith(compareBy<LocalViewData> { it.type }.thenBy { it.value })

            val ordenedCities: MutableList<LocalViewData> = mutableListOf()
            val ordenedStates: MutableList<LocalViewData> = mutableListOf()

            dataToOrder.groupBy { it.type }.forEach {
                when (it.key) {
                    LocalType.CITY -> ordenedCities.addAll(it.value)
                    LocalType.STATE -> ordenedStates.addAll(it.value)
                    else -> {}
                }
            }

            localList.clear()

            if (ordenedStates.isNotEmpty()) {
                localList.add(LocalViewData(
                        context.getString(R.string.local_states_title),
                        context.getString(R.string.local_states_title),
                        LocalType.INTERSECTION)
                )

                ordenedStates.forEach { localList.add(it) }
            }

            if (ordenedCities.isNotEmpty()) {
                localList.add(LocalViewData(
                        context.getString(R.string.local_cities_title),
                        context.getString(R.string.local_cities_title),
                        LocalType.INTERSECTION)
                )

                ordenedCities.forEach { localList.add(it) }
            }
        } else {
            cleanData()
        }

        return localList
    }

    /**
     * True when the list is empty or holds no INFO row.
     */
    fun hasNotAInfoContent(): Boolean {
        return if (localList.isEmpty()) {
            true
        } else {
            !localList.any { it.type == LocalType.INFO }
        }
    }
}
