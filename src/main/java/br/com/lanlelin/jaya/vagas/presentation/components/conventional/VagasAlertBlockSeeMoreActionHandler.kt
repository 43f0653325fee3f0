/*
 * Opens the help article at the URL of the given WebTypeViews through HelpPage when an alert
 * block's see-more action fires. It blocks the calling thread while doing so, and a flag field is
 * meant to stop a new article from starting while it is raised.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import androidx.fragment.app.FragmentActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

class VagasAlertBlockSeeMoreActionHandler {
    /**
     * Resolved lazily from Koin on first access.
     */
    val webViewPresenter by inject<WebViewPresenter>(WebViewPresenter::class.java)
    private var seeMoreButtonWasTouched = false

    fun handleSeeMoreAlertBlockAction(
        activity: FragmentActivity?,
        webTypeViews: WebTypeViews,
    ) {
        // The Job from launch is the last value of coroutineScope and so of runBlocking;
        // coroutineScope waits for that child, so the article call has already run when this
        // returns.
        val job = runBlocking {
            coroutineScope {
                launch {
                    if (!seeMoreButtonWasTouched) {
                        // A null activity skips the article without any error.
                        activity?.also {
                            HelpPage.showArticle(it, webTypeViews.url())
                        }
                    }
                }
            }
        }

        // The flag stays raised until the article job has finished.
        runBlocking {
            seeMoreButtonWasTouched = true
            job.join()
            seeMoreButtonWasTouched = false
        }
    }
}
