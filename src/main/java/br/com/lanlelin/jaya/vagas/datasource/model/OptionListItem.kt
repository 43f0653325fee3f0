/*
 * An OptionItem list filled from the constructor argument, whose getById returns the first item
 * with a matching id or null.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

class OptionListItem(items: List<OptionItem> = emptyList()) : ArrayList<OptionItem>(items.size) {

    init {
        addAll(items)
    }

    fun getById(id: Int): OptionItem? {
        forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }
}
