/*
 * Finds the articles just before and just after one article in its category list.
 * fetchRelatedArticles loads the category's articles through articlesCallback, finds this article
 * by id and gives the base binder a list of at most two. The base binder's load callback calls
 * onShown with true.
 */
package com.zoho.desk.asap.kb.databinders

import android.content.Context
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalKBAPI
import com.zoho.desk.asap.api.response.KBArticlesList
import com.zoho.desk.asap.common.databinders.RelatedArticlesBaseBinder
import com.zoho.desk.asap.kb.entities.KBArticleEntity

/**
 * Articles around an article; listType "prevNextArticles": the one before and the one after it in
 * its category. onShown runs once there is something to show.
 */
class ArticlesListBinder(
    c: Context,
    private val listType: String,
    private val article: KBArticleEntity?,
    private val locale: String,
    hideSideMenu: Boolean,
    onShown: (Boolean) -> Unit?
) : RelatedArticlesBaseBinder(c, { onShown(true) }) {

    init {
        isHideSideMenu = hideSideMenu
    }

    override fun fetchRelatedArticles(searchStr: String?, onSuccess: ((KBArticlesList) -> Unit)?, onFailure: ((ZDPortalException) -> Unit)?) {
        // Without an article or a category id nothing is requested, and neither callback runs.
        val categoryId = article?.categoryId ?: return
        if (listType != "prevNextArticles") return
        ZDPortalKBAPI.getCategoryArticles(articlesCallback({ list ->
            val articles = list.data.orEmpty()
            val index = articles.indexOfFirst { it.id == article.id }
            // Example: for the list A, B, C, article B gives A and C, and article A gives only B.
            // A missing article (index -1) passes null data.
            onSuccess?.invoke(KBArticlesList(listOfNotNull(articles.getOrNull(index - 1), articles.getOrNull(index + 1)).takeIf { index >= 0 }))
        }, onFailure), categoryId, locale, null)
    }
}
