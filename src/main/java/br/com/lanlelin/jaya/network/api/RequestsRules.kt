/*
 * Ties each mocked API request to an endpoint path, a route prefix, an HTTP method and a canned
 * MockedDataResponse. Endpoint strings come from Endpoints and prefixes from ApiRoutes, so
 * changing a constant there changes every entry that uses it. Several entries share an endpoint
 * and differ only by method. Two pairs match in endpoint, route and method alike, so only their
 * mocked response tells them apart.
 */
package br.com.lanlelin.jaya.network.api

import br.com.lanlelin.jaya.network.apiMockResponseService.MockedDataResponse

/**
 * Enum to make request with fake api.
 */
enum class RequestsRules(
    val endpoint: String,
    private val apiRoute: String,
    val method: RequestTypes,
    val mockedResponse: MockedDataResponse
) {
    /**
     * MIN_VERSION is declared first, so it has ordinal 0 and comes first in values().
     */
    MIN_VERSION(
        endpoint = Endpoints.MIN_VERSION,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getMinVersion
    ),
    /**
     * Same endpoint, NO_ROUTE prefix and POST as LOGIN below, so a search over values() by
     * endpoint and method reaches this entry first.
     */
    OFF_TOKEN(
        endpoint = Endpoints.OFF_TOKEN,
        apiRoute = ApiRoutes.NO_ROUTE,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.getOffToken
    ),
    /**
     * Differs from OFF_TOKEN only by its basicLogin mock.
     */
    LOGIN(
        endpoint = Endpoints.LOGIN,
        apiRoute = ApiRoutes.NO_ROUTE,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.basicLogin
    ),
    /**
     * A V3 GET, unlike the V2 lookups around it (MIN_VERSION, COUNTRIES, DOC_TYPES).
     */
    LOGIN_IDIOMS(
        endpoint = Endpoints.LOGIN_IDIOMS,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getLanguages
    ),
    COUNTRIES(
        endpoint = Endpoints.COUNTRIES,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getCountries
    ),
    DOC_TYPES(
        endpoint = Endpoints.DOC_TYPES,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getDocTypes
    ),
    /**
     * USERS and USER_INFO both answer with getUserInfo; USERS posts to usuarios under V3, while
     * USER_INFO reads info under V2.
     */
    USERS(
        endpoint = Endpoints.USERS,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.getUserInfo
    ),
    /**
     * DEVICE_INFOS and REGISTER_DEVICE are both POSTs, but on different endpoints and routes (V3
     * and V2).
     */
    DEVICE_INFOS(
        endpoint = Endpoints.DEVICE_INFOS,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.sendDeviceInfo
    ),
    USER_INFO(
        endpoint = Endpoints.USER_INFO,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getUserInfo
    ),
    /**
     * The only entry on the V1 route.
     */
    LOCALE_LIST(
        endpoint = Endpoints.LOCALE_LIST,
        apiRoute = ApiRoutes.V1,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getLocales
    ),
    VACATION_LIST(
        endpoint = Endpoints.VACATION_LIST,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.searchOpportunities
    ),
    /**
     * VACATION_DETAILS and JOB_CLOSED match in endpoint, route and method, so only the mocked
     * response separates them; their endpoint ends in '/'.
     */
    VACATION_DETAILS(
        endpoint = Endpoints.VACATION_DETAILS,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getOpportunity
    ),
    JOB_CLOSED(
        endpoint = Endpoints.JOB_CLOSED,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getJobClosed
    ),
    /**
     * The only entry using PATH; it shares the usuarios/ endpoint and V3 route with
     * DELETION_ACCOUNT_REQUEST, which differs only by using DELETE.
     */
    TERMS_ACCEPTANCE(
        endpoint = Endpoints.TERMS_ACCEPTANCE,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.PATH,
        mockedResponse = MockedDataResponse.sendTermsAcceptance
    ),
    JOB_APPLICATION(
        endpoint = Endpoints.JOB_APPLICATION,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.jobApplication
    ),
    REGISTER_DEVICE(
        endpoint = Endpoints.REGISTER_DEVICE,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.registerDevice
    ),
    DELETION_ACCOUNT_REQUEST(
        endpoint = Endpoints.DELETION_ACCOUNT_REQUEST,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.DELETE,
        mockedResponse = MockedDataResponse.deleteAccount
    ),
    /**
     * This endpoint begins with '/', as HISTORIC_STATUS does, unlike every other endpoint here.
     */
    DELETION_ACCOUNT_STATUS(
        endpoint = Endpoints.DELETION_ACCOUNT_STATUS,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.checkDeletionSolicitaionInfo
    ),
    /**
     * SAVED_SEARCH and SEND_SAVED_SEARCH share endpoint and V3 route and differ only by GET versus
     * POST; DELETE_SAVED_SEARCH uses the '/'-ended form under V2.
     */
    SAVED_SEARCH(
        endpoint = Endpoints.SAVED_SEARCH,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getFavoritesSearch
    ),
    SEND_SAVED_SEARCH(
        endpoint = Endpoints.SEND_SAVED_SEARCH,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.saveFavoriteSearch
    ),
    DELETE_SAVED_SEARCH(
        endpoint = Endpoints.DELETE_SAVED_SEARCH,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.DELETE,
        mockedResponse = MockedDataResponse.removeFavoriteSearch
    ),
    HISTORIC_CARD_LIST(
        endpoint = Endpoints.HISTORIC_CARD_LIST,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getHistoricCard
    ),
    HISTORIC_LIST_PAGE(
        endpoint = Endpoints.HISTORIC_LIST_PAGE,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getAllHistoric
    ),
    TIP_OF_THE_DAY(
        endpoint = Endpoints.TIP_OF_THE_DAY,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getTipOfTheDay
    ),
    HISTORIC_STATUS(
        endpoint = Endpoints.HISTORIC_STATUS,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getStatusHistoric
    ),
    /**
     * The entry name differs from the Endpoints constant it uses, RECOMMENDATIONS.
     */
    MATCH_OF_THE_DAY(
        endpoint = Endpoints.RECOMMENDATIONS,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getMatchOfTheDay
    ),
    /**
     * The only entry on V4, a route that ApiRoutes marks internal.
     */
    RECOMMENDATION_DETAIL(
        endpoint = Endpoints.RECOMMENDATION_DETAIL,
        apiRoute = ApiRoutes.V4,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getRecommendationDetails
    ),
    UPLOAD_USER_PHOTO(
        endpoint = Endpoints.UPLOAD_USER_PHOTO,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.uploadUserPicture
    ),
    ROLES(
        endpoint = Endpoints.ROLES,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getRoles
    ),
    /**
     * Shares its endpoint with SAVE_RECENT_SEARCHES, but reads under V2 while saving posts under
     * V3.
     */
    GET_RECENT_SEARCHES(
        endpoint = Endpoints.GET_RECENT_SEARCHES,
        apiRoute = ApiRoutes.V2,
        method = RequestTypes.GET,
        mockedResponse = MockedDataResponse.getRecentSearches
    ),
    /**
     * Last constant; the list closes with no semicolon, so any member added to the enum body would
     * need a ';' after this entry.
     */
    SAVE_RECENT_SEARCHES(
        endpoint = Endpoints.SAVE_RECENT_SEARCHES,
        apiRoute = ApiRoutes.V3,
        method = RequestTypes.POST,
        mockedResponse = MockedDataResponse.saveRecentSearches
    )
}
