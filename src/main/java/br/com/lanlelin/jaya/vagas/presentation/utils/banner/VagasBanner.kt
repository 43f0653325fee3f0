/*
 * Loads an AdMob banner into an AdView while a separate loading view is shown. When the ad loads,
 * the loading view is swapped for the ad; when it fails, both views are hidden. The resume, pause
 * and destroy methods pass the host's lifecycle on to the AdView.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils.banner

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

open class VagasBanner(private val adView: AdView, private val loadView: View) {

    open fun bindBanner() {
        val tempAdRequest: AdRequest = AdRequest.Builder().build()
        // The loading view stays visible until the listener reports either a loaded ad or a
        // failure.
        loadView.visibility = View.VISIBLE
        adView.loadAd(tempAdRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                showBanner()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                hideBanner()
            }
        }
    }

    fun resume() {
        adView.resume()
    }

    fun pause() {
        adView.pause()
    }

    fun destroy() {
        adView.destroy()
    }

    open fun showBanner() {
        adView.visibility = View.VISIBLE
        loadView.visibility = View.GONE
    }

    open fun hideBanner() {
        adView.visibility = View.GONE
        // On failure the loading view is hidden too, so neither view remains on screen.
        loadView.visibility = View.GONE
    }

}
