/*
 * Supplies a platform list with related knowledge-base articles, keeps them in currentListData,
 * and opens the one the user taps. Subclasses implement fetchRelatedArticles. getZPlatformListData
 * either returns the cached list or fetches articles and wraps each one as pattern data keyed by
 * its id. bindListItem then fills each row with the article title and a file icon. On a tap,
 * doPerform stores selectedArticle before navigation calls getBundle, which reads it to pass the
 * article's id and title on.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.response.KBArticle
import com.zoho.desk.asap.api.response.KBArticlesList
import com.zoho.desk.asap.common.R
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

abstract class RelatedArticlesBaseBinder(
    c: Context,
    private val onLoaded: (() -> Unit) = {}
): ZDPortalListBinder(c) {

    // Pattern key applied to the last item of the list, if set
    var lastArticlePattern: String? = null
    // Written by doPerform and read by getBundle, so it stays null until the first item action.
    var selectedArticle: KBArticle? = null

    // Implementations report through onSuccess or onFailure; both are nullable, so a caller may
    // leave either one out.
    abstract fun fetchRelatedArticles(searchStr: String?,
                                 onSuccess: ((KBArticlesList) -> Unit)?,
                                 onFailure: ((ZDPortalException) -> Unit)?)

    override fun bindListItem(
        data: ZPlatformContentPatternData,
        items: ArrayList<ZPlatformViewData>
    ): ArrayList<ZPlatformViewData> {

        // Data that is not a KBArticle yields null here, so the description view is set to null
        // rather than skipped.
        val article = data.data as? KBArticle
        items.forEach {
            when (it.key) {
                "zpDescription",
                "zparticledescription" -> {
                        it.setData(article?.title)
                }

                "zpIcon",
                "zparticleicon" -> {
                        it.setImageData(drawable = deskCommonUtil.getDrawable(context, R.drawable.zdp_ic_file))
                }
            }
        }
        return items
    }

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        // The base handling runs first, before the tapped article is recorded.
        super.doPerform(actionKey, data)
        // The casts assume every action comes from a list row wrapping a KBArticle, whatever the
        // action key.
        selectedArticle = (data as ZPlatformContentPatternData).data as KBArticle
        when (actionKey) {
            "zpRecentArticleClicked",
            "zpRelatedArticleClicked",
            "openArticleDetail" -> {
                // The navigation data is built through getBundle, so selectedArticle must already
                // be set on the line above.
                navHandler?.startNavigation(ZPlatformNavigationData.invoke().add()
                    .passData(getBundle(actionKey)).build())
            }
        }
    }

    override fun getBundle(actionKey: String): Bundle {
        val bundle = super.getBundle(actionKey)
        when (actionKey) {
            "zpRecentArticleClicked",
            "zpRelatedArticleClicked",
            "openArticleDetail" -> {
                // With no article selected, these keys are stored with null values.
                bundle.putString("articleId", selectedArticle?.id)
                bundle.putString("articleTitle", selectedArticle?.title)
                bundle.putBoolean("isHideSideMenu", isHideSideMenu)
            }
        }
        return bundle
    }

    override fun getZPlatformListData(
        onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        search: String?,
        isLoadMore: Boolean
    ) {
        // Example: a refresh with a null search, five cached rows and isLoadMore false returns
        // those five rows without a fetch. Any search string, including an empty one, a load-more
        // request or an empty cache goes to fetchRelatedArticles instead.
        if (search == null && currentListData.isNotEmpty() && !isLoadMore) {
            onListSuccess(currentListData)
            onLoaded()
        } else {
            fetchRelatedArticles(search, {
                // A null or empty result leaves currentListData as it was and calls neither
                // onListSuccess nor onLoaded; a failure ends the list's loading with its error
                // state (104 is "no data").
                if (it?.data != null && !it.data!!.isEmpty()) {
                    // Clearing first means a load-more result replaces the list with the fetched
                    // page instead of appending to it.
                    currentListData.clear()
                    it.data?.forEach { article ->
                        currentListData.add(ZPlatformContentPatternData(article.id,article))
                    }
                    if (lastArticlePattern != null) {
                        // The non-empty check above guarantees last() has an element to restyle.
                        currentListData.last().patternKey = lastArticlePattern
                    }
                    onListSuccess(currentListData)
                    onLoaded()
                }
            }, {
                onFail(if (it.errorCode == 104) ZPlatformUIProtoConstants.ZPUIStateType.noData
                    else ZPlatformUIProtoConstants.ZPUIStateType.serverError)
            })
        }
    }

    override fun initialize(
        arguments: Bundle?,
        onSuccess: () -> Unit,
        onFail: (ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        listUIHandler: ZPlatformOnListUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(arguments, onSuccess, onFail, listUIHandler, navigationHandler)
        // Reports readiness at once; the rows arrive later through getZPlatformListData.
        onSuccess()
    }
}
