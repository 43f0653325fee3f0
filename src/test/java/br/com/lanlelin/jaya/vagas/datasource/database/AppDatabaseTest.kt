package br.com.lanlelin.jaya.vagas.datasource.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {

    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val recents = db.recentSearchDao()

    @After
    fun close() = db.close()

    @Test
    fun recentSearchesReplaceTheSameRoleAndPlaceAndListTheFiveNewest() {
        recents.insert(RecentSearch("Analista", "São Paulo", 1))
        recents.insert(RecentSearch("Analista", "São Paulo", 2))
        assertEquals(1, recents.countRecentSearch())
        assertEquals(2L, recents.getLastItem()!!.updateDate)

        recents.insertAll((3L..8L).map { RecentSearch("Cargo $it", "", it) })
        assertEquals(7, recents.countRecentSearch())
        assertEquals(listOf(8L, 7L, 6L, 5L, 4L), recents.getAllOrderByMostRecents().map { it.updateDate })
        assertEquals("Analista", recents.getLastItem()!!.role)

        recents.deleteItem(RecentSearch("Analista", "São Paulo", 0))
        assertEquals(3L, recents.getLastItem()!!.updateDate)
        recents.deleteAll()
        assertEquals(0, recents.countRecentSearch())
        assertNull(recents.getLastItem())
    }

    @Test
    fun rolesAreFoundByAnyPartOfTheirName() {
        val roles = db.roleDao()
        assertEquals(0, roles.countRoles())
        roles.insertAll(listOf(Role("Analista de Sistemas"), Role("Auxiliar Administrativo"), Role("Analista de Sistemas")))
        assertEquals(2, roles.countRoles())
        assertEquals(listOf("Analista de Sistemas"), roles.searchRoles("sistem").map { it.value })
        assertEquals(2, roles.searchRoles("a").size)
    }
}
