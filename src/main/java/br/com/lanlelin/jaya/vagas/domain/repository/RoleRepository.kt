package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import io.reactivex.Single
import retrofit2.Response

/**
 * Role names come from the server and are kept in the database for the autocomplete; the
 * database calls block.
 */
interface RoleRepository {
    fun getRoles(token: String): Single<Response<Roles>>

    fun isEmpty(): Boolean

    fun addRoles(roles: List<Role>)

    fun searchRoles(input: String): List<Role>
}
