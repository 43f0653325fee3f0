/*
 * Keeps only the new photo's URL from the upload reply. A missing body gives null rather than an
 * instance.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw

class UploadUserPhotoResponse(val photoUrl: String = "") : SuccessResponseBody<UpdatePhotoRaw>() {
    override fun createResponse(body: UpdatePhotoRaw?): Any? = body?.let { UploadUserPhotoResponse(it.photoUrl) }
}
