/*
 * Resolves a screen id against the navigator's screen data and builds its fragment, returning null
 * when no screen has that id.
 */
package com.zoho.desk.platform.sdk.ui.fragments

import android.os.Bundle
import com.zoho.desk.platform.sdk.navigation.PlatformNavigator

internal class ChildFragmentBuilder(private val navigator: PlatformNavigator) : (String, Bundle?) -> ZPlatformBaseFragment? {
    override fun invoke(screenId: String, args: Bundle?): ZPlatformBaseFragment? {

        if (this.navigator.dataBridge.getScreenData()?.screensMap?.get(screenId) == null) return null

        val screen = this.navigator.dataBridge.getScreenData()?.screensMap?.get(screenId)
            ?: return null

        // Built with popQueue set, no result returned and not as a portal launch.
        return navigator.buildFragment(
            screen = screen, args = args, popQueue = true,
            returnResult = false, isPortalLaunch = false
        )
    }
}
