/*
 * Maps each entry of a Roles reply to a Role. A missing body or list leaves roles null.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Roles

class RolesResponse(val roles: List<Role>? = null) : SuccessResponseBody<Roles>() {
    override fun createResponse(body: Roles?): Any = RolesResponse(body?.roles?.map { Role(it) })
}
