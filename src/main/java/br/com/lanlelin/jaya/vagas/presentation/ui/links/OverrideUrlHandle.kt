/*
 * URL fragments, each held in value, that flag links for special handling.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

enum class OverrideUrlHandle(val value: String) {
    LINKED_IN("linkedin"),
    LOGIN_REDIRECT("limpar-sessao?return_to"),
    MAIL_TO("mailto:"),
    HELP_PAGE("ajuda.vagas")
}
