/*
 * Holds app-wide fixed values: remote and help URLs, Bundle, Intent and preference keys, date
 * formats, and the display data for five application status steps. Most entries are compile-time
 * constants, but the drawable ids are plain vals read from generated resources.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.R

object Constants {

    /**
     * Has no trailing slash, so any path joined to it needs its own leading slash.
     */
    const val BASE_URL = "https://api.talentboard.example"
    const val TERMS_LINK = "https://www.talentboard.example/candidatos/termos-de-uso-aplicativo?app_mobile=true"
    const val APP_VERSION = "13.1.0"
    const val EMAIL_INSTANCE_KEY = "email"
    /**
     * Year first, 24-hour clock, seconds included.
     */
    const val AMERICAN_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val AGE_DATETIME_FORMAT = "dd/MM/yyyy"
    /**
     * Matches the AGE_DATETIME_FORMAT shape: day 01 to 31, month 01 to 12 and exactly four year
     * digits, anchored at both ends so any extra text fails.
     */
    const val AGE_DATETIME_REGEX = "^(3[01]|[12][0-9]|0[1-9])/(1[0-2]|0[1-9])/[0-9]{4}$"
    const val SENT_TOKEN_TO_SERVER = "sentTokenToServer"
    const val REGISTRATION_COMPLETE = "registrationComplete"
    /**
     * Ends in a space so that prefix plus token forms the standard HTTP Bearer authorization
     * value.
     */
    const val TOKEN_PREFIX = "Bearer "
    const val EMAIL_SUPPORT = "contatoapp@talentboard.example"
    /**
     * Keys for Bundle and Intent extras; a value stored under one of these must be read back with
     * the same key and type.
     */
    const val BUNDLE_SEARCH_DETAILS_TYPE_VIEW = "searchDetailsTypeView"
    const val BUNDLE_SEARCH_DETAILS_CARD_TYPE_VIEW = "searchDetailsCardTypeView"
    const val BUNBLE_IS_STATUS_VIEW = "isStatusViewBundle"
    const val BUNDLE_HISTORIC_TAG = "HistoricStatusFragment"
    const val BUNDLE_TYPE_INTENT_NOTIFICATION = "notificationType"
    const val BUNBLE_JOB_CARD = "jobCard"
    const val PARAM_TOKEN = "token_mobile"
    const val BUNDLE_JOB_DETAILS = "JOBDETAILS"
    const val BUNDLE_IS_A_RECOMMENDATION = "isARecommendation"
    const val RECOMMENDED_JOBS_TYPE = "recomendados"
    const val BUNDLE_LINKS_JOB_ID = "formsJobId"
    const val BUNDLE_LINKS_VIEW_TYPE = "linksViewType"
    const val BUNDLE_MATCH_CARD_TO_JOB_DETAILS = "matchCardToJobDetails"
    const val UNAVAILABLE_VALUE = "valor-indisponivel"
    const val RECOVERY_PASSWORD_LINK = "https://www.talentboard.example/servicos/candidato/recuperar-acesso"
    const val UPDATE_CV_LINK = "https://www.talentboard.example/integracoes/curriculo?app_mobile=true"
    /**
     * Key names for a one-shot WebView cache clear and its executed marker.
     */
    const val PREF_CLEAR_WEBVIEW_CACHE_KEY = "one_shot_clear_webview_cache"
    const val PREF_CLEAR_WEBVIEW_CACHE_EXECUTED_KEY = "one_shot_clear_webview_cache_executed"
    /**
     * Stripped from the last URL segment by getGoggleSearchJobString, leaving only the searched
     * role words.
     */
    const val GOOGLE_SEARCH = "vagas-de-"
    const val SFMC_MID = "YOUR_SFMC_MID"
    const val SFMC_CUSTOM_CHANNEL_ID = "sfmcChannel"
    const val SFMC_CUSTOM_CHANNEL_LABEL = "Marketing Cloud Messages"
    const val SFMC_CATEGORY_KEY = "category"
    const val DEFAULT_RECOMMENDATION_JOB_SOURCE = 40
    const val DEFAULT_EXTERNAL_SEARCH_JOB_SOURCE = 17
    const val DEFAULT_REMOTE_JOB_VALUE = "100% Home Office"
    const val URL_JOB_OPPORTUNITY_NOTIFICATION = "urlJobOpportunityLink"
    const val OPEN_TIP_OF_DAY_NOTIFICATION = "openTipOfTheDayDetails"

    /**
     * Base help portal link; the three entries below are article slugs kept separate from it.
     */
    const val HELP_LINK = "https://ajuda.talentboard.example/portal/pt-br/kb/categoria/app-portal"
    const val HELP_ROOT_ARTICLE = "app-root-jailbreak"
    const val HELP_TAPPING_JACK_ARTICLE = "sobreposicao-de-aplicativo"
    const val HELP_USB_DEBUGGING_ARTICLE = "depuracao-usb-ativada"

    /**
     * On and off icon pairs for the five status steps, matching the _ID, _NAME and _DESCRIPTION
     * groups below by prefix.
     */
    val PUBLISHED_VACANCY_ICON_ON = R.drawable.ic_status_published_on
    val PUBLISHED_VACANCY_ICON_OFF = R.drawable.ic_status_published_off
    val CONFIRMED_CURRICULUM_ICON_ON = R.drawable.ic_status_confirmed_on
    val CONFIRMED_CURRICULUM_ICON_OFF = R.drawable.ic_status_confirmed_off
    val CURRICULUM_VISUALIZED_ICON_ON = R.drawable.ic_status_viewed_on
    val CURRICULUM_VISUALIZED_ICON_OFF = R.drawable.ic_status_viewed_off
    val VACANCY_CLOSED_ICON_ON = R.drawable.ic_status_closed_on
    val VACANCY_CLOSED_ICON_OFF = R.drawable.ic_status_closed_off
    val VACANCY_FINISHED_ICON_ON = R.drawable.ic_status_finished_on
    val VACANCY_FINISHED_ICON_OFF = R.drawable.ic_status_finished_off

    const val GO_TO_OFF_DASHBOARD = "go_to_off_dashboard"

    /**
     * Fragments of links, such as a path, a query parameter or a page name, rather than full URLs.
     */
    const val EMAIL_LINK_TYPE_HELP = "ajuda-candidatos"
    const val EMAIL_LINK_TYPE_DETAILS = "/vagas/v"
    const val EMAIL_LINK_TYPE_SEARCH = "utm_term=Pesquisa"
    const val EMAIL_LINK_TYPE_CURRICULUM = "AcessoCand"
    const val EMAIL_LINK_TYPE_RECOVERY_PASSWORD = "ajuda-candidatos/login-senha/recuperar-login"

    /**
     * Each status step has a slug-style id, a Portuguese title and a Portuguese explanation, and
     * its prefix matches an icon pair above.
     */
    const val PUBLISHED_VACANCY_ID = "vaga_publicada"
    const val PUBLISHED_VACANCY_NAME = "Anúncio publicado"
    const val PUBLISHED_VACANCY_DESCRIPTION = "A empresa está aceitando candidaturas para esta vaga."
    const val CONFIRMED_CURRICULUM_ID = "curriculo_recebido"
    const val CONFIRMED_CURRICULUM_NAME = "Candidatura confirmada"
    const val CONFIRMED_CURRICULUM_DESCRIPTION = "Seu currículo foi encaminhado para a empresa."
    const val CURRICULUM_VISUALIZED_ID = "curriculo_visualizado"
    const val CURRICULUM_VISUALIZED_NAME = "Currículo visualizado"
    const val CURRICULUM_VISUALIZED_DESCRIPTION = "A empresa abriu o seu currículo. O contato dependerá da análise do recrutador."
    const val VACANCY_CLOSED_ID = "vaga_encerrada"
    const val VACANCY_CLOSED_NAME = "Vaga fechada"
    const val VACANCY_CLOSED_DESCRIPTION = "A empresa informou que não está mais selecionando para esta vaga."
    const val VACANCY_FINISHED_ID = "vaga_expirada"
    const val VACANCY_FINISHED_NAME = "Anúncio encerrado"
    const val VACANCY_FINISHED_DESCRIPTION = "A empresa não aceita mais candidaturas para esta vaga."
}
