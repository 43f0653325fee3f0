/*
 * Sets up the Zoho Desk help portal and opens its knowledge-base pages. configAndInitZohoDesk has
 * to run before the other calls. It fetches the SDK instance, initializes it with an app key and
 * org id decrypted by VagasSecurity, and sets the portal language to Portuguese and the theme to
 * match the app's dark mode. showArticle and callHelpCategoryPage then open pages by permalink
 * through ZDPortalKB.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.help

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.common.utils.ZDPTheme
import com.zoho.desk.asap.common.utils.ZDPThemeType
import com.zoho.desk.asap.kb.ZDPortalKB

object HelpPage {

    /**
     * Permalink of the app's help category, opened by callHelpCategoryPage.
     */
    private const val VAGAS_APP_HELP_MAIN_PAGE = "categoria/app-vagas"

    fun configAndInitZohoDesk(context: Context): ZohoDeskPortalSDK {

        ZohoDeskPortalSDK.Logger.enableLogs()

        // getInstance can give null, so initDesk runs only when an instance exists.
        val zohoDeskPortalSDK = ZohoDeskPortalSDK.getInstance(context)
        if (zohoDeskPortalSDK != null) {
            val appKey = VagasSecurity.decrypt("lwr1/Pd4iIgNaJRvcZvRNH3s/F3uqIUIpS65yRVtDv1P8Mu1hE+o9Bj0mRSRZ7WYxHBq8coCoee30pburDNwgfIaE4WJ+541Sano9i3LTJI=")
            val orgId = VagasSecurity.decrypt("oG9o7gutBGjkEyBhp1kV/A==")
            // A hidden (empty) org id leaves the desk uninitialized; the start goes on.
            val orgIdNumber = orgId?.toLongOrNull()
            if (orgIdNumber != null) {
                zohoDeskPortalSDK.initDesk(
                    orgIdNumber,
                    appKey,
                    ZohoDeskPortalSDK.DataCenter.US
                )
            }
        }

        // Language and theme are set even when initDesk was skipped.
        ZDPortalConfiguration.setLanguage("pt")
        val darkTheme = VagasUtils.isDarkTheme
        // Dark mode is read once, at call time, so a later theme change takes effect only after
        // this method runs again.
        ZDPortalConfiguration.setThemeType(if (darkTheme) ZDPThemeType.DARK else ZDPThemeType.LIGHT)
        ZDPortalConfiguration.setThemeBuilder(
            ZDPTheme.Builder(darkTheme)
                .setColorPrimary(ContextCompat.getColor(context, R.color.toolbarColor))
                .setColorPrimaryDark(LocalVagasDesignSystem.colors.primarycolor.toArgb())
                .build()
        )

        // The non-null assertion throws NullPointerException when getInstance returned null, and
        // it does so after the portal configuration above has already been applied.
        return zohoDeskPortalSDK!!
    }

    fun showArticle(activity: FragmentActivity, articleUrl: String) {
        ZDPortalKB.showArticleWithPermalink(
            activity,
            articleUrl
        )
    }

    fun callHelpCategoryPage(activity: Activity, supportFragmentManager: FragmentManager) {
        // The check uses equality, so only API 21 gets the alert; API 22 and later open the
        // category page.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            AppVagasAlert(null, AlertMessages.LOLLIPOP_HELP_PAGE_FAIL, null, true).show(
                supportFragmentManager,
                "Dialog"
            )
        } else {
            ZDPortalKB.showCategoryWithPermalink(
                activity,
                VAGAS_APP_HELP_MAIN_PAGE
            )
        }
    }

    fun clearData() {
        VagasApplication.clearProviderData()
    }
}
