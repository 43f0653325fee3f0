/*
 * Connects the server's role list to the local table used for search. A caller can check whether
 * the table is empty, fetch the roles as a RolesResponse, store its Role list, and then query the
 * table with typed input without further network calls.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRoleRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.RolesResponse
import io.reactivex.Single

/**
 * The database calls block: run them off the main thread.
 */
class RoleUseCase(private val roleRepository: RoleRepository) : UseCase<Roles>() {

    fun getRoles(request: GetRoleRequest): Single<Any> = transformInResponse(roleRepository.getRoles(request.token), RolesResponse())

    fun repositoryIsEmpty(): Boolean = roleRepository.isEmpty()

    fun addRolesInDatabase(roles: List<Role>) = roleRepository.addRoles(roles)

    fun searchInDatabase(input: String): List<Role> = roleRepository.searchRoles(input)
}
