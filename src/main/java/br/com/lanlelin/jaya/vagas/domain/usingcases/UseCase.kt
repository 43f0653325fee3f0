/*
 * Turns Retrofit responses wrapped in an RxJava Single into one untyped emission: a success model
 * from the given SuccessResponseBody, or an error object holding the HTTP code. Subclasses pass in
 * their repository's Single and a response model, and subscribers branch on the type they receive.
 * The job-application variant differs only for status 422, whose body is parsed by the
 * Koin-injected ErrorUtils.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.SuccessResponseBody
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import io.reactivex.Single
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

open class UseCase<P>: KoinComponent {
    /**
     * Koin resolves this lazily on first access, and only the 422 branch reads it.
     */
    private val errorUtils by inject<ErrorUtils>()

    fun transformInResponse(responseApi: Single<Response<P>>,
                            responseModel: SuccessResponseBody<P>): Single<Any> {
        // Failures emitted by responseApi itself pass through as errors without entering this
        // block.
        return responseApi.flatMap { response: Response<P> ->
            try {
                when (response.code()) {
                    in 200..299 -> {
                        // Any 2xx counts as success, including 204, where body() may be null and
                        // is passed unchanged to createResponse.
                        Single.just(responseModel.createResponse(response.body()))
                    }
                    else -> {
                        // For example, a 404 becomes ErrorBody(404, message), emitted as a normal
                        // value rather than as onError.
                        Single.just(ErrorBody(response.code(), response.message()))
                    }
                }
            } catch (e: IOException) {
                // An IOException thrown while building the result becomes the Single's error
                // signal.
                Single.error(e)
            }
        }
    }

    fun transformJobApplicationInResponse(responseApi: Single<Response<P>>,
                                          responseModel: SuccessResponseBody<P>
    ): Single<Any> {
        return responseApi.flatMap { response: Response<P> ->
            try {
                when (response.code()) {
                    in 200..299 -> {
                        Single.just(responseModel.createResponse(response.body()))
                    }
                    in 300..421 -> {
                        // This range ends at 421, so a 422 falls through to its own branch below.
                        Single.just(ErrorBody(response.code(), response.message()))
                    }
                    422 -> {
                        // A 422 carries the details parsed from the response in a
                        // JobApplicationErrorBody instead of the plain HTTP message.
                        Single.just(
                            JobApplicationErrorBody(
                                response.code(),
                                errorUtils.parsejobApplicationError(response)
                            )
                        )
                    }
                    else -> {
                        // Reached for codes below 200 and from 423 upward.
                        Single.just(ErrorBody(response.code(), response.message()))
                    }
                }
            } catch (e: IOException) {
                Single.error(e)
            }
        }
    }
}
