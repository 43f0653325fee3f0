/*
 * A Robolectric test for choosing a location as an answer. Focusing the question's location field
 * starts ZDMapActivity, and the test then runs that screen with proxy map delegates, because the
 * JVM has no Play services. A typed "lat, lng" search fills the coordinate label. Share stores the
 * coordinates as the question's answer and closes the screen.
 */
package com.zoho.desk.conversation.map

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.showChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZDMapActivityTest {

    /** Plays the map engine (Google Play services, which the JVM lacks): it accepts every call. */
    private inline fun <reified T> engine(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        when (method.returnType) {
            // The proxy answers each delegate call by its return type: false for boolean, 0 for
            // int, 0f for float, and null for other object types.
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            Float::class.javaPrimitiveType -> 0f
            // Calls that return an object wrapper get the first argument wrapped, or the method
            // name when there are no arguments, so such calls never return null.
            com.google.android.gms.dynamic.IObjectWrapper::class.java -> ObjectWrapper.wrap(args?.firstOrNull() ?: method.name)
            else -> null
        }
    } as T

    @Test
    fun picksALocationForTheQuestion() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Play services' own manifest declares its version; an Android build merges it in, this one does not
        val app = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        // The package info is changed in place and then installed again, so that the package
        // manager returns this metadata from then on.
        app.applicationInfo!!.metaData = Bundle().apply {
            putInt("com.google.android.gms.version", context.resources.getInteger(R.integer.google_play_services_version))
        }
        shadowOf(context.packageManager).installPackage(app)
        val db = freshChatDb(context)
        val host = showChat(db, listOf(chat(100, "out", "LAYOUT").apply { isClickable = true }),
            listOf(layout("m100", "where", "INPUT", """{"type":"LOCATION"}""")))
        idleUntil("the location field") { host.list.all<EditText> { it.id == R.id.input_box }.isNotEmpty() }
        // Giving the field focus is enough to start the map screen; no click is needed.
        host.list.all<EditText> { it.id == R.id.input_box }.single().requestFocus()
        val request = shadowOf(host).nextStartedActivity
        assertEquals("m100", request.getStringExtra("messageId"))

        // The map screen is built from the same intent the focus started, so it carries the
        // messageId read above.
        val screen = Robolectric.buildActivity(ZDMapActivity::class.java, request).setup().get()
        CameraUpdateFactory.zza(engine<ICameraUpdateFactoryDelegate>())
        // onMapReady is called by hand with a map wrapping the proxy, because no real map is
        // loaded here.
        screen.onMapReady(GoogleMap(engine<IGoogleMapDelegate>()))
        val search = screen.findViewById<android.view.View>(R.id.search).all<EditText>().single()
        search.setText("-23.55052, -46.63331")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The label shows latitude and longitude joined by " , ", while the stored answer below
        // joins them with a bare comma.
        assertEquals("-23.55052 , -46.63331", screen.findViewById<TextView>(R.id.latLang).text.toString())

        val share = screen.findViewById<Button>(R.id.share_button)
        assertTrue(share.isEnabled)
        // Share is already enabled at this point, but the answer is written to the question the
        // view model loads, so the test waits for latestMessage before tapping.
        idleUntil("the question loaded") { ViewModelProvider(screen)[MessageViewModel::class.java].latestMessage.value != null }
        share.performClick()
        // A share closes the map screen.
        assertTrue(screen.isFinishing)
        idleUntil("the location stored") { off { db.chatDao().getMessageList("s1", "bot") }.single().chat.value == "-23.55052,-46.63331" }
    }
}
