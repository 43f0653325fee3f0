// Stand-in for the help-desk portal SDK's category screen (no file of it is here): the articles of
// the category with the permalink "categoryPermaLink", in the selected language.
package com.zoho.desk.asap.kb

import android.content.Context
import android.os.Bundle
import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalKBAPI
import com.zoho.desk.asap.api.response.KBArticlesList
import com.zoho.desk.asap.common.databinders.RelatedArticlesBaseBinder
import com.zoho.desk.asap.kb.utils.KbUtil
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType

class CategoryArticlesBinder(c: Context) : RelatedArticlesBaseBinder(c) {
    private var permalink = ""

    override fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                            listUIHandler: ZPlatformOnListUIHandler, navigationHandler: ZPlatformOnNavigationHandler) {
        permalink = arguments?.getString("categoryPermaLink") ?: permalink
        super.initialize(arguments, onSuccess, onFail, listUIHandler, navigationHandler)
    }

    override fun fetchRelatedArticles(searchStr: String?, onSuccess: ((KBArticlesList) -> Unit)?, onFailure: ((ZDPortalException) -> Unit)?) =
        ZDPortalKBAPI.getCategoryArticles(object : ZDPortalCallback.ArticlesCallback {
            override fun onArticlesDownloaded(articles: KBArticlesList) { onSuccess?.invoke(articles) }
            override fun onException(exception: ZDPortalException) { onFailure?.invoke(exception) }
        }, permalink, KbUtil.getInstance().getSelectedLanguage(context), null)
}
