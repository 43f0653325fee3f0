/*
 * Lays out a list of button descriptions top to bottom at full width. Each one is drawn by
 * VagasButton in its own Box, with an optional transparent spacer for every button but the last.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasSpacer
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * An empty buttonItems gives an empty Column, and last() is never called because the loop body
 * never runs. Every VagasButton gets the same hasRoundedShape.
 */
@Composable
fun VagasBottomButtonsArea(
    buttonItems: List<VagasButtonItems>,
    hasSpacer: Boolean = false,
    hasRoundedShape: Boolean = false,
) {
  Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
    for (button in buttonItems) {
      Box(contentAlignment = Alignment.TopStart) {
        VagasButton(button, hasRoundedShape)
        // Spacing only between buttons, not after the last one
        if (hasSpacer && button != buttonItems.last()) {
          // The spacer shares the button's Box, aligned top-centre, instead of following it in the
          // Column.
          VagasSpacer(
              color = Color.Transparent,
              height = 80.dp,
              modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
          )
        }
      }
    }
  }
}

@Preview
@Composable
fun VagasBottomButtonsAreaPreview() {
  val whiteButton =
      VagasButtonItems(
          VagasButtonType.CONFIRM,
          "Enviar",
          LocalVagasDesignSystem.colors.whitebuttoncolor,
          LocalVagasDesignSystem.colors.bluebuttontextcolor,
          LocalVagasDesignSystem.colors.borderfield,
          onClick = {})

  // No border colour is given, so the transparent default applies.
  val blueButton =
      VagasButtonItems(
          VagasButtonType.CANCEL,
          "Cancelar",
          LocalVagasDesignSystem.colors.bluebuttoncolor,
          LocalVagasDesignSystem.colors.bluebuttontextcolor,
          onClick = {})

  val buttons = arrayListOf(whiteButton, blueButton)

  VagasBottomButtonsArea(buttons, true, false)
}
