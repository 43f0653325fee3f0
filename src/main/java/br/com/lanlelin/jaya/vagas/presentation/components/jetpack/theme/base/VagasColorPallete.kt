/*
 * Declares the colors and Material color schemes that a theme palette must supply. VagasDarkColors
 * and VagasLightColors are passed wherever this type is expected, and the theme chooses one of
 * them.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * A subclass must supply every member, since all of them are abstract.
 */
abstract class VagasColorPallete {
    abstract val background: Color
    abstract val obfuscatedBackground: Color
    abstract val primarycolor: Color
    abstract val headerText: Color
    abstract val titleText: Color
    abstract val blue: Color
    abstract val darkgrey: Color
    abstract val grey: Color
    abstract val lightBlue: Color
    abstract val lightgrey: Color
    /**
     * VagasApplicationTheme passes this scheme to MaterialTheme, so Material components follow the
     * active palette.
     */
    abstract val applicationColorScheme: ColorScheme
    abstract val applicationHeaders: ColorScheme
    abstract val whitebuttoncolor: Color
    abstract val whitebuttontextcolor: Color
    abstract val bluebuttoncolor: Color
    abstract val bluebuttondisabledcolor: Color
    abstract val bluebuttontextcolor: Color
    abstract val errorcolor: Color
    abstract val alertcolor: Color
    abstract val cursorBrush: Color
    abstract val focusedfield: Color
    abstract val borderfield: Color
    abstract val editTextFontColor: ColorScheme
    abstract val textBorderLineColor: ColorScheme
    abstract val imageContainer: Color
    abstract val textTintColor: Color
}
