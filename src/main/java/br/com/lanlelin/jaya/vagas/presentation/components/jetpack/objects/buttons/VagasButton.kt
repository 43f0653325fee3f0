/*
 * Renders a full-width, 56 dp tall Material 3 button whose text, colors, enabled state and click
 * action come from a VagasButtonItems value, with a square or 4 dp rounded shape chosen by
 * roundedShape. The click wrapper is remembered per buttonItem.onClick, so it is rebuilt only when
 * that action changes. The label is drawn by VagasText in the design system's button text style.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

@Composable
fun VagasButton(
    buttonItem: VagasButtonItems,
    roundedShape: Boolean = false,
) {
    // A stroke is drawn only when textBorder is set: Color.Unspecified gives a 0 dp border, and
    // any other color gives a 1 dp border in that color.
    val border = if (buttonItem.textBorder != Color.Unspecified) 1.dp else 0.dp
    val shape = if (roundedShape) {
        RoundedCornerShape(4.dp)
    } else {
        RectangleShape
    }
    // May be null; the safe call in the wrapper then skips hiding and only runs the action.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Hides the soft keyboard before running the item's click action
    val onClick = remember(buttonItem.onClick) {
        { keyboardController?.hide(); buttonItem.onClick() }
    }
    
    // When isEnabled is false, the container uses the design system's disabled color instead of
    // buttonItem.color; zero content padding leaves the whole width to the label.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = buttonItem.isEnabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonItem.color,
            disabledContainerColor = LocalVagasDesignSystem.colors.bluebuttondisabledcolor
        ),
        border = BorderStroke(
            width = border,
            color = buttonItem.textBorder
        ),
        contentPadding = PaddingValues(0.dp)
    ){
        VagasText(
            text = buttonItem.text,
            textStyle = LocalVagasDesignSystem.typography.vagasButtonLabel,
            color = buttonItem.textColor
        )
    }
}
