/*
 * Builds a Material 3 top app bar with a centered title, a leading close or back button and a
 * trailing slot for caller-supplied actions. VagasTopBarArea picks between the two button
 * composables using hasCloseButton. Both buttons forward a tap to the same onTopBarButtonClick of
 * the optional callback, so the host cannot tell from the call which icon was pressed. The
 * container color comes from the caller, while icons take their onPrimary tint from
 * LocalVagasDesignSystem. A preview renders the close-button variant with no callback and no
 * scroll behavior.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.sharp.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasHeaderTitle
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * The scrollBehavior goes straight to TopAppBar, so a null value leaves the bar without any scroll
 * behavior. The actions slot defaults to an empty lambda, so no trailing buttons appear unless the
 * caller passes some.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VagasTopBarArea(
    title: String? = "",
    headerColor: Color,
    hasCloseButton: Boolean,
    actionButtons: @Composable () -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior?,
    callback: VagasTopBarAreaCallback?
) {
    // The header color passed in becomes the bar's container color, and no other color slot is set
    // here.
    TopAppBar(
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = headerColor
        ),
        title = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp),
            ) {
                // A null title is shown as an empty string, so the header still renders with no
                // text. The box fills the width, so the title is centered across the whole bar.
                VagasHeaderTitle(
                    text = title ?: "",
                    modifier = Modifier.align(alignment = Alignment.Center)
                )
            }

        },
        navigationIcon = {
            val buttonModifier = Modifier
                .padding(all = 4.dp)
            if (hasCloseButton) {
                // When hasCloseButton is true the close icon is shown, otherwise the back arrow.
                // Both use the same 4.dp padding and the same callback.
                TopBarAreaCloseButton(modifier = buttonModifier, callback = callback)
            } else {
                TopBarAreaBackButton(modifier = buttonModifier, callback = callback)

            }
        },
        actions = {
            actionButtons()
        },
        scrollBehavior = scrollBehavior,
    )
}

@Composable
fun TopBarAreaBackButton(
    modifier: Modifier,
    callback: VagasTopBarAreaCallback?
) {
    // With a null callback the tap does nothing, because the safe call skips onTopBarButtonClick.
    IconButton(onClick = {
        callback?.onTopBarButtonClick()
    },
        modifier = modifier,
        content = {

            if (isSystemInDarkTheme()) {
                Icon(
                    imageVector = Icons.Sharp.ArrowBack,
                    contentDescription = null,
                    tint = LocalVagasDesignSystem.colors.applicationColorScheme.onPrimary
                )
            } else {
                Icon(
                    imageVector = Icons.Sharp.ArrowBack,
                    contentDescription = null,
                    tint = LocalVagasDesignSystem.colors.applicationColorScheme.onPrimary
                )
            }
        }
    )
}

@Composable
fun TopBarAreaCloseButton(
    modifier: Modifier,
    callback: VagasTopBarAreaCallback?
) {
    // Clicks are routed the same way as on the back button, so a null callback makes the tap a
    // no-op.
    IconButton(
        onClick = {
            callback?.onTopBarButtonClick()
        },
        modifier = modifier,
        content = {
            if (isSystemInDarkTheme()) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = null,
                    tint = LocalVagasDesignSystem.colors.applicationColorScheme.onPrimary
                )
            } else {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = null,
                    tint = LocalVagasDesignSystem.colors.applicationColorScheme.onPrimary
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
fun VagasTopBarAreaPreview() {
    // With a null callback and null scrollBehavior, the preview bar stays fixed and its close
    // button does nothing.
    VagasTopBarArea(
        title = "Vagas",
        headerColor = LocalVagasDesignSystem.colors.applicationColorScheme.primary,
        hasCloseButton = true,
        actionButtons = {},
        scrollBehavior = null,
        callback = null
    )
}
