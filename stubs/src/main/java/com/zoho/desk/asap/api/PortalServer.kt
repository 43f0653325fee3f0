// Stand-in for the help-desk portal's server (not reachable here): articles, categories, votes,
// attachments, departments, layouts, users and follows, in memory, loaded from
// res/raw/zd_portal_data.json. Refusals are ZDPortalException with an HTTP-like code.
package com.zoho.desk.asap.api

import android.content.Context
import com.google.gson.Gson
import com.zoho.desk.asap.api.response.ASAPCommunityUser
import com.zoho.desk.asap.api.response.ASAPDepartment
import com.zoho.desk.asap.api.response.ASAPLabel
import com.zoho.desk.asap.api.response.ASAPUser
import com.zoho.desk.asap.api.response.KBArticle
import com.zoho.desk.asap.api.response.KBCategory
import com.zoho.desk.asap.api.response.Layout

class PortalServer private constructor(private val store: Store) {

    class Settings(
        val tagsVisible: Boolean = true,
        val showAuthorInfo: Boolean = true,
        val showTimeInfo: Boolean = true,
        val feedbackFormOnDislike: String = "hide",
        val searchScope: String? = null,
        val sideMenu: Boolean = false,
        val submitTicket: Boolean = false,
        val languages: Map<String, String> = emptyMap()
    )

    class User(
        val id: String = "", val name: String? = null, val photoURL: String? = null, val label: String? = null,
        val joiningTime: String? = null, val follows: MutableList<String> = arrayListOf()
    )

    class Store(
        val domain: String = "",
        val settings: Settings = Settings(),
        var signedInUser: String? = null,
        val categories: List<KBCategory> = emptyList(),
        val articles: MutableList<KBArticle> = arrayListOf(),
        val departments: List<ASAPDepartment> = emptyList(),
        val users: List<User> = emptyList()
    )

    val domain get() = store.domain
    val settings get() = store.settings
    val signedInUser get() = store.signedInUser

    fun signOut() {
        store.signedInUser = null
    }

    /** The article in the asked locale when it has one, else in the first locale it is written in. */
    fun article(key: String, byId: Boolean, locale: String?): KBArticle {
        val versions = store.articles.filter { if (byId) it.id == key else it.permalink == key }
        val article = versions.firstOrNull { it.locale == locale } ?: versions.firstOrNull()
            ?: throw ZDPortalException(404, "Article $key not found")
        val category = store.categories.firstOrNull { it.id == article.categoryId }
        return article.copy(categoryName = category?.name, webUrl = "${store.domain}/kb/${article.permalink}",
            author = article.author?.id?.let { user(it).asUser() } ?: article.author)
    }

    /** Other articles in the locale that share a tag with this one, then the rest of its category. */
    fun relatedArticles(id: String, locale: String?): List<KBArticle> {
        val article = article(id, true, locale)
        return store.articles.filter { it.locale == article.locale && it.id != id }
            .filter { other -> other.tags.any { it in article.tags } || other.categoryId == article.categoryId }
            .sortedByDescending { other -> other.tags.count { it in article.tags } }
    }

    /** The articles of a category (by id or permalink) and of its sub-categories, in the locale. */
    fun categoryArticles(key: String, locale: String?): List<KBArticle> {
        val category = store.categories.firstOrNull { it.id == key || it.permalink == key }
            ?: throw ZDPortalException(404, "Category $key not found")
        val ids = store.categories.filter { it.id == category.id || it.parentId == category.id }.map { it.id }
        return store.articles.filter { it.categoryId in ids && (locale == null || it.locale == locale) }
            .map { article(it.id, true, it.locale) }
    }

    fun vote(id: String, locale: String?, like: Boolean) {
        val article = store.articles.firstOrNull { it.id == id && it.locale == locale }
            ?: throw ZDPortalException(404, "Article $id not found")
        store.articles[store.articles.indexOf(article)] = if (like) article.copy(likeCount = article.likeCount + 1)
        else article.copy(dislikeCount = article.dislikeCount + 1)
    }

    fun departments() = store.departments

    fun layouts(departmentId: String): List<Layout> =
        store.departments.firstOrNull { it.id == departmentId }?.layouts
            ?: throw ZDPortalException(404, "Department $departmentId not found")

    fun communityUser(id: String) = user(id).let {
        ASAPCommunityUser(it.id, it.name, it.joiningTime, store.users.count { other -> id in other.follows })
    }

    fun followedUsers(): List<ASAPUser> = signedIn().follows.map { user(it).asUser() }

    fun follow(id: String?, follow: Boolean) {
        val me = signedIn()
        val other = user(id ?: "")
        if (other.id == me.id) throw ZDPortalException(400, "Users cannot follow themselves")
        if (follow && other.id !in me.follows) me.follows.add(other.id)
        if (!follow && !me.follows.remove(other.id)) throw ZDPortalException(400, "User ${other.id} is not followed")
    }

    private fun signedIn() = store.signedInUser?.let { user(it) } ?: throw ZDPortalException(401, "Not signed in")

    private fun user(id: String) = store.users.firstOrNull { it.id == id } ?: throw ZDPortalException(404, "User $id not found")

    private fun User.asUser() = ASAPUser(id, name, photoURL, label?.let { ASAPLabel(it) })

    companion object {
        // Portal data comes from a raw resource in the app, and votes, follows and sign-out change
        // only this in-memory copy, whereas the help-desk SDK works against the portal's servers.
        fun load(context: Context): PortalServer =
            context.resources.openRawResource(R.raw.zd_portal_data).reader().use {
                PortalServer(Gson().fromJson(it, Store::class.java))
            }
    }
}
