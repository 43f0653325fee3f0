package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * Told by a row when its item was checked or unchecked.
 */
interface FilterBenefitsAdapterDelegate {
    fun updateItem(isSelect: Boolean, item: FilterType)
}
