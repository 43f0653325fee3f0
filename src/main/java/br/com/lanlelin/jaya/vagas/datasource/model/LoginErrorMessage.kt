/*
 * Maps server login error keys to the message shown to the user for each; one constant can match
 * several keys, as DUPLICATED_EMAIL lists two.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

/**
 * errorKey is a list so that one message can cover more than one server key.
 */
enum class LoginErrorMessage(val errorKey: List<String>, val message: String) {

    DUPLICATED_EMAIL(
        listOf(
            "LoginEmailDuplicadoSemIdioma",
            "LoginEmailDuplicadoComIdioma"
        ), "Este e-mail pertence a mais de um perfil. Tente entrar com seu usuário."
    ),

    INCOMPLETE_PROFILE(
        listOf("PerfilIncompleto"),
        "Este perfil não está completo. Para finalizar o seu cadastro acesse o VAGAS.com."
    ),

    UNAVAILABLE_SERVICE(
        listOf("ServiceUnavailable"),
        "Ocorreu um erro ao tentar entrar, por favor tente novamente mais tarde."
    ),

    EXPIRED_PASSWORD(
        listOf("SenhaExpirada"),
        "Senha expirada. Por favor, utilize 'Recuperar acesso' para redefinir sua senha."
    );

}
