/*
 * Reusable composable lambdas that draw right and left arrow icons tinted from the design system's
 * primary edit-text font colour. Each reads LocalVagasDesignSystem when invoked, so it must run
 * inside that theme's composition.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and its accessibility text comes from a
 * string resource.
 */
internal val arrowRightIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
        contentDescription = stringResource(R.string.list_item_button_content_description),
        tint = LocalVagasDesignSystem.colors.editTextFontColor.primary,
    )
}

/**
 * Unlike the right arrow, the content description is a fixed literal, so it is not localised
 * through resources.
 */
internal val arrowLeftIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Default.KeyboardArrowLeft,
        contentDescription = "Mais conteúdo",
        tint = LocalVagasDesignSystem.colors.editTextFontColor.primary,
    )
}
