/*
 * Draws a gap of the given height filled with a solid colour; the caller's modifier is applied
 * first, then the height and the background.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

@Composable
fun VagasSpacer(color: Color, height: Dp, modifier: Modifier = Modifier) = Spacer(modifier.height(height).background(SolidColor(color)))
