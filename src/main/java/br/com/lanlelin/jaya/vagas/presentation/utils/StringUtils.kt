/*
 * String helpers for removing accents, rendering HTML, checking tokens and pulling a searched job
 * title out of a search URL.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty

import java.net.URLDecoder
import java.text.Normalizer

fun String.removeAccents(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "")

fun String.transformTextIntoHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

fun String.isNotAValidToken(): Boolean =
    this.contains("XXXXX") || this.length == 0

fun getGoggleSearchJobString(url: String): String {
    if (url.isNotNullOrEmpty()) {
        val urlDecoded = URLDecoder.decode(url, "UTF-8")
        // The URL is decoded before slicing, so .../vagas-de-analista-de-dados?a[]=1 gives
        // vagas-de-analista-de-dados?a[]=1, then analista-de-dados? after the filter and prefix
        // are removed, and finally analista de dados.
        var searchedJob = urlDecoded.substring(urlDecoded.lastIndexOf("/") + 1)

        if (urlDecoded.contains("?")) {
            val filters = urlDecoded.substring(urlDecoded.indexOf("?") + 1)
            searchedJob = searchedJob.replace(filters, "")
        }
        return searchedJob
            .replace(Constants.GOOGLE_SEARCH, "")
            .replace("?", "")
            .replace("a[]=1", "")
            .replace("-"," ")
    }
    return ""
}
