/*
 * Applies a navigation update to a PlatformFragment in a fixed order: an optional pop back to a
 * tagged fragment, an optional finish of this fragment, request-key handling, then the action
 * step. The pop searches the parent manager first, then the child managers of sibling hosts, and
 * marks affected fragments finishing before popping. The action step lets the fragment's
 * actionListener consume it; otherwise a navigation or native action from the pass-on or pending
 * action runs through the platform navigator. pendingAction is cleared by every call.
 */
package com.zoho.desk.platform.sdk.ui.fragments

import androidx.fragment.app.FragmentManager
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.sdk.navigation.NativeActionPredicate
import com.zoho.desk.platform.sdk.ui.util.containsMatching
import com.zoho.desk.platform.sdk.ui.util.getNavFragments
import com.zoho.desk.platform.sdk.ui.util.getTopFragment
import com.zoho.desk.platform.sdk.util.PlatformLogger
import com.zoho.desk.platform.sdk.view.R

internal class NavigationDataHandler(private val fragment: PlatformFragment) : (ZPlatformNavigationData) -> Unit {
    override fun invoke(newData: ZPlatformNavigationData) {
        newData.popUpTo?.let { destinationKey ->

            val navigator = fragment.platformNavigator
            val fm = fragment.parentFragmentManager

            val backCallBack = BackPressCallback(fragment)

            // Looks for the key among PlatformFragment tags in the parent manager first; failing
            // that, it searches the child stacks of siblings that host child screens.
            fun traceBackTo(destinationKey: String) {
                val siblingNavFragments =
                    fm.fragments.filterIsInstance<PlatformFragment>()

                val tags = siblingNavFragments.mapNotNull { it.tag }

                if (destinationKey in tags) {
                    var popCount = 0

                    // Mark finishing BEFORE popping
                    for (frag in siblingNavFragments.asReversed()) {
                        frag.finishing = true
                        // The destination itself is counted, so with siblings A, B, C and key B, C
                        // and B are marked and popCount is 2.
                        popCount++
                        if (frag.tag == destinationKey) break
                    }

                    fm.popBackStack(destinationKey, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                    // popBackStack is only enqueued, so backStackEntryCount still holds the
                    // pre-pop size; equality means the pop removes every entry, and the back-press
                    // callback then runs too.
                    if (fm.backStackEntryCount == popCount) {
                        backCallBack()
                    }

                } else {
                    // ---------------- CHILD FRAGMENT TRACE ----------------

                    val hostFragments = siblingNavFragments.filter { it.hasChildScreens }
                    // With no sibling hosting child screens, a key found nowhere is ignored.
                    if (hostFragments.isEmpty()) return

                    for (hostFrag in hostFragments) {
                        val childFm = hostFrag.childFragmentManager
                        val childNavList = childFm.getNavFragments()

                        if (childNavList.isEmpty()) continue
                        // Finding the key in any host only starts the search; the inner loop walks
                        // hosts from the top of the sibling list down.
                        if (childNavList.any { it.tag == destinationKey }) {

                            loop@ for (host in hostFragments.asReversed()) {
                                val localChildFm = host.childFragmentManager
                                val localNavList =
                                    localChildFm.fragments.filterIsInstance<PlatformFragment>()

                                val localTags = localNavList.map { it.tag }

                                if (destinationKey in localTags) {

                                    host.finishing = true
                                    var index = localNavList.lastIndex
                                    var zero = false

                                    // Walks children from the top down to the destination, marking
                                    // each finishing and lowering stackCount once per child
                                    // including the destination; children X, Y, Z with key Y lower
                                    // it by 2 and set zero.
                                    while (index > -1) {
                                        val frag = localNavList[index]
                                        frag.finishing = true
                                        host.stackCount--

                                        if (frag.tag == destinationKey) {
                                            // True when the target is the second fragment in the host's child stack
                                            zero = index == 1
                                            break
                                        }
                                        index--
                                    }

                                    val hostIndex = siblingNavFragments.indexOf(host)
                                    // Marks the host and every sibling above it finishing; unless
                                    // zero, stackIndex drops once per such sibling but not below
                                    // 0, so a host at index 1 of 3 siblings loses up to 2.
                                    for (i in hostIndex..siblingNavFragments.lastIndex) {
                                        siblingNavFragments[i].finishing = true
                                        if (!zero && host.stackIndex > 0) {
                                            host.stackIndex--
                                        }
                                    }

                                    if (zero) {
                                        val stackFrag = host.tag
                                        val siblingFromStack =
                                            fm.getNavFragments().filter { !it.isTopLevel() }

                                        // Finds the host among non-top-level fragments in the
                                        // parent manager by matching screen rUid against the
                                        // host's tag.
                                        val destinationFrag = siblingFromStack.indexOfLast {
                                            it.zpScreen.rUid == stackFrag
                                        }

                                        // If the host is the first non top-level fragment in the stack,
                                        // finish the hosting activity.
                                        if (destinationFrag == 0) {
                                            host.activity?.finish()
                                            break@loop
                                        }
                                    }

                                    //Pop host internal fragments
                                    host.childFragmentManager.popBackStack(
                                        destinationKey,
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                                    )

                                    //Pop host fragment from parent
                                    fm.popBackStack(
                                        host.tag,
                                        if (zero) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
                                    )

                                    // When zero is false, flag 0 keeps the host on the parent
                                    // stack and pops only entries above it; when zero is true, the
                                    // host is popped too.
                                    break@loop
                                }
                                // This host lacks the key, so one child entry is popped
                                // synchronously before the next host down is checked.
                                host.childFragmentManager.popBackStackImmediate()
                            }
                            // The outer scan stops after the first host holding the key.
                            break
                        }
                    }
                }
            }

            traceBackTo(destinationKey)
        }

        if (newData.isFinish) {
            fragment.finishing = true
            if (fragment.isTopLevel()) {
                fragment.close()
            } else if (fragment.isAddedAsChild) {
                val fm = fragment.parentFragmentManager
                val topFrag = fm.getTopFragment()
                // Only the top fragment can be popped; a fragment below it is removed by a
                // transaction so those above stay.
                if (topFrag == fragment) {
                    fm.popBackStack()
                } else {
                    fm.beginTransaction().remove(fragment).commit()
                }
            } else {
                // If the provider or its manager is null, nothing is popped.
                fragment.platformNavigator.dataBridge.getNavigationState()
                    ?.fragmentManagerProvider?.invoke()?.popBackStack()
            }
        }

        val resultKey = newData.requestKey
        if (resultKey != null) {
            fragment.handleRequestKey(resultKey)
        }

        // Check flowListener first
        val flowListener = fragment.actionListener
        if (flowListener != null) {
            // A true return consumes the action: the pending action is dropped and this fragment's
            // own navigation is skipped. A missing key is sent as an empty string.
            val passOn = flowListener.onZPlatformAction(
                fragment.zpScreen.rUid, newData.navigationKey ?: "", ActionPassData(fragment)
            )
            if (passOn) {
                fragment.pendingAction = null
                return
            }
        }

        // Execute the screen's pass-on action or the pending action
        val actionData = if (newData.isPassOn) fragment.zpScreen.passOnAction else fragment.pendingAction
        actionData?.also {
            val zpContainerWrapper = fragment.hostFragment()
            // The manager and container id follow the same cases: the fragment's own child manager
            // when it hosts child screens, the parent manager when it is top-level, otherwise the
            // wrapper host's child manager; with none of these, both are null.
            val fragmentManager = when {
                fragment.hasChildScreens -> fragment.childFragmentManager
                fragment.isTopLevel() -> fragment.parentFragmentManager
                zpContainerWrapper != null -> zpContainerWrapper.childFragmentManager
                else -> null
            }
            fragment.platformNavigator.run {
                val passDataCallback = PassDataCallback(fragment)
                val intentLauncher = fragment.navigationLauncher
                val resultCallback = FragmentResultCallback(fragment)
                val levelContext = fragment.requireContext()
                val containerId =
                    if (fragment.hasChildScreens || fragment.isTopLevel() || zpContainerWrapper != null) {
                        R.id.z_platform_container_wrapper
                    } else null

                val navigationList = dataBridge.getScreenData()?.getNavigations(it.navigationIDsList)
                val navigationKey = newData.navigationKey
                // A given key must match a navigation or else a native action; without a key the
                // first navigation wins before any native action.
                if (navigationKey != null) {
                    val navigation = navigationList?.firstOrNull { nav -> nav.navigationKey == navigationKey }
                    if (navigation != null) {
                        navigate(navigation, passDataCallback, newData, containerId, fragmentManager)
                    } else if (it.nativeActionsList.containsMatching(NativeActionPredicate(navigationKey))) {
                        performNativeAction(levelContext, it, intentLauncher, resultCallback, navigationKey, newData)
                    } else {
                        PlatformLogger.log(
                            "There is no navigation with key $navigationKey found in navigationList for the action ${it.actionKey}"
                        )
                    }
                } else {
                    val navigation = navigationList?.firstOrNull()
                    if (navigation != null) {
                        navigate(navigation, passDataCallback, newData, containerId, fragmentManager)
                    } else if (it.nativeActionsList.isNotEmpty()) {
                        performNativeAction(levelContext, it, intentLauncher, resultCallback, null, newData)
                    } else {
                        PlatformLogger.log("There is no navigation found in the action ${it.actionKey}")
                    }
                }
            }
        }
        // Reached on every path that did not return early, so the pending action is consumed even
        // when nothing ran.
        fragment.pendingAction = null
    }
}
