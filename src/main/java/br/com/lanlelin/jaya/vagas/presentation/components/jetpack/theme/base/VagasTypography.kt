/*
 * Builds the app's Compose text styles and one text field layout modifier from the color palette
 * passed in, combined with shared size, spacing and font constants from VagasFontSizes, VagasSizes
 * and VagasFonts. Every style is a property computed once when the class is created, so its colors
 * stay tied to that palette, and switching palettes needs a new instance. The styles differ mainly
 * in color, size, family, alignment and line height.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class VagasTypography(val colors: VagasColorPallete) {
    val vagasHeaderTextStyle = TextStyle(
        color = colors.headerText,
        fontSize = VagasFontSizes.regularFontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = VagasFonts.boldOpenSansFont,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    val vagasTitleTextStyle = TextStyle(
        color = colors.darkgrey,
        fontSize = VagasFontSizes.regularFontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = VagasFonts.boldOpenSansFont,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    val vagasBigTitleTextStyle = TextStyle(
        color = colors.titleText,
        fontSize = VagasFontSizes.bigFontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = VagasFonts.semiBoldOpenSansFont,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )

    /**
     * Left keeps this text on the left even in right-to-left layouts, unlike the Start alignment
     * used by the field styles below.
     */
    val vagasDialogTitleTextStyle = TextStyle(
        color = colors.titleText,
        fontSize = VagasFontSizes.regularFontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = VagasFonts.boldOpenSansFont,
        textAlign = TextAlign.Left,
        lineHeight = VagasSizes.regularLineHeight
    )

    val vagasDialogContentTextStyle = TextStyle(
        color = colors.titleText,
        fontSize = VagasFontSizes.smallFontSize,
        fontFamily = VagasFonts.regularOpenSansFont,
        textAlign = TextAlign.Left,
        lineHeight = VagasSizes.smallLineHeight
    )

    /**
     * No fontWeight is set, so the look of the weight comes only from the semi-bold font family.
     */
    val vagasTitleSemiBoldTextStyle = TextStyle(
        color = colors.editTextFontColor.primary,
        fontSize = VagasFontSizes.regularFontSize,
        fontFamily = VagasFonts.semiBoldOpenSansFont,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    val vagasSubTitleTextStyle = TextStyle(
        color = colors.editTextFontColor.primary,
        fontSize = VagasFontSizes.regularFontSize,
        fontFamily = VagasFonts.regularOpenSansFont,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    /**
     * Size is a fixed 14.sp rather than a VagasFontSizes constant, so changing the shared sizes
     * leaves both link styles unchanged.
     */
    val vagasLinkTextStyle = TextStyle(
        color = colors.blue,
        fontSize = 14.sp,
        fontFamily = VagasFonts.boldOpenSansFont,
        textAlign = TextAlign.Left,
        lineHeight = VagasSizes.regularLineHeight
    )
    val vagasLinkBiggerFontStyle = TextStyle(
        color = colors.blue,
        fontSize = 16.sp,
        fontFamily = VagasFonts.boldOpenSansFont,
        textAlign = TextAlign.Left,
        lineHeight = VagasSizes.regularLineHeight
    )
    /**
     * The background color fills only the area behind the text, not the whole top bar.
     */
    val vagasTopBarLabelStyle = TextStyle(
        color = colors.headerText,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = VagasFonts.boldOpenSansFont,
        background = colors.primarycolor,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    val vagasTextFieldStyleBlack = TextStyle(
        color = colors.editTextFontColor.primary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = VagasFonts.regularOpenSansFont,
        background = colors.background,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    /**
     * Color is left unspecified, so the Text that uses this style takes its color from its own
     * argument or the surrounding content color.
     */
    val vagasButtonLabel = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = VagasFonts.semiBoldOpenSansFont,
        textAlign = TextAlign.Center,
        lineHeight = VagasSizes.regularLineHeight
    )
    /**
     * Uses the text field line height from VagasFontSizes rather than
     * VagasSizes.regularLineHeight, so field text spacing can be tuned separately.
     */
    val textFieldStyle = TextStyle(
        color = colors.editTextFontColor.primary,
        fontSize = VagasFontSizes.textFieldFontSize,
        fontFamily =  VagasFonts.regularOpenSansFont,
        textAlign = TextAlign.Start,
        lineHeight = VagasFontSizes.textFieldLineHeight
    )
    /**
     * Like the button label, this sets no color, so the caller or the surrounding content supplies
     * it.
     */
    val checkboxTextLabelStyle = TextStyle(
        fontSize = VagasFontSizes.textCheckboxLabelFontSize,
        fontFamily =  VagasFonts.regularOpenSansFont,
        textAlign = TextAlign.Start,
        lineHeight = VagasFontSizes.textFieldLineHeight
    )
    val comboBoxFieldStyle = TextStyle(
        color = colors.editTextFontColor.primary,
        fontSize = VagasFontSizes.textFieldFontSize,
        fontFamily =  VagasFonts.regularOpenSansFont,
        textAlign = TextAlign.Start,
        lineHeight = VagasFontSizes.textFieldLineHeight
    )
    /**
     * Sets only a transparent color, so text drawn with it still takes up its space but cannot be
     * seen.
     */
    val transparentTextStyle = TextStyle(color = Color.Transparent)

    /**
     * Padding comes after fillMaxWidth, so the content width is the full width minus twice
     * textFieldPadding. For example, 360 dp with 16 dp padding leaves 328 dp. The height is then
     * fixed at textFieldHeight. Callers can chain more modifiers onto this value.
     */
    val textFieldModifier = Modifier.fillMaxWidth()
        .padding(start = VagasSizes.textFieldPadding, end = VagasSizes.textFieldPadding)
        .height(height = VagasSizes.textFieldHeight)
}
