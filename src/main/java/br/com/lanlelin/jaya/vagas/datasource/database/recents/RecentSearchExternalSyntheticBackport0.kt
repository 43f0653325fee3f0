/*
 * Declares an empty class that has no members, state or behavior.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.recents

class RecentSearchExternalSyntheticBackport0
