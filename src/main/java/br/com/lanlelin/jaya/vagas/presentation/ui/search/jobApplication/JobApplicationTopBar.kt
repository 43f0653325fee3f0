/*
 * Passes the result's headerColor and the caller's callback, which may be null, to
 * VagasTopBarArea. No title and no scroll behavior are set.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarArea
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarAreaCallback

/**
 * The result screen's bar, in the colour of the result, with a close button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobApplicationTopBar(viewModel: JobApplicationResultsViewModel, callback: VagasTopBarAreaCallback?) {
    // The colour follows viewModel.messageType, so it changes with the result being shown.
    VagasTopBarArea(
        title = null,
        headerColor = viewModel.messageType.headerColor,
        hasCloseButton = true,
        scrollBehavior = null,
        callback = callback
    )
}
