package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

class ItemsIndexedNullFunction(
    private val items: List<OptionItem>,
) : (Int) -> Any? {
    // Reads the item at the index and reports no content type.
    override fun invoke(index: Int): Any? {
        // An index out of range throws here instead of returning null.
        items[index]
        return null
    }
}
