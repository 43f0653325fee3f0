package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterError
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

/**
 * Reads the JSON error bodies of 422 responses with the app's Moshi. An empty body gives an error
 * object without entries; a body that is not JSON of that shape throws.
 */
class ErrorUtils : KoinComponent {

    private val moshi: Moshi by inject()

    fun parseRegisterError(response: Response<*>): RegisterError =
        parse(response, RegisterError::class.java) ?: RegisterError()

    fun parsejobApplicationError(response: Response<*>): JobApplicationError =
        parse(response, JobApplicationError::class.java) ?: JobApplicationError()

    private fun <T> parse(response: Response<*>, type: Class<T>): T? {
        val body = response.errorBody()?.string()
        if (body.isNullOrEmpty()) return null
        return moshi.adapter(type).fromJson(body)
    }
}
