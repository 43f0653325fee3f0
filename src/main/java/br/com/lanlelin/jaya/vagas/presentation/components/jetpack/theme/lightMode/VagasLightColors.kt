/*
 * Supplies the light-mode values of the app's shared color palette as constructor defaults on one
 * data class. Plain colors come first, later defaults reuse earlier ones, and the four Material 3
 * color schemes are built last from those values, so each scheme follows whatever colors a caller
 * passes in.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.lightMode

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasColorPallete

/**
 * A Kotlin default can read only parameters declared before it, so this order must stay. For
 * example, VagasLightColors(lightBlue = Color.Red) also makes focusedfield and cursorBrush red,
 * and through focusedfield the secondary of textBorderLineColor. Slots not passed to
 * lightColorScheme keep Material 3's light defaults.
 */
data class VagasLightColors(
    override val primarycolor : Color = Color(0xFF02A97F),
    override val errorcolor : Color = Color(0xFFDA3333),
    override val alertcolor : Color = Color(0xFFF7B500),
    override val background : Color = Color(0xFFFFFFFF),
    override val obfuscatedBackground : Color = Color.Black.copy(alpha = 0.7f),
    override val darkgrey : Color = Color(0xFF373737),
    override val grey : Color = Color(0xFF707070),
    override val lightgrey : Color = Color(0xFFC8C8C8),
    override val blue : Color = Color(0xFF0081DE),
    override val lightBlue : Color = Color(0xFF25BFE7),
    override val titleText : Color = darkgrey,
    override val borderfield : Color = lightgrey,
    override val focusedfield : Color = lightBlue,
    override val headerText : Color = Color.White,
    override val cursorBrush : Color = lightBlue,
    override val bluebuttoncolor : Color = blue,
    override val whitebuttoncolor : Color = Color(0xFFFFFFFF),
    override val whitebuttontextcolor : Color = grey,
    override val bluebuttontextcolor : Color = Color(0xFFFFFFFF),
    override val bluebuttondisabledcolor : Color = Color(0xFFB0DAF7),
    override val imageContainer : Color = background,
    override val textTintColor : Color = grey,
    override val applicationColorScheme : ColorScheme = lightColorScheme(
        primary = primarycolor,
        secondary = darkgrey,
        background = background
    ),
    override val applicationHeaders : ColorScheme = lightColorScheme(
        primary = primarycolor,
        secondary = alertcolor,
        onError = errorcolor
    ),
    override val editTextFontColor : ColorScheme = lightColorScheme(
        primary = darkgrey,
        secondary = grey,
        onError = errorcolor
    ),
    override val textBorderLineColor : ColorScheme = lightColorScheme(
        primary = borderfield,
        secondary = focusedfield,
        onError = errorcolor
    )
) : VagasColorPallete()
