/*
 * Compares the running app version against a minimum version read from JSON.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.content.pm.PackageManager
import br.com.lanlelin.jaya.vagas.presentation.utils.Version
import com.squareup.moshi.Json

class MinVersion(@Json(name = "versao_minima") val minVersion: String) {

    @Throws(PackageManager.NameNotFoundException::class)
    fun isNotValid(appVersion: String?): Boolean {
        return appVersion?.let {
            val currentVersion = Version(it)
            val minVersion = Version(minVersion)
            currentVersion < minVersion
        } ?: true
    }

}
