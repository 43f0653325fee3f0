package com.zoho.desk.asap.kb.repositorys

import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException

/** A like or dislike sent to the portal; once accepted, the repository remembers it. */
class ArticleVoteRequest(
    private val repository: KbArticleRepository,
    private val articleId: String,
    private val isLike: Boolean,
    private val locale: String,
    private val onSuccess: () -> Unit,
    private val onError: (ZDPortalException) -> Unit
) : ZDPortalCallback.VoteCallback {

    override fun onVoted() {
        repository.votes["$articleId:$locale"] = if (isLike) 1 else 2
        onSuccess()
    }

    override fun onException(exception: ZDPortalException) = onError(exception)
}
