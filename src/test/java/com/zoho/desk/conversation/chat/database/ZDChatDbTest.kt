/*
 * Checks the migration path of the chat database. A file with version-1 tables and one row is
 * built by hand at the real path; then ZDChatDb is opened on it. The old row must be gone, a new
 * row with meta must round-trip, and the schema version must read 3.
 */
package com.zoho.desk.conversation.chat.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.off
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZDChatDbTest {

    @Test
    fun migratesAVersion1StoreToVersion3() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Closing the fresh singleton releases its handle so the file can be deleted and rebuilt
        // by hand.
        freshChatDb(context).close()
        context.deleteDatabase("zd_chat.db")
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("zd_chat.db"), null).apply {
            execSQL("CREATE TABLE chats (`index` INTEGER PRIMARY KEY, sessionId TEXT, message TEXT)")
            execSQL("CREATE TABLE layout (id TEXT, messageId TEXT)")
            execSQL("CREATE TABLE ZDLabelEntity (`key` TEXT PRIMARY KEY, value TEXT)")
            execSQL("INSERT INTO chats VALUES (1, 's1', 'from version 1')")
            // Setting version writes SQLite's user_version, which Room reads to decide which
            // migrations run.
            version = 1
            close()
        }
        val field = ZDChatDb::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // Clearing the instance without closing it (it is already closed) makes getInstance open
        // the hand-built file.
        field.set(null, null)

        val dao = ZDChatDb.getInstance(context)!!.chatDao()
        val stored = off {
            // The check runs inside off, so if it fails, off rethrows the failure on the caller's
            // thread.
            check(dao.getMessageList("s1", "bot").isEmpty()) { "version 1 rows are dropped" }
            dao.insert(chat(2, "out", "TEXT").apply { meta = """[{"name":"n","value":"v"}]""" })
            dao.getMessageList("s1", "bot")
        }
        assertEquals(listOf("""[{"name":"n","value":"v"}]"""), stored.map { it.chat.meta })
        assertEquals(3, off { ZDChatDb.getInstance(context)!!.openHelper.readableDatabase.version })
    }
}
