/*
 * Renders a clickable text link inside a box with no horizontal padding and vertical padding taken
 * from the design system's text field padding size.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

@Composable
fun VagasLink(
    text: String,
    onClick: () -> Unit,
    style: TextStyle? = null
) = Box(
    modifier = Modifier.padding(horizontal = 0.dp, LocalVagasDesignSystem.sizes.textFieldPadding),
) {
    // A null style falls back to the design system's link text style, so callers override the look
    // only when needed.
    VagasTextLink(text, onClick, style ?: LocalVagasDesignSystem.typography.vagasLinkTextStyle)
}
