/*
 * A click handler contract that receives the clicked button's type and its label.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons

interface VagasButtonCallback {
  fun onButtonClick(buttonType: VagasButtonType, buttonLabel: String)
}
