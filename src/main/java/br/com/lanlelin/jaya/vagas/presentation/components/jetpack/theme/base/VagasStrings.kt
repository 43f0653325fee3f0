package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

import br.com.lanlelin.jaya.vagas.R

/**
 * String resources the components share, such as the description of their close icons.
 */
object VagasStrings {
    val closeIconDescription = R.string.fechar
}
