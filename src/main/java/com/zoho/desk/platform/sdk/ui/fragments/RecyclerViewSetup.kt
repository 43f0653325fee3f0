/*
 * Wires a new list view into its ListItemFragment by storing it, splitting the segment's
 * animations into fade-in and fade-out key lists for one scroll listener, and tinting it with the
 * list view model's search items.
 */
package com.zoho.desk.platform.sdk.ui.fragments

import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.proto.ZPlatformUIProto
import com.zoho.desk.platform.sdk.ui.classic.AnimationFilter
import com.zoho.desk.platform.sdk.ui.classic.ScrollAnimationListener
import com.zoho.desk.platform.sdk.ui.classic.TintColorApplier

/**
 * Configures the [RecyclerView]: sets scroll-animation listener that fades the
 * list container in/out, and applies the segment's tint.
 */
internal class RecyclerViewSetup(private val fragment: ListItemFragment) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        fragment.listView = view
        val ub = fragment.dataBridge().getScreenData()
        val segment = fragment.listItemSegment
            val container = fragment.listContainer
        // A key is kept when AnimationFilter yields any fadeIn match for that animation against
        // the screen data; one animation may land in both lists.
        val filterListenerFadeAnimationKeys = segment.segmentAnimationList.filter { anim ->
            AnimationFilter.filter(anim, ub, ZPlatformUIProto.ZPAnimation.ZPAnimationType.fadeIn).isNotEmpty()
        }.map { it.key }
        val filterListenerFadeOutAnimationKeys = segment.segmentAnimationList.filter { anim ->
            AnimationFilter.filter(anim, ub, ZPlatformUIProto.ZPAnimation.ZPAnimationType.fadeOut).isNotEmpty()
        }.map { it.key }
        view.addOnScrollListener(
            ScrollAnimationListener(filterListenerFadeOutAnimationKeys, filterListenerFadeAnimationKeys, container)
        )
        // A null tintColorId is passed through to TintColorApplier unchanged.
        TintColorApplier.applyTint(view, segment.style?.tintColorId, fragment.listViewModel().searchItems)
    }
}
