package br.com.lanlelin.jaya.vagas.datasource.model

/**
 * The credentials of a login: the e-mail or the user name (identity), the password and, when the
 * e-mail has profiles in several languages, the chosen one.
 */
class LoginRequest(
    val email: String? = null,
    val identity: String? = null,
    val password: String,
    val idiomId: Int? = null
)
