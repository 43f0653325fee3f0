// Stand-in for the help-desk portal API's callbacks (not served by any registry).
package com.zoho.desk.asap.api

import com.zoho.desk.asap.api.response.ASAPAttachmentsList
import com.zoho.desk.asap.api.response.ASAPCommunityUser
import com.zoho.desk.asap.api.response.ASAPDepartmentsList
import com.zoho.desk.asap.api.response.ASAPUsersList
import com.zoho.desk.asap.api.response.KBArticle
import com.zoho.desk.asap.api.response.KBArticlesList
import com.zoho.desk.asap.api.response.LayoutsList

interface ZDPortalCallback {
    fun onException(exception: ZDPortalException)

    interface ArticleDetailsCallback : ZDPortalCallback { fun onArticleDetailsDownloaded(article: KBArticle) }
    interface ArticlesCallback : ZDPortalCallback { fun onArticlesDownloaded(articles: KBArticlesList) }
    interface ArticleAttachmentsCallback : ZDPortalCallback { fun onAttachmentsDownloaded(attachments: ASAPAttachmentsList) }
    interface VoteCallback : ZDPortalCallback { fun onVoted() }
    interface DepartmentsCallback : ZDPortalCallback { fun onDepartmentsDownloaded(departments: ASAPDepartmentsList) }
    interface LayoutsCallback : ZDPortalCallback { fun onLayoutsDownloaded(layouts: LayoutsList) }
    interface CommunityUserCallback : ZDPortalCallback { fun onUserDetailsDownloaded(user: ASAPCommunityUser) }
    interface UsersCallback : ZDPortalCallback { fun onUsersDownloaded(users: ASAPUsersList) }
    interface FollowCallback : ZDPortalCallback { fun onFollowDone() }
}

/** Runs a server call and hands its answer, or its refusal, to the callback. */
internal inline fun <C : ZDPortalCallback> C.answer(call: C.() -> Unit) {
    // The call and its callback run at once on the caller's thread, while the help-desk SDK
    // answers only after a network request to the portal.
    try {
        call()
    } catch (e: ZDPortalException) {
        onException(e)
    }
}
