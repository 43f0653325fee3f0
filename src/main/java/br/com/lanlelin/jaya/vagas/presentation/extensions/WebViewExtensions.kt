/*
 * Loads an HTML string into a WebView, as raw UTF-8 text up to Android N and as Base64 from
 * encodeHtml on newer versions.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.os.Build
import android.webkit.WebView

fun WebView.loadHtmlData(data: String) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
        loadData(data, "text/html; charset=UTF-8", "utf-8")
    else
        loadData(
            data.encodeHtml(),
            "text/html",
            "base64"
        )
}
