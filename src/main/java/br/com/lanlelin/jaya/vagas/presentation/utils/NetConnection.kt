package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.Context
import android.net.ConnectivityManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Answers whether the device has a connected network, using the application context Koin holds.
 */
class NetConnection : KoinComponent {

    private val context: Context by inject()

    fun isThereInternetConnection(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
