/*
 * Fetches one article in the selected language and turns it into a KBArticleEntity, taking this
 * user's vote from the votes map that ArticleVoteRequest fills. The companion keeps a single
 * instance, and the SDK's clear hooks empty its votes.
 */
package com.zoho.desk.asap.kb.repositorys

import android.content.Context
import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalKBAPI
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.api.response.KBArticle
import com.zoho.desk.asap.kb.entities.KBArticleEntity
import com.zoho.desk.asap.kb.utils.KbUtil

/** Fetches articles in the selected language and remembers this user's votes on them. */
class KbArticleRepository private constructor(private val context: Context) {

    /** "id:locale" to 1 (liked) or 2 (disliked). */
    val votes = HashMap<String, Int>()

    /**
     * key and byId go to the portal unchanged; the locale comes from KbUtil.
     */
    fun getArticleDetails(key: String, byId: Boolean, onSuccess: (KBArticleEntity) -> Unit, onFail: (ZDPortalException) -> Unit) {
        ZDPortalKBAPI.getArticleDetails(object : ZDPortalCallback.ArticleDetailsCallback {
            override fun onArticleDetailsDownloaded(article: KBArticle) = onSuccess(article.toEntity())
            override fun onException(exception: ZDPortalException) = onFail(exception)
        }, key, byId, KbUtil.getInstance().getSelectedLanguage(context), null)
    }

    /**
     * Votes are looked up under "id:locale", so a vote on one language's copy does not show on
     * another. No entry gives 0.
     */
    private fun KBArticle.toEntity() = KBArticleEntity(
        id, locale, categoryId, rootCategoryId, categoryName, title, answer, tags, author, createdTime, modifiedTime,
        webUrl, votes["$id:$locale"] ?: 0, likeCount, dislikeCount
    )

    companion object {
        private var instance: KbArticleRepository? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: KbArticleRepository(context.applicationContext ?: context).also {
            instance = it
            // The hook is added only when the instance is created, so later getInstance calls add
            // no more hooks.
            ZohoDeskPortalSDK.clearHooks.add { it.votes.clear() }
        }
    }
}
