/*
 * Renders one tappable list row whose single-line label can scroll sideways, and overlays a small
 * arrow button when the label is wider than the row. Two layout callbacks record the row's inner
 * width and the label's width into remembered state. Each write recomposes the row, and the two
 * widths decide whether an arrow is drawn. The scroll position then decides which arrow is drawn.
 * A click on an arrow launches an animated scroll that flips that choice.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.datasource.model.BaseListItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

import kotlinx.coroutines.launch

/**
 * A composable function that renders a single item in a list. When the item is clicked,
 * it triggers a callback with the selected item. Additionally, the item name is displayed
 * with horizontal scrolling capability if the text exceeds the available width.
 *
 * @param item The [BaseListItem] represented by this list entry. It provides the text to be displayed
 *             and identifies the item in callback actions.
 * @param onItemSelected A lambda function that is called when this item is selected. The selected
 *                       [BaseListItem] is passed as a parameter to the callback.
 */
@Composable
internal fun VagasListItem(
    item: BaseListItem,
    onItemSelected: (BaseListItem) -> Unit,
) {
    // animateScrollTo is a suspend call, so the arrow click handlers need a scope tied to this
    // composition to launch it.
    val coroutineScope = rememberCoroutineScope()
    // Shared by the scrolling label box and both arrow buttons; its value drives which arrow is
    // visible.
    val scrollState = rememberScrollState()
    // Label width in pixels. It starts at 0 and is replaced once layout reports a size.
    var textWidth by remember { mutableStateOf(0) }
    // Because both widths start at 0, the overflow test fails on the first frame, and no arrow can
    // appear before both are measured.
    var boxWidth by remember { mutableStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemSelected(item) }
            .padding(LocalVagasDesignSystem.sizes.textFieldPadding)

            .onGloballyPositioned {
                // This callback sits after the padding modifier, so the width excludes
                // textFieldPadding.
                boxWidth = it.size.width
            },
        contentAlignment = Alignment.Center,
    ) {
        // The Row has this one weighted child, which takes all the width the outer Box allows.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // horizontalScroll lets the label measure at its full width instead of being clipped
            // to the row, which is what makes textWidth able to exceed boxWidth.
            Box(
                modifier = Modifier
                    .horizontalScroll(scrollState)
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // maxLines = 1 keeps a long name on one line, so it grows in width rather than
                // wrapping.
                VagasText(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(end = 48.dp)
                        .onGloballyPositioned { coordinates ->
                            textWidth = coordinates.size.width
                        },
                    item.name,
                    textStyle = LocalVagasDesignSystem.typography.textFieldStyle,
                    maxLines = 1,
                )
            }
        }
        // When the text overflows, show a button that scrolls to the other end of it
        if (textWidth > boxWidth) {
            // Any scroll offset above 0 shows the left arrow, and only offset 0 shows the right
            // one. For example, with a 600 px label in a 400 px row, the right arrow scrolls to
            // maxValue; the offset is then above 0, so the left arrow replaces it.
            if (scrollState.value > 0) {
                // The -12 dp offset (half the 24 dp button) pushes the button halfway past the
                // row's start edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = 24.dp.div(2).times(-1))
                        .drawBehind {
                            // The gradient fades from transparent to white across the first 12% of
                            // this box's width, for example 12 px of a 100 px box. The default
                            // clamp tiling paints the rest solid white.
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(Color.Transparent, Color.White),
                                    startX = 0f,
                                    endX = (size.width * 0.12).toFloat(),
                                ),
                            )
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Scrolling back to 0 makes the offset test fail, which swaps this button for
                    // the right arrow.
                    IconButton(
                        onClick = { coroutineScope.launch { scrollState.animateScrollTo(0) } },
                        modifier = Modifier
                            .size(24.dp)
                            .background(LocalVagasDesignSystem.colors.background),
                    ) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Scroll left",
                            tint = LocalVagasDesignSystem.colors.primarycolor,
                        )
                    }
                }
            } else {
                // This branch is the mirror of the left arrow. It sits at the end edge, shifted
                // +12 dp outward.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .offset(x = 24.dp.div(2))
                        .drawBehind {
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(Color.Transparent, Color.White),
                                    startX = 0f,
                                    endX = (size.width * 0.12).toFloat(),
                                ),
                            )
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                // maxValue is the furthest offset the scroll state allows.
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        },
                        modifier = Modifier
                            .size(24.dp)
                            .background(LocalVagasDesignSystem.colors.background),
                        content = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Default.ArrowForward,
                                contentDescription = "Scroll right",
                                tint = LocalVagasDesignSystem.colors.primarycolor,
                            )
                        },
                    )
                }
            }
        }
    }
}
