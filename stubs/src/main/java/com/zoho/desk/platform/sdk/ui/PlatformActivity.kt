// Stand-in for the portal screen renderer's host screen (not served by any registry): shows the
// screen the intent names (see start) in its container; the screens it opens stack there.
package com.zoho.desk.platform.sdk.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.platform.sdk.navigation.PlatformNavigator
import com.zoho.desk.platform.sdk.view.R

class PlatformActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZohoDeskPortalSDK.getInstance(this)
        setContentView(FrameLayout(this).apply { id = R.id.z_platform_container_wrapper })
        val navigator = PlatformNavigator.getInstance(this)
        navigator.dataBridge.setNavigationState(PlatformNavigator.NavigationState { supportFragmentManager })
        if (savedInstanceState == null) {
            val screen = intent.getStringExtra(SCREEN)?.let { navigator.dataBridge.getScreenData()?.screensMap?.get(it) } ?: return finish()
            val fragment = navigator.buildFragment(screen, intent.getBundleExtra(ARGS), popQueue = false, returnResult = false, isPortalLaunch = true)
            supportFragmentManager.beginTransaction().add(R.id.z_platform_container_wrapper, fragment, screen.rUid)
                .setPrimaryNavigationFragment(fragment).commit()
        }
    }

    companion object {
        private const val SCREEN = "zpScreen"
        private const val ARGS = "zpArgs"

        fun intent(context: Context, screenId: String, args: Bundle) =
            Intent(context, PlatformActivity::class.java).putExtra(SCREEN, screenId).putExtra(ARGS, args)
    }
}
