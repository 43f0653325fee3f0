/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each relative path resolves
 * against the Retrofit instance's base URL. Every method returns an RxJava Single wrapping a
 * Retrofit Response, so non-2xx replies still arrive as success values. Callers must check the
 * status code and error body themselves; only transport or conversion failures reach onError. Each
 * call passes its credentials explicitly in an Authorization header, and the oauth/token methods
 * are the calls that obtain a session.
 */
package br.com.lanlelin.jaya.vagas.datasource

import br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector.DeviceDataRequest
import br.com.lanlelin.jaya.vagas.datasource.model.DeviceRequest
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricCard
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricListPage
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricStatusRaw
import br.com.lanlelin.jaya.vagas.datasource.model.IdiomsVerifyResponse
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.JobsResults
import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.datasource.model.MinVersion
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.TermsAcceptance
import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.RecommendationResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsItems
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * A Retrofit interface needs one method per endpoint, so the function-count warning is silenced
 * here.
 */
@Suppress("TooManyFunctions")
interface NetworkApi {

    /**
     * Each map entry becomes one form-encoded field, with its value sent through toString. The
     * caller builds the Authorization value, and the reply is converted to Session.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun basicLogin(
        @FieldMap sessionParams: HashMap<String, Any>,
        @Header("Authorization") basicAuth: String
    ): Single<Response<Session>>

    /**
     * Hits the same token endpoint as basicLogin but sends grant_type as the only form field, so
     * the caller chooses the grant and supplies credentials through basicAuth.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun getOffToken(
        @Header("Authorization") basicAuth: String,
        @Field("grant_type") grantType: String
    ): Single<Response<Session>>

    /**
     * These fixed headers are added to this GET on top of the per-call Authorization header.
     */
    @Headers("Content-Length: 0", "Content-Type: application/json")
    @GET("v2/pt-BR/api_mobile_v2/info")
    fun getUser(
        @Header("Authorization") token: String
    ): Single<Response<UserData>>

    @GET("v3/pt-BR/api_mobile_v3/login/idiomas")
    fun getUserVerify(
        @Header("Authorization") token: String,
        @Query("email") email: String
    ): Single<Response<IdiomsVerifyResponse>>

    /**
     * X-USER-ID is sent as the Int's decimal text, so 42 becomes "X-USER-ID: 42". getCardHistoric
     * and getHistoricListPage use the same header.
     */
    @GET("v4/pt-BR/api_mobile_v4/dashboard/match_ia_h")
    fun getRecommendations(
        @Header("Authorization") token: String,
        @Header("X-USER-ID") userId: Int
    ): Single<Response<RecommendationResponse>>

    /**
     * With Response<Void>, no body is read, and success can only be judged from the status code;
     * several endpoints below work the same way.
     */
    @POST("v3/pt-BR/api_mobile_v3/usuarios")
    fun registerUser(
        @Header("Authorization") token: String,
        @Body body: RegisterRequest
    ): Single<Response<Void>>

    /**
     * The id fills {vaga_id} in the path, so 123 requests v2/pt-BR/api_mobile_v2/vagas/123.
     */
    @GET("v2/pt-BR/api_mobile_v2/vagas/{vaga_id}")
    fun getJob(
        @Header("Authorization") token: String,
        @Path("vaga_id") id: Int
    ): Single<Response<JobDetails>>

    /**
     * The single part arrives prebuilt, so the caller sets the part's field name, file name and
     * media type.
     */
    @Multipart
    @POST("v2/pt-BR/api_mobile_v2/editar_foto_perfil")
    fun uploadUserPhoto(
        @Header("Authorization") token: String,
        @Part image: MultipartBody.Part
    ): Single<Response<UpdatePhotoRaw>>

    @GET("v2/pt-BR/api_mobile_v2/cargos")
    fun getRoles(
        @Header("Authorization") token: String
    ): Single<Response<Roles>>

    @GET("v2/pt-BR/api_mobile_v2/paises")
    fun getCountries(
        @Header("Authorization") token: String
    ): Single<Response<List<OptionItem>>>

    @GET("v1/pt-BR/api_mobile/busca_por_estado_cidade")
    fun getLocales(
        @Header("Authorization") token: String,
        @Query("nome") nome: String
    ): Single<Response<Locale>>

    @GET("v2/pt-BR/api_mobile_v2/tipos_de_documento")
    fun getDocTypes(
        @Header("Authorization") token: String
    ): Single<Response<List<DocType>>>

    @POST("v2/pt-BR/api_mobile_v2/dispositivos_registrados")
    fun registerDevice(
        @Header("Authorization") token: String,
        @Body deviceData: DeviceRequest
    ): Single<Response<Void>>

    @PATCH("v3/pt-BR/api_mobile_v3/usuarios/{user_id}")
    fun sendTermsAcceptance(
        @Header("Authorization") token: String,
        @Path("user_id") userId: Int,
        @Body request: TermsAcceptance
    ): Single<Response<Void>>

    @GET("v2/pt-BR/api_mobile_v2/versao_minima")
    fun getMinVersion(
        @Header("Authorization") token: String
    ): Single<Response<MinVersion>>

