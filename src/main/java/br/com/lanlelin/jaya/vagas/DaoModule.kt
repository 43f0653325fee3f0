/*
 * Registers the database and both of its DAOs as lazy singletons. Each DAO definition resolves the
 * shared AppDatabase singleton, so every DAO comes from the same database instance.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

@Suppress("unused")
internal object DaoModule : Function1<Module, Unit> {
  override fun invoke(it: Module) {
    // With createdAtStart = false, the database is only opened when something first resolves it or
    // one of its DAOs.
    it.single<AppDatabase>(createdAtStart = false) { AppDatabase.getInstance(androidContext()) }
    
    it.single<RecentSearchDao>(createdAtStart = false) { get<AppDatabase>().recentSearchDao() }
    
    it.single<RoleDao>(createdAtStart = false) { get<AppDatabase>().roleDao() }
  }
}
