/*
 * Builds a full-screen modal in Compose. A Material 3 Scaffold sits inside the app theme, and the
 * caller fills the top bar actions, the optional footer and the body. The Scaffold's content
 * padding keeps the body clear of both bars. The colours and sizes come from
 * LocalVagasDesignSystem, so they follow whatever that theme provides.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.modals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasSpacer
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarArea
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarAreaCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.VagasApplicationTheme

/**
 * Full-screen modal of an activity in the app theme: a top bar with the title, a close button
 * that reports to callback and the given header buttons, then the body. With enableFooter a strip
 * in the primary colour closes the screen at the bottom.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VagasActivityModal(
    body: @Composable () -> Unit,
    headerTitle: String,
    headerButtons: @Composable () -> Unit = {},
    enableFooter: Boolean = false,
    callback: VagasTopBarAreaCallback?
) {
    // The theme wraps the Scaffold, so the LocalVagasDesignSystem reads in the top bar, footer and
    // container colour resolve to the theme's values.
    VagasApplicationTheme {
        Scaffold(
            topBar = {
                VagasTopBarArea(
                    title = headerTitle,
                    headerColor = LocalVagasDesignSystem.colors.primarycolor,
                    hasCloseButton = true,
                    actionButtons = headerButtons,
                    scrollBehavior = null,
                    callback = callback
                )
            },
            bottomBar = {
                if (enableFooter) {
                    // When enableFooter is false the bottom bar slot emits nothing, so the
                    // Scaffold reserves no height for it and the body reaches the bottom edge.
                    VagasSpacer(
                        color = LocalVagasDesignSystem.colors.primarycolor,
                        height = LocalVagasDesignSystem.sizes.textFieldVerticalPadding,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            containerColor = LocalVagasDesignSystem.colors.background
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The Box applies the Scaffold padding before drawing the body, so the content
                // starts below the top bar and stops above the footer strip instead of running
                // under them.
                body()
            }
        }
    }
}
