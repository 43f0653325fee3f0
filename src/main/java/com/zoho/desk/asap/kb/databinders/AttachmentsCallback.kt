package com.zoho.desk.asap.kb.databinders

import com.zoho.desk.asap.api.response.ASAPAttachment
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData

/** Keeps the article's attachments, then delivers the article to the header. */
internal class AttachmentsCallback(
    private val binder: ArticleDetailsBinder,
    private val onHeaderSuccess: (ZPlatformContentPatternData) -> Unit
) : (List<ASAPAttachment>) -> Unit {
    override fun invoke(attachments: List<ASAPAttachment>) {
        binder.attachmentsList = attachments
        binder.currentContentData?.let(onHeaderSuccess)
    }
}

/** Without its attachments, the article is still delivered to the header. */
internal class AttachmentsFailureCallback(
    private val onHeaderSuccess: (ZPlatformContentPatternData) -> Unit,
    private val binder: ArticleDetailsBinder
) : () -> Unit {
    override fun invoke() {
        binder.currentContentData?.let(onHeaderSuccess)
    }
}
