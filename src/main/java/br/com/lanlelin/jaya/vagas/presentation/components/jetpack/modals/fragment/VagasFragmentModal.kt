/*
 * Hosts a fragment inside Compose by creating a FragmentContainerView with the given id and
 * letting the caller run the transaction that fills it. A progress bar shows until a lifecycle
 * callback registered on the fragment manager clears the loading flag.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.modals.fragment

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.spinnings.VagasProgressBar

@Composable
fun VagasFragmentModal(
    context: Context,
    viewId: Int,
    fragmentManager: FragmentManager,
    executeFragmentTransaction: (fragmentManager: FragmentManager) -> Unit
) {
    // Remembered across recompositions, so setting it false hides the progress bar from then on.
    var contentIsLoading by remember { mutableStateOf(true) }

    if (contentIsLoading) {
        VagasProgressBar(Modifier.fillMaxWidth(), contentIsLoading)
    }

    AndroidView(factory = {
        FragmentContainerView(context).apply {
            id = viewId
            // Registered before the transaction runs so the callback is in place when the fragment
            // is added; false skips child fragment managers.
            fragmentManager.registerFragmentLifecycleCallbacks(
                VagasFragmentLoadingHelper(object : VagasFragmentLoadingListener {
                    override fun onFragmentLoaded() {
                        contentIsLoading = false
                    }

                }), false
            )
            executeFragmentTransaction(fragmentManager)
        }

    })
}
