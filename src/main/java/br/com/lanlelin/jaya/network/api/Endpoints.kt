package br.com.lanlelin.jaya.network.api

/**
 * Endpoint routes
 */
object Endpoints {

    /**
     * Sign in
     */
    internal const val OFF_TOKEN = "oauth/token"

    /**
     * Login page
     */
    internal const val LOGIN = "oauth/token"

    /**
     * Login languages
     */
    internal const val LOGIN_IDIOMS = "login/idiomas"

    /**
     * Countries and ddi's
     */
    internal const val COUNTRIES = "paises"

    /**
     * Document types by country
     */
    internal const val DOC_TYPES = "tipos_de_documento"

    /**
     * Min version of the app
     */
    internal const val MIN_VERSION = "versao_minima"

    /**
     * Creation page
     */
    internal const val USERS = "usuarios"

    /**
     * Return user info
     */
    internal const val USER_INFO = "info"

    /**
     * Insert user FCM and Device ID
     */
    const val DEVICE_INFOS = "dispositivos_info"

    /**
     * Return all country list / city
     */
    internal const val LOCALE_LIST = "busca_por_estado_cidade"

    /**
     * Vacation list
     */
    const val VACATION_LIST = "vagas"

    /**
     * Vacation details
     */
    internal const val VACATION_DETAILS = "vagas/"

    /**
     * Closed vacation
     */
    const val JOB_CLOSED = "vagas/"

    /**
     * Register Terms and Conditions
     */
    internal const val TERMS_ACCEPTANCE = "usuarios/"

    /**
     * Send JobApplication
     */
    internal const val JOB_APPLICATION = "candidaturas"

    /**
     * Return all work areas
     */
    internal const val ROLES = "cargos"

    /**
     * Registered devices
     */
    internal const val REGISTER_DEVICE = "dispositivos_registrados"

    /**
     * Request for the user to delete your account
     */
    internal const val DELETION_ACCOUNT_REQUEST = "usuarios/"

    /**
     * Checks if the user has a request for account deletion and its status
     */
    internal const val DELETION_ACCOUNT_STATUS = "/checar_delecao"

    /**
     * Returns saved user Searches
     */
    internal const val SAVED_SEARCH = "pesquisas_salvas"

    /**
     * Save a user search
     */
    internal const val SEND_SAVED_SEARCH = "pesquisas_salvas"

    /**
     * Request to delete saved search
     */
    internal const val DELETE_SAVED_SEARCH = "pesquisas_salvas/"

    /**
     * Search History
     */
    internal const val GET_RECENT_SEARCHES = "pesquisas/historico"

    /**
     * Save recent searches
     */
    internal const val SAVE_RECENT_SEARCHES = "pesquisas/historico"

    /**
     * Offers where the user is most likely to be hired
     */
    internal const val RECOMMENDATIONS = "dashboard/match_ia_h"

    /**
     * Home list page
     */
    internal const val HISTORIC_CARD_LIST = "dashboard/historico_candidatura"

    /**
     * Page for list opportunities made by the user
     */
    internal const val HISTORIC_LIST_PAGE = "dashboard/lista_candidaturas"

    /**
     * Tip of the day
     */
    internal const val TIP_OF_THE_DAY = "dashboard/dica_do_dia"

    /**
     * Status Historic page
     */
    internal const val HISTORIC_STATUS = "/status"

    /**
     * Details of open positions with the highest match
     */
    internal const val RECOMMENDATION_DETAIL = "dashboard/detalhe_vaga"

    /**
     * Upload perfil picture
     */
    internal const val UPLOAD_USER_PHOTO = "editar_foto_perfil"
}
