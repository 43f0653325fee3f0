/*
 * Declares login, the current-user fetch and sign-up. askForUser takes no arguments, so its
 * credentials must come from the implementation.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import io.reactivex.Single
import retrofit2.Response

interface UserRepository {
    fun askForLogin(loginRequest: LoginRequest): Single<Response<Session>>

    fun askForUser(): Single<Response<UserData>>

    fun askForSignUp(registerRequest: RegisterRequest): Single<Response<Void>>
}
