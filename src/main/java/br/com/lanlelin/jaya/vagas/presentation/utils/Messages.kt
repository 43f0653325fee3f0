/*
 * Holds fixed alert contents as enum entries, each pairing a Portuguese title and message with a
 * colour resource passed as background and a drawable resource as image. Only three entries pass a
 * fifth argument, so buttonTitle stays null on the others.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.R

/**
 * Texts and art of the info alert BaseActivity.showAlert builds. An entry with a buttonTitle shows
 * that button and cannot be dismissed by back or an outside tap.
 */
enum class Messages(
    val title: String,
    val message: String,
    val background: Int,
    val image: Int,
    val buttonTitle: String? = null
) {
    /**
     * Generic failure with the red colour and the request-error art, and no button.
     */
    ERROR_GENERIC(
        "Ops! Algo deu errado",
        "Não foi possível concluir esta ação. Tente novamente mais tarde.",
        R.color.redError, R.drawable.ic_error_request_alert
    ),
    /**
     * Same texts, colour and art as ERROR_CONNECTION_WITH_BUTTON; the only difference is that
     * buttonTitle stays null.
     */
    ERROR_CONNECTION(
        "Sem conexão",
        "Verifique sua conexão com a internet e tente novamente.",
        R.color.yellow_header_alert, R.drawable.ic_request_error
    ),
    /**
     * Retry variant of ERROR_CONNECTION: buttonTitle is the only field that differs.
     */
    ERROR_CONNECTION_WITH_BUTTON(
        "Sem conexão",
        "Verifique sua conexão com a internet e tente novamente.",
        R.color.yellow_header_alert, R.drawable.ic_request_error,
        "Tentar novamente"
    ),
    /**
     * Mentions both the connection and the servers, but uses the yellow colour and art of the
     * connection entries.
     */
    ERROR_CONNECTION_OR_SERVER(
        "Falha na comunicação",
        "Não conseguimos falar com nossos servidores. Verifique sua conexão e tente novamente.",
        R.color.yellow_header_alert, R.drawable.ic_request_error
    ),
    /**
     * A server outage uses the red colour and art of ERROR_GENERIC rather than the yellow
     * connection style.
     */
    ERROR_SERVER(
        "Serviço indisponível",
        "Nossos servidores estão indisponíveis no momento. Tente novamente em alguns minutos.",
        R.color.redError, R.drawable.ic_error_request_alert
    ),
    /**
     * The red retry entry; its button text matches ERROR_CONNECTION_WITH_BUTTON.
     */
    ERROR_REQUEST_WITH_BUTTON(
        "Falha na requisição",
        "Não foi possível carregar as informações.",
        R.color.redError, R.drawable.ic_error_request_alert,
        "Tentar novamente"
    ),
    /**
     * This is the only entry that uses the bell art, and the only button text that is not a retry.
     */
    CURRICULUM_INCOMPLETE(
        "Currículo incompleto",
        "Complete seu currículo para se candidatar às vagas.",
        R.color.yellow_header_alert, R.drawable.ic_alert_bell,
        "Completar currículo"
    ),
    /**
     * Red style with no button, like ERROR_GENERIC.
     */
    LOAD_FILE_ERROR(
        "Arquivo não carregado",
        "Não foi possível carregar o arquivo escolhido. Tente novamente.",
        R.color.redError, R.drawable.ic_error_request_alert
    ),
    /**
     * Yellow connection style with no button.
     */
    MSG_FAILED_LOGIN_INVALID_USER(
        "Não foi possível entrar",
        "Seu cadastro foi feito, mas não conseguimos entrar com ele. Faça login novamente.",
        R.color.yellow_header_alert, R.drawable.ic_request_error
    )
}
