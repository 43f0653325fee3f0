// Stand-in for the portal screen renderer's navigator (not served by any registry): the screens
// and navigations of res/raw/zd_platform_screens.json; opens a screen in a fragment container or,
// for an "alert" screen, as a dialog; passes results to the screens that asked for them.
package com.zoho.desk.platform.sdk.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPAction
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPNativeAction
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPNavigation
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPScreen
import com.zoho.desk.platform.sdk.ui.fragments.FragmentResultCallback
import com.zoho.desk.platform.sdk.ui.fragments.ListItemFragment
import com.zoho.desk.platform.sdk.ui.fragments.PassDataCallback
import com.zoho.desk.platform.sdk.ui.fragments.PlatformFragment
import com.zoho.desk.platform.sdk.ui.fragments.ZPlatformBaseFragment
import com.zoho.desk.platform.sdk.util.PlatformLogger
import com.zoho.desk.platform.sdk.view.R

class PlatformNavigator private constructor(screenData: ScreenData) {

    class ScreenData(private val screens: List<ZPScreen> = emptyList(), private val navigations: List<ZPNavigation> = emptyList()) {
        val screensMap get() = screens.associateBy { it.rUid }
        fun getNavigations(ids: List<String>) = ids.mapNotNull { id -> navigations.firstOrNull { it.id == id } }
    }

    class NavigationState(val fragmentManagerProvider: (() -> FragmentManager)?)

    class DataBridge(private val screenData: ScreenData) {
        private var navigationState: NavigationState? = null
        fun getScreenData(): ScreenData? = screenData
        fun getNavigationState() = navigationState
        fun setNavigationState(state: NavigationState?) {
            navigationState = state
        }
    }

    val dataBridge = DataBridge(screenData)
    private val subscribers = LinkedHashMap<String, MutableSet<PlatformFragment>>()

    fun buildFragment(screen: ZPScreen, args: Bundle?, popQueue: Boolean, returnResult: Boolean, isPortalLaunch: Boolean): ZPlatformBaseFragment =
        (if (screen.kind == "list" || screen.kind == "bottomSheet") ListItemFragment() else PlatformFragment()).apply {
            arguments = Bundle(args ?: Bundle()).apply { putString(PlatformFragment.SCREEN_ID, screen.rUid) }
        }

    /** Opens the navigation's screen with the data's bundle; the fragment is named (tag and back stack) by its screen. */
    fun navigate(navigation: ZPNavigation, passData: PassDataCallback, data: ZPlatformNavigationData, containerId: Int?, fragmentManager: FragmentManager?) {
        val screen = dataBridge.getScreenData()?.screensMap?.get(navigation.screenId)
            ?: return PlatformLogger.log("No screen ${navigation.screenId}")
        val args = Bundle().apply { passData()?.let(::putAll); data.bundle?.let(::putAll) }
        if (screen.kind == "alert") return showAlert(passData.fragment.requireContext(), args, data.requestKey ?: screen.rUid)
        if (fragmentManager == null || containerId == null) return PlatformLogger.log("No container for ${screen.rUid}")
        val fragment = buildFragment(screen, args, popQueue = false, returnResult = data.requestKey != null, isPortalLaunch = false)
        fragmentManager.beginTransaction().apply {
            if (data.isAdd) add(containerId, fragment, screen.rUid) else replace(containerId, fragment, screen.rUid)
            addToBackStack(screen.rUid)
        }.commit()
        (passData.fragment.takeIf { it.hasChildScreens } ?: passData.fragment.hostFragment())?.let { it.stackCount++ }
    }

    /** Starts the app that does the native action (an Intent with its action and the data's bundle). */
    fun performNativeAction(context: Context, action: ZPAction, launcher: ActivityResultLauncher<Intent>?,
                            resultCallback: FragmentResultCallback, key: String?, data: ZPlatformNavigationData) {
        val nativeAction = action.nativeActionsList.firstOrNull(NativeActionPredicate(key)) ?: return
        val intent = Intent(nativeAction.intentAction).putExtras(data.bundle ?: Bundle())
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    private fun showAlert(context: Context, args: Bundle, requestKey: String) {
        fun answer(result: String) = deliverResult(requestKey, Bundle().apply { putString("alertRes", result) }, null)
        AlertDialog.Builder(context).setMessage(args.getString("alertMsg"))
            .setPositiveButton(android.R.string.ok) { _, _ -> answer("zdp_alert_ok") }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer("zdp_alert_cancel") }
            .show()
    }

    fun subscribe(requestKey: String, fragment: PlatformFragment) {
        subscribers.getOrPut(requestKey) { LinkedHashSet() }.add(fragment)
    }

    fun unsubscribe(fragment: PlatformFragment) = subscribers.values.forEach { it.remove(fragment) }

    /** Hands the result to every screen subscribed to its key, except the one that sent it. */
    fun deliverResult(requestKey: String, data: Bundle, from: PlatformFragment?) =
        subscribers[requestKey].orEmpty().filter { it != from }.forEach { it.viewModel.actionBridge?.onResultData(requestKey, data) }

    companion object {
        private var instance: PlatformNavigator? = null

        fun getInstance(context: Context) = instance ?: context.resources.openRawResource(R.raw.zd_platform_screens).reader().use {
            PlatformNavigator(Gson().fromJson(it, ScreenData::class.java))
        }.also { instance = it }
    }
}

/** Matches the native action with this key; a null key matches any. */
class NativeActionPredicate(private val key: String?) : (ZPNativeAction) -> Boolean {
    override fun invoke(action: ZPNativeAction) = key == null || action.key == key
}
