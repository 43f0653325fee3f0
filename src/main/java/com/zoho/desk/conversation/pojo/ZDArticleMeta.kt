/*
 * Immutable value holding an article's URL, title and description text.
 */
package com.zoho.desk.conversation.pojo

data class ZDArticleMeta (
    val articleUrl: String,
    val title: String,
    val description: String
    )
