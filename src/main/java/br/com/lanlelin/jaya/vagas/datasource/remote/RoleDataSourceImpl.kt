/*
 * Serves roles from two places. getRoles fetches them from NetworkApi, while the other calls work
 * on the local table through RoleDao. A caller can therefore fill the table once and then search
 * it without the network.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import io.reactivex.Single
import retrofit2.Response

class RoleDataSourceImpl(
    private val networkApi: NetworkApi,
    private val roleDao: RoleDao
) : RoleRepository {
    override fun getRoles(token: String): Single<Response<Roles>> = networkApi.getRoles(token = token)

    override fun isEmpty(): Boolean = roleDao.countRoles() == 0

    override fun addRoles(roles: List<Role>) = roleDao.insertAll(roles)

    override fun searchRoles(input: String): List<Role> = roleDao.searchRoles(input)
}
