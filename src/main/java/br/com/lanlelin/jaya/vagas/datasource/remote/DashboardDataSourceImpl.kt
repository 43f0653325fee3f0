/*
 * Uploads a user photo to the network API as a multipart form part. uploadUserPhoto builds the
 * part from the file and its media type, then passes it with the token to NetworkApi. The API's
 * Single is returned as is, with no mapping or retry and no state beyond networkApi.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import android.util.Base64
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class DashboardDataSourceImpl(
        private val networkApi: NetworkApi
) : DashboardRepository {

    override fun uploadUserPhoto(
            token: String,
            file: File,
            mediaType: String
    ): Single<Response<UpdatePhotoRaw>> {
        return networkApi.uploadUserPhoto(
                token = token,
                image = createMultipartBody(file, mediaType)
        )
    }

    private fun createMultipartBody(
            file: File,
            mediaType: String
    ): MultipartBody.Part {
        // The file's own name is sent Base64-encoded as the part's filename, not as plain text.
        val encodedFileName = Base64.encodeToString(file.name.toByteArray(), Base64.DEFAULT)
        // A media type string that cannot be parsed gives a null content type instead of throwing.
        val fileBody = file.asRequestBody(mediaType.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(PARAM_PHOTO, encodedFileName, fileBody)
    }

    companion object {
        /**
         * Form field name given to the photo part in every upload.
         */
        const val PARAM_PHOTO = "foto"
    }
}
