/*
 * Loads the articles the portal relates to one article, in the given locale. articlesCallback
 * turns the portal's callback object into the plain success and failure functions the base binders
 * pass in; ArticlesListBinder uses it too.
 */
package com.zoho.desk.asap.kb.databinders

import android.content.Context
import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalKBAPI
import com.zoho.desk.asap.api.response.KBArticlesList
import com.zoho.desk.asap.common.databinders.RelatedArticlesBaseBinder

/** The articles the portal relates to an article, in its locale. */
class RelatedArticlesListBinder(
    c: Context,
    private val articleId: String,
    private val locale: String,
    hideSideMenu: Boolean,
    onLoaded: () -> Unit
) : RelatedArticlesBaseBinder(c, onLoaded) {

    init {
        isHideSideMenu = hideSideMenu
    }

    override fun fetchRelatedArticles(searchStr: String?, onSuccess: ((KBArticlesList) -> Unit)?, onFailure: ((ZDPortalException) -> Unit)?) {
        // The portal's list goes to onSuccess as it came, with no filtering or reordering.
        ZDPortalKBAPI.getRelatedArticles(articlesCallback(onSuccess, onFailure), articleId, locale, null)
    }
}

/**
 * Either function may be null, and the matching result is then dropped.
 */
internal fun articlesCallback(onSuccess: ((KBArticlesList) -> Unit)?, onFailure: ((ZDPortalException) -> Unit)?) =
    object : ZDPortalCallback.ArticlesCallback {
        override fun onArticlesDownloaded(articles: KBArticlesList) {
            onSuccess?.invoke(articles)
        }

        override fun onException(exception: ZDPortalException) {
            onFailure?.invoke(exception)
        }
    }
