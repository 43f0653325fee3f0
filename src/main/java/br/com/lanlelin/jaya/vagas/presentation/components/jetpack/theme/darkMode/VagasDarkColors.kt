/*
 * Defines a dark-theme color palette that fills in the colors declared by VagasColorPallete, with
 * every value taken from a constructor default unless the caller passes its own. Several defaults
 * reuse earlier parameters, and the four Material3 dark color schemes are built from those
 * resolved values, so overriding one base color also changes every entry derived from it.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.darkMode

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasColorPallete

class VagasDarkColors(
    override val primarycolor: Color = Color(0xFF048663),
    override val errorcolor: Color = Color(0xFFE8664F),
    override val alertcolor: Color = Color(0xFFF7B500),
    override val background: Color = Color(0xFF1C1C1C),
    override val darkgrey: Color = Color(0xFF373737),
    override val grey: Color = Color(0xFF707070),
    override val lightgrey: Color = Color(0xFFC8C8C8),
    override val obfuscatedBackground: Color = darkgrey.copy(alpha = 0.8f),
    override val blue: Color = Color(0xFF4B97B9),
    override val lightBlue: Color = Color(0xFF25BFE7),
    override val titleText: Color = Color(0xFFffffff),
    override val borderfield: Color = lightgrey,
    override val focusedfield: Color = lightBlue,
    override val headerText: Color = Color(0xFFffffff),
    override val cursorBrush: Color = lightBlue,
    override val bluebuttoncolor: Color = blue,
    override val whitebuttoncolor: Color = grey,
    override val whitebuttontextcolor: Color = lightgrey,
    override val bluebuttontextcolor: Color = Color(0xFFffffff),
    override val bluebuttondisabledcolor: Color = Color(0xFFB0DAF7),
    override val imageContainer: Color = background,
    override val textTintColor: Color = lightgrey,

    override val applicationColorScheme: ColorScheme = darkColorScheme(
        primary = primarycolor,
        secondary = lightgrey,
        background = background,
    ),
    override val applicationHeaders: ColorScheme = darkColorScheme(
        primary = primarycolor,
        secondary = alertcolor,
        onError = errorcolor
    ),
    override val editTextFontColor: ColorScheme = darkColorScheme(
        primary = lightgrey,
        secondary = grey,
        onError = errorcolor
    ),
    override val textBorderLineColor: ColorScheme = darkColorScheme(
        primary = borderfield,
        secondary = focusedfield,
        onError = errorcolor
    )
) : VagasColorPallete()
