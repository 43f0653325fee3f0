package com.zoho.desk.asap.kb.entities

import com.zoho.desk.asap.api.response.ASAPUser

/** An article as the portal screens keep it; likeOrDislike is this user's vote: 0 none, 1 like, 2 dislike. */
class KBArticleEntity(
    val id: String,
    val locale: String,
    val categoryId: String?,
    val rootCategoryId: String?,
    val categoryName: String?,
    val title: String?,
    val answer: String?,
    val tags: List<String>?,
    val author: ASAPUser?,
    val createdTime: String?,
    val modifiedTime: String?,
    val webUrl: String?,
    var likeOrDislike: Int,
    var likeCount: Int,
    var dislikeCount: Int
)
