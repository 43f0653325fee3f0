/*
 * A callback with no arguments whose call has no effect.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
