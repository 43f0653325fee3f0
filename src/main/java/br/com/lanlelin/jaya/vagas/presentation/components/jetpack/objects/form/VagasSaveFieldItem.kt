/*
 * Pairs a field's name and id with a value to save.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

data class VagasSaveFieldItem(
    val fieldName: String,
    val fieldId: Int,
    val fieldValue: String,
) {
    /**
     * Compares only its two arguments and ignores this item's own properties.
     */
    fun isSameFieldType(fieldTypeName: String, fieldName: String): Boolean =
        fieldTypeName == fieldName
}
