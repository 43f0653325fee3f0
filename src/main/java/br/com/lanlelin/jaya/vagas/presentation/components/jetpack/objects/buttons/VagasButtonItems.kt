/*
 * Describes one button: its type, label, colours and click action. The border is transparent and
 * the button is enabled unless set otherwise.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons

import androidx.compose.ui.graphics.Color

data class VagasButtonItems(
    val type: VagasButtonType,
    val text: String,
    val color: Color,
    val textColor: Color,
    val textBorder: Color = Color.Transparent,
    val isEnabled: Boolean = true,
    val onClick: () -> Unit,
)
