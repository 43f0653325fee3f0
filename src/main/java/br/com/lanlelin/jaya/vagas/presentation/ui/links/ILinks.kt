/*
 * Defines the contracts between the links screen and its presenters. The View handles progress,
 * closing, launching the file chooser and creating popup WebViews. The Presenter turns chooser
 * results into file URIs, supplies the chrome client and request headers, and refreshes the user.
 * WebViewPresenter opens a WebTypeViews page, with newTask defaulting to false.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

interface ILinks {
    interface View : IBaseView {
        fun showProgressBar()
        fun hideProgressBar()
        fun finishView()
        fun openGallery(chooser: Intent)
        fun createPopupWebView(): WebView?
    }

    interface Presenter : IBasePresenter {
        fun updatePhoto(resultCode: Int, data: Intent?)
        fun getWebChromeClient(): WebChromeClient
        fun getExtraHeaders(): Map<String, String?>?
        fun updateUser()
    }

    interface WebViewPresenter : IBasePresenter {
        fun openWebView(
            webViewType: WebTypeViews,
            context: Context?,
            newTask: Boolean? = false
        )
    }
}
