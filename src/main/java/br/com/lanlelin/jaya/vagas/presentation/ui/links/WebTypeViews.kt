/*
 * Maps each in-app web screen to a title string resource and a URL builder. Every constant
 * overrides url and appends the extra query pairs through the shared addParams, so callers pass
 * key-value pairs and get one finished string back. Some constants produce a full address that
 * already carries a query, while others produce only a bare path segment with no scheme or host.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import br.com.lanlelin.jaya.vagas.R

enum class WebTypeViews(var titleId: Int) {

    CURRICULUM(titleId = R.string.curriculum_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "https://www.jobsite.example/integracoes/curriculo?app_mobile=true${addParams(params)}"
        }
    },

    HELP(titleId = R.string.help_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "https://help.jobsite.example/portal/pt-br/kb/categoria/app-jobsite${addParams(params)}"
        }
    },

    /**
     * This and the next three constants return only a path fragment and reuse the help title, with
     * the pairs appended directly after the fragment.
     */
    ROOT_DETECTOR_HELP(titleId = R.string.help_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "app-root-jailbreak${addParams(params)}"
        }
    },

    DIDNT_RECEIVE_EMAIL(titleId = R.string.help_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "e-mail-confirmacao${addParams(params)}"
        }
    },

    TAP_JACKING_HELP(titleId = R.string.help_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "sobreposicao-de-aplicativo${addParams(params)}"
        }
    },

    USB_DEBUGGING_HELP(titleId = R.string.help_screen_title) {
        override fun url(params: List<Pair<String, String>>): String {
            return "depuracao-usb-ativada${addParams(params)}"
        }
    },

    RECOVERY_PASSWORD(titleId = R.string.psswrd_recovery_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "https://www.jobsite.example/servicos/candidato/recuperar-acesso${addParams(params)}"
        }
    },

    TERMS(titleId = R.string.terms_screen_title){
        override fun url(params: List<Pair<String, String>>): String {
            return "https://www.jobsite.example/candidatos/termos-de-uso-aplicativo?app_mobile=true${addParams(params)}"
        }
    };

    /**
     * The default is an empty list, so calling url() with no argument returns the base string
     * unchanged.
     */
    abstract fun url(params: List<Pair<String, String>> = listOf()): String

    /**
     * Appends every pair as &key=value in list order, inserting keys and values exactly as given.
     * For pairs (a,1) and (b,2) it returns &a=1&b=2, and for an empty or null list it returns an
     * empty string.
     */
    fun addParams(params: List<Pair<String, String>>?): String{
        return params?.let { lParam ->
            var paramString = ""
            lParam.forEach {
                paramString += "&${it.first}=${it.second}"
            }
            paramString
        } ?: ""
    }
}
