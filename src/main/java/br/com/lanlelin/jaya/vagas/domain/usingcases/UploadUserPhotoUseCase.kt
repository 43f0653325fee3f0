/*
 * Uploads the user's photo, passing the request's filePath as the File together with its media
 * type. It emits an UploadUserPhotoResponse holding the new photo URL, or an ErrorBody for a reply
 * that is not 2xx.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetUserPhotoRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.UploadUserPhotoResponse
import io.reactivex.Single

class UploadUserPhotoUseCase(private val dashboardRepository: DashboardRepository) : UseCase<UpdatePhotoRaw>() {

    fun sendPhoto(request: GetUserPhotoRequest): Single<Any> = transformInResponse(
        dashboardRepository.uploadUserPhoto(request.token, request.filePath, request.mediaType), UploadUserPhotoResponse()
    )
}
