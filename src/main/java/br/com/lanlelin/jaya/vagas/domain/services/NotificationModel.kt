package br.com.lanlelin.jaya.vagas.domain.services

import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty

/**
 * Modelo utilizado para envelopar notificações. Essa model encapsula o título, a mensagem, o tipo e o id.
 */
open class NotificationModel(
    private val rawTitle: String?,
    private val rawMessage: String?,
    private val rawType: String?,
    private val rawId: Int?,
) {
    val id: Int get() = rawId ?: 0
    val title: String get() = rawTitle ?: "VAGAS"
    val message: String get() = rawMessage ?: ""
    val type: String get() = rawType ?: ""

    /**
     * Needs a non-empty message, a non-empty type and a non-null id. The title may be missing
     * because it falls back to "VAGAS".
     */
    fun isValid(): Boolean {
        return rawMessage.isNotNullOrEmpty() && rawId != null && rawType.isNotNullOrEmpty()
    }

}
