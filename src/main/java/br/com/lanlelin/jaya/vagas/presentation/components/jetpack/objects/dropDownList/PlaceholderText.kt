/*
 * Shows a placeholder by looking up the stored string resource id and drawing the text with
 * VagasText.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dropDownList

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText

internal class PlaceholderText(private val placeholder: Int) {

    @Composable
    operator fun invoke() {
        // stringResource is composable, so the lookup has to run here during composition and
        // cannot happen in the constructor.
        VagasText(text = stringResource(placeholder))
    }
}
