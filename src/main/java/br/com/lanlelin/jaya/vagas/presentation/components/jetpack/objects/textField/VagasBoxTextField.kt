package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * A {@link VagasBoxTextField} implementation that appears as a [Box] that visually changes when it is in focus.
 *
 * @param content the content inside the {@link VagasBoxTextField}.
 */
@Composable
fun VagasBoxTextField(
    content: @Composable (interactionSource: MutableInteractionSource) -> Unit
) {
    // reference to the MutableInteractionSource that will emit `Focused` Interactions
    val focusedMutableInteractionSource = remember { MutableInteractionSource() }

    // listen for `Focused` interactions
    val isFocusedState = focusedMutableInteractionSource.collectIsFocusedAsState()

    // The outer Box only fills the width and centers the bordered inner Box; the border and
    // background belong to the inner Box.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // inner Box draws the border, which changes color while focused
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = if (isFocusedState.value) {
                        // The secondary border color applies only while isFocusedState reports
                        // focus, and it falls back to primary once focus leaves.
                        LocalVagasDesignSystem.colors.textBorderLineColor.secondary
                    } else {
                        LocalVagasDesignSystem.colors.textBorderLineColor.primary
                    },
                    shape = RoundedCornerShape(4.dp),
                )
                .background(LocalVagasDesignSystem.colors.background)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            // The content gets the same source that isFocusedState collects from, so the field
            // inside must use it as its interaction source for focus to recolor the border.
            content(focusedMutableInteractionSource)
        }
    }
}
