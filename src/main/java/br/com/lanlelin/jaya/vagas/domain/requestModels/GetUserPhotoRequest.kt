/*
 * Bundles the token, a local File and its media type string for a user-photo request.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

import java.io.File

data class GetUserPhotoRequest (
    val token: String,
    val filePath: File,
    val mediaType: String
)
