/*
 * Turns the portal's attachments callback into two plain functions: one that takes a list on
 * success, and a bare call on failure.
 */
package com.zoho.desk.asap.kb.repositorys

import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.response.ASAPAttachment
import com.zoho.desk.asap.api.response.ASAPAttachmentsList

/** Hands an article's attachments to onSuccess, or tells onFailure they could not be had. */
class ArticleAttachmentsRequest(
    private val onSuccess: (List<ASAPAttachment>) -> Unit,
    private val repository: KbArticleRepository,
    private val articleId: String,
    private val onFailure: () -> Unit
) : ZDPortalCallback.ArticleAttachmentsCallback {

    /**
     * Null data is delivered as an empty list, so onSuccess is not handed null.
     */
    override fun onAttachmentsDownloaded(attachments: ASAPAttachmentsList) = onSuccess(attachments.data ?: emptyList())

    /**
     * The exception's details are dropped; onFailure gets none.
     */
    override fun onException(exception: ZDPortalException) = onFailure()
}
