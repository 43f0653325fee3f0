/*
 * Bundles a palette and sizes, and derives typography from the palette at construction.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

class VagasDesignSystem(
    val colors: VagasColorPallete,
    val sizes: VagasSizes,
) {
    val typography = VagasTypography(colors = colors)

    val strings = VagasStrings
}
