/*
 * Picks a dark or light palette from the system setting, stores it with the fixed sizes in a
 * shared top-level design system, then wraps the content in MaterialTheme using that palette's
 * color scheme.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasSizes
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.darkMode.VagasDarkColors
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.lightMode.VagasLightColors

/**
 * Plain mutable variable holding light colors until VagasApplicationTheme runs, which replaces it
 * on every composition.
 */
var LocalVagasDesignSystem: VagasDesignSystem = VagasDesignSystem(colors = VagasLightColors(), sizes = VagasSizes)

@Composable
fun VagasApplicationTheme(content: @Composable () -> Unit) {

    LocalVagasDesignSystem = VagasDesignSystem(
        colors = if (isSystemInDarkTheme()) VagasDarkColors() else VagasLightColors(),
        sizes = VagasSizes
    )

    MaterialTheme(
        colorScheme = LocalVagasDesignSystem.colors.applicationColorScheme,
        content = content
    )
}
