package br.com.lanlelin.jaya.vagas.presentation.utils.banner

import android.view.View
import com.google.android.gms.ads.AdView

/**
 * A banner with a separator line above it that shows and hides together with the ad.
 */
class ViewBanner(adView: AdView, loadView: View, private val separator: View) :
    VagasBanner(adView, loadView) {

    override fun showBanner() {
        super.showBanner()
        separator.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        super.hideBanner()
        separator.visibility = View.GONE
    }
}
