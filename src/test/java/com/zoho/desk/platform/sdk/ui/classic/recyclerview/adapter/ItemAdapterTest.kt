/*
 * Robolectric tests for ItemAdapter, built straight from a one-row segment and attached to a
 * RecyclerView at a fixed width. One test checks that in a single-selection list, checking a
 * second row unchecks the first. The other scrolls a 30-row list until the adapter asks for the
 * next page. It checks the loader row that is then added and its removal once more items arrive.
 * Page requests are recorded in pages.
 */
package com.zoho.desk.platform.sdk.ui.classic.recyclerview.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPItem
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPSegment
import com.zoho.desk.platform.sdk.ui.PortalHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemAdapterTest {

    /**
     * Collects the argument of each load-more callback, so a test can check how many requests were
     * made and what each one carried.
     */
    private val pages = arrayListOf<Int>()

    private fun list(row: ZPItem, single: Boolean = false): Pair<RecyclerView, ItemAdapter> {
        // The binder puts each row's data string into every item view it is given, which is how
        // the row text gets its value.
        val adapter = ItemAdapter(ZPSegment(items = listOf(row), singleSelection = single),
            ItemAdapter.ItemBinder(ItemAdapter.Config()) { data, items -> items.onEach { it.setData(data.data as String) } },
            { _, _ -> }, { last, _ -> pages.add(last) }, 20, null)
        val list = RecyclerView(PortalHost.context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        FrameLayout(PortalHost.context).addView(list)
        return list to adapter
    }

    private fun RecyclerView.layOut(height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, height)
    }

    /**
     * Rows get ids r1 to rn and text "Vaga 1" to "Vaga n".
     */
    private fun rows(n: Int) = ArrayList((1..n).map { ZPlatformContentPatternData("r$it", "Vaga $it") })

    @Test
    fun checkingARowInASingleSelectionListClearsTheOther() {
        val (list, adapter) = list(ZPItem("row", "group", items = listOf(ZPItem("zpCheck", "check"))), single = true)
        adapter.replaceItems(rows(2))
        list.layOut(800)
        // The list must be laid out before getChildAt finds the two rows.
        val checks = (0..1).map { list.getChildAt(it).findViewWithTag<CheckBox>("zpCheck") }
        checks[0].performClick()
        checks[1].performClick()
        assertEquals(listOf(false, true), checks.map { it.isChecked })
        // The states map records a state for each row id: r1 goes back to 0 when r2 is checked.
        assertEquals(mapOf("r1" to 0, "r2" to 2), adapter.selectionManager.states)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scrollingNearTheEndAsksForTheNextPageAndShowsTheLoader() {
        val (list, adapter) = list(ZPItem("zpTitle"))
        adapter.replaceItems(rows(30))
        list.layOut(200)
        list.scrollBy(0, 10)
        assertEquals(emptyList<Int>(), pages)
        // Scrolling a further 400 px in the 200 px list reaches the end, and the request carries
        // 30, the number of items held.
        list.scrollBy(0, 400)
        assertEquals(listOf(30), pages)
        assertEquals(31, adapter.itemCount)
        // The extra row at position 30 is the loader, of view type 3.
        assertEquals(3, adapter.getItemViewType(30))

        adapter.addItems(rows(5))
        list.scrollBy(0, 400)
        assertEquals(listOf(30), pages)
        // 30 + 5 = 35 rows, not 36, so the loader row is gone once the new items arrive.
        assertEquals(35, adapter.itemCount)
    }
}
