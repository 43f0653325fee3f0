/*
 * Opens LinksActivity for a chosen WebTypeViews screen, or reports a connection error through the
 * view held between onTakeView and detachView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.app.Activity
import android.content.Context
import android.content.Intent
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

class WebViewPresenter : BasePresenter(), ILinks.WebViewPresenter {

    private var webView: IBaseView? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        webView = view
    }

    override fun detachView() {
        webView = null
        super.detachView()
    }

    override fun openWebView(
        webViewType: WebTypeViews,
        context: Context?,
        newTask: Boolean?
    ) {
        // A null context makes the call do nothing. The enum travels as the linksViewType extra,
        // and without a connection the alert reaches the user only while a view is attached.
        context?.let { context ->
            if (netConnection.isThereInternetConnection()) {
                val intent = Intent(context, LinksActivity::class.java)
                intent.putExtra("linksViewType", webViewType)
                // Only a true newTask sets FLAG_ACTIVITY_NEW_TASK, which Android needs when
                // starting an activity from a non-Activity context; the assignment replaces any
                // other flags.
                newTask?.takeIf { it }?.let {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
                (context as? Activity)?.overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_up
                )
            } else webView?.showAlert(null, Messages.ERROR_CONNECTION)
        }
    }
}
