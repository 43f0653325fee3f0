/*
 * Saves a UserData through Persistence into a private file named after the class. It checks that
 * the raw file contains neither the display name nor the token text, then reads the object back
 * and compares fields.
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersistenceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val persistence = Persistence(context)

    @Test
    fun savedValueIsEncryptedOnDiskAndReadBack() {
        val user = UserData(7, "jose", "José", null, "Bearer abc", true, null, "jose@example.com")
        assertTrue(persistence.save(UserData::class.java.name, user))

        val onDisk = context.openFileInput(UserData::class.java.name).bufferedReader().readText()
        // Only the absence of the plain text is checked; how the file is encoded is left to
        // Persistence.
        assertFalse(onDisk.contains("José") || onDisk.contains("abc"))

        val read = persistence.retrieve(UserData::class.java.name, UserData::class.java)!!
        assertEquals(7, read.id)
        assertEquals("José", read.name)
        // The token was saved as "Bearer abc"; rawToken returns it without that prefix.
        assertEquals("abc", read.rawToken())
        assertTrue(read.termWasNotAccepted())
    }
}
