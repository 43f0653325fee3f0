/*
 * Form-wide lookups and an error check over the field list.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

class VagasFormItemList : ArrayList<VagasFormItem>() {

    /**
     * Recomputed on each read, and false when the list is empty.
     */
    val hasErrors: Boolean
        get() = this.any { it.hasError }

    /**
     * Returns the first match, or null when none exists.
     */
    fun getByType(type: String): VagasFormItem? = this.firstOrNull { it.fieldType == type }

    fun getById(id: Int): VagasFormItem? = this.firstOrNull { it.id == id }

}
