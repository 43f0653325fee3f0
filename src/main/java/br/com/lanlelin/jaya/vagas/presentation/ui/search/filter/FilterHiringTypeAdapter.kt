package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * The hiring-type options of the filter, listed like the levels.
 */
class FilterHiringTypeAdapter(context: Context, val allHiringTypes: ArrayList<FilterType>) :
    FilterLevelsAdapter(context, allHiringTypes) {

    fun selectedItems(): List<FilterType> = selectedItens()
}
