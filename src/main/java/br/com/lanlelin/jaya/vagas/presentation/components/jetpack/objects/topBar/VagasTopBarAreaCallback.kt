/*
 * Single hook the top bar calls when its leading button is tapped.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar

interface VagasTopBarAreaCallback {
    fun onTopBarButtonClick()
}
