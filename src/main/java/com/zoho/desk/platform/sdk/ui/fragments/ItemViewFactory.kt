/*
 * Builds an Android view for a UI item through ItemViewBuilder with this fragment's context and
 * navigation handler.
 */
package com.zoho.desk.platform.sdk.ui.fragments

import com.zoho.desk.platform.proto.ZPlatformUIProto
import com.zoho.desk.platform.sdk.ui.classic.ItemViewBuilder
import com.zoho.desk.platform.sdk.ui.classic.NestedComponentListener

internal class ItemViewFactory(private val fragment: PlatformFragment) : (ZPlatformUIProto.ZPItem, NestedComponentListener?) -> android.view.View? {
    override fun invoke(item: ZPlatformUIProto.ZPItem, nestedListener: NestedComponentListener?): android.view.View? {
        // requireContext throws on a detached fragment, so null is returned first.
        if (!fragment.isAdded) return null

        return ItemViewBuilder.build(
            item = item,
            context = fragment.requireContext(),
            navHandler = fragment.viewModel?.navigationHandler,
            listener = nestedListener ?: fragment.zPlatformNestedComponentListener
        )
    }
}