    /**
     * Search history is read through the v2 path but written through the v3 path by
     * saveRecentsSearchs.
     */
    @GET("v2/pt-BR/api_mobile_v2/pesquisas/historico")
    fun getRecentsSearchs(
        @Header("Authorization") token: String
    ): Single<Response<List<RecentSearchRaw>>>

    @POST("v3/pt-BR/api_mobile_v3/pesquisas/historico")
    fun saveRecentsSearchs(
        @Header("Authorization") token: String,
        @Body data: SaveRecentSearchRequest
    ): Single<Response<Void>>

    /**
     * Each list query repeats its key once per element, so areas = [3, 7] adds
     * areas[]=3&areas[]=7, and an empty list adds nothing. queryMap entries are appended after
     * these, each value through toString. Retrofit throws at call time if the map holds a null key
     * or value.
     */
    @GET("v3/pt-BR/api_mobile_v3/vagas")
    fun getJobs(
        @Header("Authorization") token: String,
        @Query("beneficios[]") beneficios: List<String>,
        @Query("areas[]") areas: List<Long>,
        @Query("niveis[]") niveis: List<Long>,
        @Query("modelo_local_trabalho[]") modeloLocalTrabalho: List<String>,
        @Query("modelo_contratual[]") modeloContratual: List<String>,
        @QueryMap queryMap: HashMap<String, Any>
    ): Single<Response<JobsResults>>

    @GET("v4/pt-BR/api_mobile_v4/dashboard/detalhe_vaga/{vaga_id}")
    fun getRecommendationDetails(
        @Header("Authorization") token: String,
        @Path("vaga_id") id: Int
    ): Single<Response<RecommendationDetailsItems>>

    @POST("v3/pt-BR/api_mobile_v3/candidaturas")
    fun jobApplication(
        @Header("Authorization") token: String,
        @Body body: JobApplicationBody
    ): Single<Response<JobApplication>>

    @GET("v2/pt-BR/api_mobile_v2/dashboard/historico_candidatura")
    fun getCardHistoric(
        @Header("Authorization") token: String,
        @Header("X-USER-ID") userId: Int,
        @Query("limite") limit: Int,
        @Query("ordem") order: String
    ): Single<Response<HistoricCard>>

    /**
     * Uses the same path as getJob plus one boolean query, so closed = true adds
     * buscar_vagas_expiradas_ou_suspensas=true. The reply is still read as JobDetails.
     */
    @GET("v2/pt-BR/api_mobile_v2/vagas/{vaga_id}")
    fun getJobClosed(
        @Header("Authorization") token: String,
        @Path("vaga_id") jobId: Int,
        @Query("buscar_vagas_expiradas_ou_suspensas") closed: Boolean
    ): Single<Response<JobDetails>>

    /**
     * Fetches one page per call, numbered through pagina; the caller drives the paging.
     */
    @GET("v2/pt-BR/api_mobile_v2/dashboard/lista_candidaturas")
    fun getHistoricListPage(
        @Header("Authorization") token: String,
        @Header("X-USER-ID") userId: Int,
        @Query("pagina") pageNumber: Int
    ): Single<Response<HistoricListPage>>

    @GET("v3/pt-BR/api_mobile_v3/candidaturas/{candidatura_id}/status")
    fun getHistoricStatus(
        @Header("Authorization") token: String,
        @Path("candidatura_id") processId: Int
    ): Single<Response<HistoricStatusRaw>>

    /**
     * Takes a raw RequestBody, so the caller picks the serialization and content type; the reply
     * is read back as a SavedSearch.
     */
    @POST("v3/pt-BR/api_mobile_v3/pesquisas_salvas")
    fun saveSearch(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Single<Response<SavedSearch>>

    @GET("v3/pt-BR/api_mobile_v3/pesquisas_salvas")
    fun getSavedSearch(
        @Header("Authorization") token: String
    ): Single<Response<List<SavedSearch>>>

    @GET("v3/pt-BR/api_mobile_v3/dashboard/dica_do_dia")
    fun getTipOfTheDay(
        @Header("Authorization") token: String
    ): Single<Response<TipOfTheDay>>

    /**
     * Deletes a saved search by id through the v2 path, while creating and listing use v3.
     */
    @DELETE("v2/pt-BR/api_mobile_v2/pesquisas_salvas/{id}")
    fun deleteSavedSearch(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Single<Response<Void>>

    /**
     * Although the parameter is named basicAuth, it is sent as the same Authorization header as
     * the other calls.
     */
    @POST("v3/pt-BR/api_mobile_v3/dispositivos_info")
    fun sendDeviceData(
        @Header("Authorization") basicAuth: String,
        @Body deviceData: DeviceDataRequest
    ): Single<Response<Void>>

    /**
     * No body is read, so the result of the deletion check is carried only by the HTTP status.
     */
    @GET("v3/pt-BR/api_mobile_v3//usuarios/{user_id}/checar_delecao")
    fun verifyAccountDeletionSolicitation(
        @Header("Authorization") basicAuth: String,
        @Path("user_id") userId: Int
    ): Single<Response<Void>>

    /**
     * Sends the account deletion itself; as with the check above, the outcome is known only from
     * the status code.
     */
    @DELETE("v3/pt-BR/api_mobile_v3/usuarios//{user_id}")
    fun deletionAccountRequest(
        @Header("Authorization") basicAuth: String,
        @Path("user_id") userId: Int
    ): Single<Response<Void>>
}
