/*
 * Text composables for the design system. Each one fills unset styling from LocalVagasDesignSystem
 * or MaterialTheme typography and then renders a Material3 Text. VagasTextWithClickablePart builds
 * an AnnotatedString that colors one substring and tags it, then passes that string to
 * VagasAnnotatedText. The hint, label, title and link variants each fix a font, a color or padding
 * for a single role.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.extensions.boxVisibleModifier
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasFonts

/**
 * The modifier defaults to a plain Modifier, so fillMaxWidth applies only when a caller passes
 * null explicitly. For color, an explicit color wins. Otherwise any non-null textStyle supplies
 * its own color, even an unspecified one, because Color is never null. The design-system primary
 * color is used only when both are absent. A null maxLines falls back to one line.
 */
@Composable
fun VagasText(
    modifier: Modifier? = Modifier,
    text: String,
    textStyle: TextStyle? = null,
    color: Color? = null,
    maxLines: Int? = 1
) {
    val localVagasDesignSystem = LocalVagasDesignSystem
    Text(
        text = text,
        modifier = modifier ?: Modifier.fillMaxWidth(),
        color = color
            ?: textStyle?.color
                    ?: localVagasDesignSystem.colors.editTextFontColor.primary,
        maxLines = maxLines ?: 1,
        style = textStyle ?: localVagasDesignSystem.typography.vagasTextFieldStyleBlack
    )
}

/**
 * Uses the same fallback rules as VagasText, but takes an AnnotatedString so span styles and
 * annotations reach the Text.
 */
@Composable
fun VagasAnnotatedText(
    modifier: Modifier? = Modifier,
    text: AnnotatedString,
    textStyle: TextStyle? = null,
    color: Color? = null,
    maxLines: Int? = 1
) {
    val localVagasDesignSystem = LocalVagasDesignSystem
    Text(
        text = text,
        modifier = modifier ?: Modifier.fillMaxWidth(),
        color = color
            ?: textStyle?.color
                    ?: localVagasDesignSystem.colors.editTextFontColor.primary,
        maxLines = maxLines ?: 1,
        style = textStyle ?: localVagasDesignSystem.typography.vagasTextFieldStyleBlack
    )
}

/**
 * Only the first occurrence of clickableText is styled. For example, text "Leia os termos" with
 * clickableText "termos" gives startIndex 8 and endIndex 14.
 */
@Composable
fun VagasTextWithClickablePart(
    text: String,
    clickableText: String,
    onClick: () -> Unit
) {
    val startIndex = text.indexOf(clickableText)
    val endIndex = startIndex + clickableText.length

    val annotatedString = buildAnnotatedString {
        // The builder content before the span equals the text prefix, so builder offsets match the
        // startIndex and endIndex computed from text.
        append(text.substring(0, startIndex))

        val index = pushStyle(
            SpanStyle(
                color = LocalVagasDesignSystem.colors.blue,
                textDecoration = TextDecoration.None
            )
        )
        // The finally block always pops the pushed style, so the blue span covers only
        // clickableText and not the remaining suffix.
        try {
            append(clickableText)
            addStringAnnotation(
                tag = "clicableText",
                annotation = "clickableAnnotation",
                start = startIndex,
                end = endIndex
            )
        } finally {
            pop(index)
        }

        append(text.substring(endIndex))
    }

    // Keyed on the string and onClick, so the handler is rebuilt only when either of them changes.
    val annotatedClick = remember(annotatedString, onClick) {
        {
            // The tag searched here must match the tag added above exactly, including its
            // spelling. The search covers the whole string, not the tapped offset.
            val hasClickableAnnotation = annotatedString
                .getStringAnnotations(
                    tag = "clicableText",
                    start = 0,
                    end = annotatedString.length
                )
                .firstOrNull() != null

            if (hasClickableAnnotation) {
                onClick()
            }
        }
    }

    // Modifier.clickable covers the whole Text, so a tap anywhere fires onClick whenever the
    // annotation exists. maxLines is lifted so that long sentences wrap.
    VagasAnnotatedText(
        modifier = Modifier.clickable(onClick = annotatedClick),
        text = annotatedString,
        maxLines = Int.MAX_VALUE
    )
}

@Composable
fun VagasLabel(text: String) {
    Text(
        text = text,
        color = LocalVagasDesignSystem.colors.editTextFontColor.primary,
        fontFamily = VagasFonts.boldOpenSansFont,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Visibility is delegated to boxVisibleModifier, and the text uses the small regular font.
 */
@Composable
fun VagasHint(text: String, isVisible: Boolean = true) {
    Text(
        text = text,
        modifier = Modifier.boxVisibleModifier(isVisible),
        color = LocalVagasDesignSystem.colors.editTextFontColor.primary,
        fontFamily = VagasFonts.regularOpenSansFont,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
fun VagasErrorHint(text: String, isVisible: Boolean = true) {
    // The Row aligns to the top, but the icon overrides this and centers itself vertically against
    // the message.
    Row(
        modifier = Modifier
            .boxVisibleModifier(isVisible),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Layout from left to right: a 2dp inset, a 12dp square icon, an 8dp gap, then the message
        // in the error color.
        Spacer(modifier = Modifier.width(2.dp))
        VagasImage(
            image = R.drawable.ic_error_circle,
            modifier = Modifier
                .width(12.dp)
                .height(12.dp)
                .align(Alignment.CenterVertically)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = LocalVagasDesignSystem.colors.applicationHeaders.onError,
            fontFamily = VagasFonts.regularOpenSansFont,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun VagasHeaderTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = LocalVagasDesignSystem.typography.vagasHeaderTextStyle
    )
}

/**
 * Both paddings are force-unwrapped, so callers must pass non-null values. The defaults are 20dp
 * horizontal and 0dp vertical.
 */
@Composable
fun VagasTitleText(
    text: String,
    horizontalPadding: Dp? = 20.dp,
    verticalPadding: Dp? = 0.dp,
    textStyle: TextStyle? = null
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = horizontalPadding!!,
                vertical = verticalPadding!!
            ),
        style = textStyle ?: LocalVagasDesignSystem.typography.vagasTitleTextStyle
    )
}

@Composable
fun VagasTextLink(
    text: String,
    onClick: () -> Unit,
    style: TextStyle
) {
    // Because clickable comes before padding, the 8dp padding sits inside the touch area and
    // enlarges the tappable region.
    Text(
        text = text,
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 8.dp),
        style = style
    )
}
