/*
 * Draws a clickable top-bar button: a row holding an icon image followed by a text label, with the
 * background taken from the design system's primary color and the label in its header text color.
 * The caller supplies the painter, label, accessibility description and click callback, while the
 * text style defaults to the top-bar label style.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * The textStyle default is read from LocalVagasDesignSystem when the function is called, so
 * callers pass a style only to override it.
 */
@Composable
fun VagasTopBarButton(
    icon: Painter,
    label: String,
    contentDescription: String,
    textStyle: TextStyle = LocalVagasDesignSystem.typography.vagasTopBarLabelStyle,
    onClick: () -> Unit
) {
    // Modifier order matters here: background comes before padding, so it fills the padded edges.
    // Clickable comes after padding, so the touch area is only the inner content, inset 2dp on
    // three sides and 6dp at the end.
    Row(
        Modifier
            .background(color = LocalVagasDesignSystem.colors.primarycolor)
            .padding(start = 2.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = contentDescription,
        )
        // Keeps a fixed 8dp gap between icon and label.
        Spacer(modifier = Modifier.width(8.dp))
        VagasText(
            text = label, textStyle = textStyle,
            color = LocalVagasDesignSystem.colors.headerText
        )
    }
}

/**
 * Renders the button in preview with the help icon and label resources and a click that does
 * nothing.
 */
@Preview
@Composable
fun VagasTopBarButtonPreview() {
    VagasTopBarButton(
        icon = painterResource(id = R.drawable.toolbar_help_vector_icon_button),
        label = stringResource(id = R.string.login_toolbar_help_button_text),
        contentDescription = "",
        onClick = {  }
    )
}
