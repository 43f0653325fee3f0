/*
 * Draws a horizontal loading bar on a Canvas whose length grows from left to right and starts
 * over, while its color drifts through a palette read from resources. Two endless coroutines
 * update separate state values: one raises the length target every tick, the other moves the color
 * position every 30 ms. The length target is smoothed by animateFloatAsState before drawing, and
 * contentIsLoading is passed to boxVisibleModifier.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.spinnings

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.integerArrayResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.extensions.boxVisibleModifier
import kotlinx.coroutines.delay

@Composable
fun VagasProgressBar(
    modifier: Modifier = Modifier,
    contentIsLoading: Boolean = true,
    strokeWidth: Dp = 4.dp,
    speed: Float = 3f
) {
    val colors = integerArrayResource(id = R.array.progress_colors_array).map { Color(it) }
    var progress by remember { mutableStateOf(0f) }

    var colorProgress by remember { mutableStateOf(0f) }

    // At the default speed of 3, the tween lasts (1000 / 3).toInt() = 333 ms.
    val durationInMilliseconds = (1000 / speed).toInt()
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = durationInMilliseconds),
        label = ""
    )

    // The Unit key starts this loop only once, so progressSpeed keeps the speed it captured here
    // even if the speed parameter changes later.
    LaunchedEffect(Unit) {
        val progressSpeed = speed * 0.001f
        delay(1)
        while (true) {
            // Each tick adds speed × 0.001, e.g. 0.003 at speed 3, and the value wraps to 0 at 1.
            progress = (progress + progressSpeed) % 1f
            delay(1)
        }
    }

    LaunchedEffect(Unit) {
        while (true) {
            // The color position gains 0.01 every 30 ms, so one full pass through the palette
            // takes about 3 seconds before it wraps to 0.
            delay(30)
            colorProgress = (colorProgress + 0.01f) % 1f
        }
    }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(strokeWidth)
            .boxVisibleModifier(contentIsLoading)
    ) {
        val xSize = size.width
        val strokeWidthPx = strokeWidth.toPx()
        // Blend between two neighbouring palette colors according to colorProgress
        val colorIndex = (colorProgress * (colors.size - 1)).toInt()
        // Because colorProgress stays below 1, colorIndex is at most size − 2, so the modulo only
        // folds back for a one-color palette.
        val nextColorIndex = (colorIndex + 1) % colors.size
        // With four colors at colorProgress 0.5, the product is 0.5 × 3 = 1.5, giving index 1,
        // next index 2 and fraction 0.5.
        val colorFraction = (colorProgress * (colors.size - 1)) - colorIndex

        // When progress wraps to 0, the tween animates the line back toward zero instead of
        // cutting it off at once.
        drawLine(
            color = lerp(colors[colorIndex], colors[nextColorIndex], colorFraction),
            start = Offset(x = 0f, y = 0f),
            end = Offset(x = xSize * animatedProgress, y = 0f),
            strokeWidth = strokeWidthPx,
            cap = StrokeCap.Round,
        )
    }
}
