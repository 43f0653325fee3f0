// Stand-in for the help-desk portal's knowledge-base API (not served by any registry): answers
// from the in-process PortalServer. The last argument (request parameters) is not used.
package com.zoho.desk.asap.api

import com.zoho.desk.asap.api.ZohoDeskPortalSDK.Companion.server
import com.zoho.desk.asap.api.response.ASAPAttachmentsList
import com.zoho.desk.asap.api.response.KBArticlesList

/**
 * Each method runs its server call and its callback synchronously, before it returns, whereas the
 * SDK answers later from a network request.
 */
object ZDPortalKBAPI {

    @JvmStatic
    fun getArticleDetails(callback: ZDPortalCallback.ArticleDetailsCallback, key: String, byId: Boolean, locale: String?, params: HashMap<String, String>?) =
        callback.answer { onArticleDetailsDownloaded(server.article(key, byId, locale)) }

    @JvmStatic
    fun getRelatedArticles(callback: ZDPortalCallback.ArticlesCallback, articleId: String, locale: String?, params: HashMap<String, String>?) =
        callback.answer { onArticlesDownloaded(KBArticlesList(server.relatedArticles(articleId, locale))) }

    @JvmStatic
    fun getCategoryArticles(callback: ZDPortalCallback.ArticlesCallback, categoryKey: String, locale: String?, params: HashMap<String, String>?) =
        callback.answer { onArticlesDownloaded(KBArticlesList(server.categoryArticles(categoryKey, locale))) }

    @JvmStatic
    fun getArticleAttachments(callback: ZDPortalCallback.ArticleAttachmentsCallback, articleId: String, locale: String?, params: HashMap<String, String>?) =
        callback.answer { onAttachmentsDownloaded(ASAPAttachmentsList(server.article(articleId, true, locale).attachments)) }

    @JvmStatic
    fun likeArticle(callback: ZDPortalCallback.VoteCallback, articleId: String, locale: String?, params: HashMap<String, String>?) =
        callback.answer { server.vote(articleId, locale, true); onVoted() }

    @JvmStatic
    fun dislikeArticle(callback: ZDPortalCallback.VoteCallback, articleId: String, locale: String?, params: HashMap<String, String>?) =
        callback.answer { server.vote(articleId, locale, false); onVoted() }
}
