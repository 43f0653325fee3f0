package br.com.lanlelin.jaya.vagas

import android.app.Application
import android.os.Build
import br.com.lanlelin.jaya.network.api.createNetworkClient
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the NetworkApi on BuildConfig.BASE_URL, or on the address in the system property
 * "vagas.baseUrl" when it is set (e.g. a local stand-in of the job-board API).
 */
@Suppress("UNUSED_PARAMETER")
class ApiBuilder(application: Application) {

    fun createApi(moshi: Moshi): NetworkApi =
        createNetworkClient(baseUrl(), BuildConfig.DEBUG, userAgent(), moshi).newBuilder()
            .apply { converterFactories().add(0, GsonModelsConverterFactory) }
            .build()
            .create(NetworkApi::class.java)

    private fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: BuildConfig.BASE_URL

    private fun userAgent() = "Vagas de Emprego/${BuildConfig.VERSION_NAME} (Android; ${Build.VERSION.RELEASE})"

    /**
     * TipOfTheDay is read with Gson, whose adapter takes its description as a list or a single
     * text; every other model goes on to Moshi.
     */
    private object GsonModelsConverterFactory : Converter.Factory() {
        private val gson = GsonConverterFactory.create()

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? =
            if (type == TipOfTheDay::class.java) gson.responseBodyConverter(type, annotations, retrofit) else null
    }

    companion object {
        const val BASE_URL_PROPERTY = "vagas.baseUrl"
    }
}
