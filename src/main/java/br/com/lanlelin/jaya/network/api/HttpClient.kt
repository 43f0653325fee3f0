/*
 * Builds the OkHttpClient that Retrofit uses: build() may add body logging, then an interceptor
 * setting User-Agent and Accept, then a certificate pinner for VAGAS_URL. Everything goes onto the
 * single builder in clientBuilder, so the interceptors from every build() call stay on it.
 */
package br.com.lanlelin.jaya.network.api

import br.com.lanlelin.jaya.network.security.VagasSecurity
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpClient(var baseUrl: String, var debug: Boolean, var userAgent: String) {

    private val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(
        HttpLoggingInterceptor.Logger.DEFAULT
    )

    private var clientBuilder: OkHttpClient.Builder =
        OkHttpClient.Builder()


    /**
     *
     * Build Http Client
     *
     * @return OkHttpClient
     *
     *
     */
    fun build(): OkHttpClient {
        return this.apply {
            // Logging is added before the header interceptor, so OkHttp runs it first and it logs
            // each request without the User-Agent and Accept headers set below.
            if (debug) {
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                clientBuilder.addInterceptor(httpLoggingInterceptor)
            }
            // header replaces any User-Agent already present, while addHeader appends Accept even
            // when the request already carries one.
            clientBuilder.addInterceptor { chain ->
                val request: Request =
                    chain.request()
                        .newBuilder()
                        .header("User-Agent", userAgent)
                        .addHeader("Accept", "application/json")
                        .build()
                return@addInterceptor chain.proceed(
                    request
                )
            }.apply {
                // Pins the vagas.com.br domain to
                // the decrypted certificate hash.
                CertificatePinner.Builder().apply {
                    // When decrypt returns null, add is skipped and the pinner is built with no
                    // pin.
                    VagasSecurity.decrypt("1LuV1P7Fxon5noM9H/7N4SBTPDp6cMld8j7H6OFIBj5Iki866D0gNRFa7NWvkIil")?.let { pin ->
                        add(
                            VAGAS_URL,
                            "sha256/$pin"
                        )
                    }
                }.build().also { certificatePinner ->

                    clientBuilder.certificatePinner(
                        certificatePinner
                    )
                }
            }
        }.run {
            clientBuilder.build()
        }
    }
}
