/*
 * Holds a shared composable lambda for the dialog code that draws the filled close icon, described
 * as "Fechar" for accessibility services.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val lambda1: @Composable (() -> Unit) = {

        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Fechar"
        )
    }
