/*
 * A Robolectric test that a help category opened by permalink lists its articles in a RecyclerView
 * with the segment's padding, and that tapping a row opens the article. The category call is made
 * from a plain FragmentActivity. The intent it starts is then launched through PortalHost, so the
 * screen shows up in PlatformActivity.
 */
package com.zoho.desk.platform.sdk.ui.classic.recyclerview

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.asap.kb.ZDPortalKB
import com.zoho.desk.platform.sdk.ui.PortalHost
import com.zoho.desk.platform.sdk.ui.PortalHost.rows
import com.zoho.desk.platform.sdk.ui.PortalHost.text
import com.zoho.desk.platform.sdk.ui.PortalHost.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecyclerViewRendererTest {

    @Before
    fun setUp() = PortalHost.connect()

    @Test
    fun helpCategoryListsItsArticlesWithTheSegmentInsets() {
        val app = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ZDPortalKB.showCategoryWithPermalink(app, "categoria/app-vagas")
        // The activity started by the knowledge-base call is replayed into PortalHost.launch, so
        // the test holds that activity.
        val activity = PortalHost.launch(shadowOf(app).nextStartedActivity)
        val category = activity.top()
        val rows = category.rows()
        val list = rows[0].parent as RecyclerView
        // The list id is the hash code of the screen id with the component key appended.
        assertEquals(("kbCategoryScreen" + "Z_PLATFORM_RECYCLER_VIEW").hashCode(), list.id)
        // The inset is 8 dp in pixels, for example 16 at density 2, and the same value must appear
        // on all four sides.
        val inset = (8 * activity.resources.displayMetrics.density).toInt()
        assertEquals(listOf(inset, inset, inset, inset), listOf(list.paddingLeft, list.paddingTop, list.paddingRight, list.paddingBottom))
        // clipToPadding is off, so rows scroll through the padded area.
        assertFalse(list.clipToPadding)
        assertEquals(listOf("Não recebi o e-mail de confirmação", "Aparelho com root ou jailbreak", "Sobreposição de aplicativo detectada", "Depuração USB ativada"),
            rows.map { it.text("zparticledescription") })

        // The third row is tapped, and the idle lets the article screen become the top before its
        // title is read.
        rows[2].performClick()
        PortalHost.idle()
        assertEquals("Sobreposição de aplicativo detectada", activity.top().text("zparticletitle"))
    }
}
