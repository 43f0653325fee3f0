package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.MoshiCreator
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Response

/**
 * The 422 bodies register and job application read their field errors from.
 */
class ErrorUtilsTest {

    @Before
    fun startKoinWithTheAppMoshi() {
        startKoin { modules(module { single<Moshi>(definition = MoshiCreator) }) }
    }

    @After
    fun stop() = stopKoin()

    private fun unprocessable(json: String): Response<Void> =
        Response.error(422, json.toResponseBody(null))

    @Test
    fun registerErrorsAreReadPerField() {
        val body = """{"erros":{"cpf":["CPF inválido"],"documento":[{"message":"mini_cadastro_duplicado","code":"x"}]}}"""
        val errors = ErrorUtils().parseRegisterError(unprocessable(body)).errors
        assertEquals(listOf("CPF inválido"), errors.cpf)
        assertTrue(errors.identity.isNullOrEmpty())
        assertFalse(errors.isCurriculum())
    }

    @Test
    fun jobApplicationErrorsKeepCodeAndMessage() {
        val body = """{"erros":[{"codigo":7,"mensagem":"Vaga exclusiva para pessoas com deficiência."}]}"""
        val error = ErrorUtils().parsejobApplicationError(unprocessable(body)).errors.single()
        assertEquals(7, error.code)
        assertEquals("Vaga exclusiva para pessoas com deficiência.", error.message)
        assertTrue(ErrorUtils().parsejobApplicationError(unprocessable("")).errors.isEmpty())
    }
}
