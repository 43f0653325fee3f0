/*
 * Test helpers that open portal screens in PlatformActivity and read the screen the user sees.
 * Tests call connect before launching. They then launch or open a screen and read it through top,
 * text and rows. Launching and click drain the main looper, so fragment changes have finished
 * before anything is read. Lookups go by view tag, and the list is found by searching the view
 * tree.
 */
package com.zoho.desk.platform.sdk.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.platform.sdk.ui.fragments.PlatformFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens portal screens in the renderer stand-in and reads the one on top. */
object PortalHost {
    val context: Application get() = ApplicationProvider.getApplicationContext()

    /** A fresh portal session in Portuguese. */
    fun connect() {
        ZohoDeskPortalSDK.getInstance(context)!!.initDesk(1L, "app", ZohoDeskPortalSDK.DataCenter.US)
        ZDPortalConfiguration.setLanguage("pt")
    }

    /**
     * setup() runs the activity to resumed, and the idle afterwards lets any posted fragment
     * transactions finish before a caller reads top.
     */
    fun launch(intent: Intent): PlatformActivity =
        Robolectric.buildActivity(PlatformActivity::class.java, intent).setup().get().also { idle() }

    fun open(screenId: String, args: Bundle) = launch(PlatformActivity.intent(context, screenId, args))

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen on top: the last one added, followed into its container. */
    fun PlatformActivity.top(): PlatformFragment = top(supportFragmentManager)!!

    /**
     * Fragments that are being removed are skipped so a screen on its way out is never returned;
     * the search then goes down through child managers, and a fragment with no PlatformFragment
     * inside is itself the top.
     */
    private fun top(fm: FragmentManager): PlatformFragment? = fm.fragments.filterIsInstance<PlatformFragment>().lastOrNull { !it.isRemoving }
        ?.let { top(it.childFragmentManager) ?: it }

    /**
     * findViewWithTag returns null for an unknown key, so a wrong key fails here.
     */
    fun PlatformFragment.text(key: String) = requireView().findViewWithTag<TextView>(key).text.toString()

    /** The rows of the screen's list, laid out on a 480x800 screen. */
    fun PlatformFragment.rows(): List<View> {
        // RecyclerView creates child views only when laid out, so the list is measured and placed
        // at a fixed 480x800 first; only rows that fit in that height are returned.
        val list = (requireView() as ViewGroup).findList()!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until (list as ViewGroup).childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth first: the first direct child that is a RecyclerView wins; otherwise each child group
     * is searched in order.
     */
    private fun ViewGroup.findList(): RecyclerView? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { it as? RecyclerView ?: (it as? ViewGroup)?.findList() }

    fun View.text(key: String) = findViewWithTag<TextView>(key).text.toString()

    fun PlatformFragment.click(key: String) {
        requireView().findViewWithTag<View>(key).performClick()
        // The idle lets any navigation started by the click finish before the caller reads the
        // next screen.
        idle()
    }
}
