/*
 * Holds reusable composable lambdas for the top bar area in a nested object, tinting the icons
 * with the design system's header text color read at composition time. Each lambda is an internal
 * var, so code in the same module can read or replace it before composing.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

/**
 * Holds the reusable composable lambdas of the top bar area.
 */
object ComposableSingletons {
    object VagasTobBarAreaKt {
        /**
         * Invoking it draws nothing.
         */
        internal var lambda_1 =
            @Composable {
            }

        /**
         * The auto-mirrored arrow flips to point right in right-to-left layouts.
         */
        internal var lambda_2 =
            @Composable {
                // A null content description gives this icon no label for accessibility services.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = LocalVagasDesignSystem.colors.headerText)
            }

        internal var lambda_3 =
            @Composable {
                Icon(Icons.Default.Close, null, tint = LocalVagasDesignSystem.colors.headerText)
            }

        internal var lambda_4 =
            @Composable {
                // Texts and icon come from app resources, resolved when the lambda is composed.
                VagasTopBarButton(
                    icon = painterResource(R.drawable.toolbar_help_vector_icon_button),
                    label = stringResource(R.string.login_toolbar_help_button_text),
                    contentDescription = stringResource(R.string.login_help_button_content_description),
                ) {
                    // no-op
                }
            }
    }
}
