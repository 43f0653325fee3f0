/*
 * Turns a key function that takes an index and an item into one that takes only an index, by
 * looking up the item at that index in items.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

class ItemsIndexedKeyFunction(
    private val key: (Int, OptionItem) -> Any,
    private val items: List<OptionItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
