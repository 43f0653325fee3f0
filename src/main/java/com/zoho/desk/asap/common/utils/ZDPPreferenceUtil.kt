package com.zoho.desk.asap.common.utils

import com.zoho.desk.asap.api.ZohoDeskPortalSDK

/** The portal's settings and the signed-in user, as the portal gives them. */
object ZDPPreferenceUtil {
    fun isUserSignedIn() = ZohoDeskPortalSDK.server.signedInUser != null

    fun getCurrentUserID() = ZohoDeskPortalSDK.server.signedInUser

    val isTagsVisible get() = ZohoDeskPortalSDK.server.settings.tagsVisible

    val isSubmitTicketVisible get() = ZohoDeskPortalSDK.server.settings.submitTicket

    fun showFeedbackFormOnDislike() = ZohoDeskPortalSDK.server.settings.feedbackFormOnDislike
}
