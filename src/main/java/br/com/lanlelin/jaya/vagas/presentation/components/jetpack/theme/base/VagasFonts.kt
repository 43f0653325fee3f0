/*
 * Wraps each Open Sans resource (regular, semibold, bold) in its own single-font FontFamily, so
 * the weight is chosen by picking a family.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import br.com.lanlelin.jaya.vagas.R

object VagasFonts {

    val regularOpenSansFont = FontFamily(
        Font(R.font.opensansregular),
    )

    val semiBoldOpenSansFont = FontFamily(
        Font(R.font.opensanssemibold),
    )

    val boldOpenSansFont = FontFamily(
        Font(R.font.opensansbold),
    )
}
