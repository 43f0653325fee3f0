/*
 * A text-change callback that ignores each value it receives and returns Unit.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

internal object IgnoreTextAction : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
