/*
 * Draws a checkbox row that keeps its checked state inside the composable, followed by an info
 * control that is either a round info icon button or a text link. Tapping the box or its label
 * flips that state, hides the software keyboard and passes the new value to the caller. The info
 * control only forwards taps to onInfoClick. Colors and text styles come from
 * LocalVagasDesignSystem, and a preview shows both kinds of info control.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

@Composable
fun VagasCheckBox(
    text: String,
    contentDescription: String,
    onCheckedChange: (Boolean) -> Unit,
    onInfoClick: ()-> Unit,
    infoLink: String? = null,
    isInfoAIcon: Boolean? = true
) {
            // The state starts unchecked whenever the composable enters composition and is held
            // only by remember, so callers cannot set or reset it; onCheckedChange reports changes
            // but nothing feeds a value back in.
            var isChecked by remember { mutableStateOf(false) }
            // This holds the software keyboard controller, not a focus manager; it can be null,
            // which is why hide() is called with a safe call.
            val localFocusManager = LocalSoftwareKeyboardController.current

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .clickable {
                            // The flip happens before the callback so onCheckedChange gets the new
                            // value: an unchecked box becomes checked and true is passed.
                            isChecked = !isChecked
                            localFocusManager?.hide()
                            onCheckedChange(isChecked)
                        }
                        .semantics { this.contentDescription = contentDescription },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 24dp box whose border changes from the primary border color to the
                    // secondary one once it is checked.
                    Surface(
                        modifier = Modifier
                            .size(24.dp)
                            .border(
                                1.dp,
                                if (isChecked) LocalVagasDesignSystem.colors.textBorderLineColor.secondary else
                                    LocalVagasDesignSystem.colors.textBorderLineColor.primary,
                                shape = RoundedCornerShape(4.dp)
                            ),
                        color = Color.White
                    ) {
                        Box(
                            modifier = Modifier.background(LocalVagasDesignSystem.colors.background),
                            contentAlignment = Alignment.Center
                        ) {
                            // The check mark is drawn only while checked, and its null description
                            // leaves the row's semantics description as the spoken label.
                            if (isChecked) {
                                Icon(
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = null,
                                    tint =LocalVagasDesignSystem.colors.primarycolor
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    VagasText(
                        text = text,
                        textStyle = LocalVagasDesignSystem.typography.checkboxTextLabelStyle,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp)
                    )
                }

                // Because the flag is nullable, only an exact true shows the icon button; false or
                // null fall through to the VagasLink branch, which shows infoLink as link text.
                if (isInfoAIcon == true)
                IconButton(
                    onClick = onInfoClick
                ) {
                    Surface(
                        shape = CircleShape,
                        color = Color.Gray
                    ) {
                        Icon(
                            imageVector = Icons.Default.Info,
                            contentDescription = infoLink ?: contentDescription,
                            tint = LocalVagasDesignSystem.colors.background
                        )
                    }
                }
                else
                    VagasLink(
                        text =  infoLink ?: "",
                        onClick = onInfoClick,
                        style = LocalVagasDesignSystem.typography.vagasLinkBiggerFontStyle
                    )
            }

}

@Preview
@Composable
fun VagasCheckBoxPreview() {
    Column {
        Row(verticalAlignment = Alignment.Top) {
            // This instance leaves isInfoAIcon at its default of true, so it shows the info icon
            // button.
            VagasCheckBox(
                text = "Checkbox com \u00edcone de Info",
                contentDescription = "ok",
                { },
                onInfoClick = {},
            )
        }
        Row(verticalAlignment = Alignment.Top) {
            // Passing false together with infoLink makes this instance show the link text instead
            // of the icon.
            VagasCheckBox(
                text = "Checkbox com",
                contentDescription = "ok",
                { },
                onInfoClick = {},
                infoLink = "link de Info",
                isInfoAIcon = false
            )
        }
    }
}
