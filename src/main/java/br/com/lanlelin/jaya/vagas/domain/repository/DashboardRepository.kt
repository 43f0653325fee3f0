/*
 * Declares the upload of the user's photo file with its media type, answered by an UpdatePhotoRaw.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import io.reactivex.Single
import java.io.File
import retrofit2.Response

interface DashboardRepository {
    fun uploadUserPhoto(token: String, file: File, mediaType: String): Single<Response<UpdatePhotoRaw>>
}
