/*
 * Lists the input kinds a form field can take.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

enum class VagasFieldStyle {
    NORMAL, PASSWORD, COMBO_BOX, CHECKBOX, CPF
}
