/*
 * Binds the knowledge-base article detail screen: it reads the launch arguments, fetches the
 * article, fills the header, container and bottom vote bar, and reacts to taps and dialog results.
 * initialize records the id, permalink and titles, then asks the UI to render the three segments.
 * getZPlatformHeaderData then loads the article through KbArticleRepository, or reuses
 * currentContentData, and requests its attachments. If the article's locale differs from the
 * selected one, it opens an alert, and onResultData either switches the portal language or goes
 * back. articleId, articleLocale and articleData are shared by every step; the vote views captured
 * in bindBottomNavigation are later changed in place by updateVoteCountInUI.
 */
package com.zoho.desk.asap.kb.databinders

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalKBAPI
import com.zoho.desk.asap.api.response.ASAPAttachment
import com.zoho.desk.asap.api.util.ArticleFeedbackFormOnDislike
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.common.databinders.ZDPortalAttachmentsBridge
import com.zoho.desk.asap.common.databinders.ZDPortalDetailsBinder
import com.zoho.desk.asap.common.databinders.ZDPortalWebViewBinder
import com.zoho.desk.asap.common.utils.ZDPCommonConstants
import com.zoho.desk.asap.common.utils.ZDeskEvents
import com.zoho.desk.asap.kb.ZDPortalKB
import com.zoho.desk.asap.kb.entities.KBArticleEntity
import com.zoho.desk.asap.kb.repositorys.ArticleVoteRequest
import com.zoho.desk.asap.kb.repositorys.ArticleAttachmentsRequest
import com.zoho.desk.asap.kb.repositorys.KbArticleRepository
import com.zoho.desk.asap.kb.utils.KbUtil
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnDetailUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType
import com.zoho.desk.asap.kb.R

/**
 * Runs under the KB module id in the shared details binder; the constructor context c is also used
 * directly for drawables, the alert message and the prev/next list binder.
 */
internal class ArticleDetailsBinder(private val c: Context) : ZDPortalDetailsBinder(c, ZDPCommonConstants.KB_ID) {
    /**
     * Starts as "-1", is replaced from the "articleId" argument in initialize, and is overwritten
     * with the fetched article's id, so a permalink launch ends up holding a real id.
     */
    var articleId: String = "-1"
    private var articleTitle: String? = null
    private var articlePermaLink: String? = null
    private var categoryTitle: String = ""

    private val kbRepository = KbArticleRepository.getInstance(c)
    private val kbUtil : KbUtil
    /**
     * Set at construction to the currently selected language; initialize compares it with the
     * selection to spot a language change, and after a fetch it holds the article's own locale.
     */
    var articleLocale : String
    /**
     * Both kbUtil and articleLocale are assigned here from one KbUtil instance, which satisfies
     * Kotlin's definite-assignment rule for the non-null val and var.
     */
    init {
        KbUtil.getInstance().also {
            this.kbUtil = it
            articleLocale = it.getSelectedLanguage(context)
        }
    }

    /**
     * The loaded article; null before the first successful fetch and cleared on a language change,
     * so vote handling and the bottom bar treat null as "not loaded".
     */
    private var articleData : KBArticleEntity? = null
    /**
     * Drives the attachment section: null or empty hides zpAttachmentView in bindItems.
     */
    var attachmentsList: List<ASAPAttachment>? = null

    /**
     * Captured in bindBottomNavigation so updateVoteCountInUI can change just these views after a
     * vote instead of re-rendering the whole bar.
     */
    private var likeIconView: ZPlatformViewData? = null
    private var dislikeIconView: ZPlatformViewData? = null
    private var likeCountView: ZPlatformViewData? = null
    private var dislikeCountView: ZPlatformViewData? = null

    /**
     * The base initialize runs first, then the language check, then argument reading and the
     * launch event; the segments are rendered only after onSuccess is called.
     */
    override fun initialize(
        arguments: Bundle?,
        onSuccess: () -> Unit,
        onFail: (ZPUIStateType) -> Unit,
        detailUIHandler: ZPlatformOnDetailUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(arguments, onSuccess, onFail, detailUIHandler, navigationHandler)

        // Example: articleLocale "en" and the user now picks "fr", so localeChange is "fr", the
        // cached content and article are dropped, and the next header request fetches the article
        // again.
        val locale = KbUtil.getInstance().getSelectedLanguage(context)
        val localeChange = if(locale == articleLocale) null else  locale
        if(localeChange != null) {
            // The selected language changed, so drop the cached data to bind again
            isLocaleChanged = true
            currentContentData = null
            articleData = null
            articleLocale = localeChange
        }
        // isLocaleChanged can also be true from the base state, not only from the check above; in
        // that case the error screen shows the language-specific image and a message naming the
        // language of articleLocale.
        if (isLocaleChanged) {
            this.serverErrorImg = R.drawable.zdp_ic_lang_error
            this.serverErrorImgDark = R.drawable.zdp_ic_lang_error_night
            this.serverErrorHeaderRes = R.string.DeskPortal_Helpcenter_article_not_available
            this.serverErrorDescRes =
                deskCommonUtil.getString(
                    context,
                    R.string.DeskPortal_Helpcenter_article_not_available_for_lang,
                    zdpCommonUtil.getLanguageFromLocale(articleLocale)
                )
        } else {
            this.serverErrorHeaderRes = R.string.DeskPortal_Errormsg_article_fetch_failed
        }
        // A missing "articleId" key yields "-1"; the permalink, title and category name are
        // optional and stay null when absent.
        articleId = arguments!!.getString("articleId", "-1")
        this.articlePermaLink = arguments?.getString("kbPermaLink")
        this.screenTitle =
            deskCommonUtil.getString(context, R.string.DeskPortal_Dashboard_helpcenter_title)
        this.articleTitle = arguments?.getString("articleTitle")
        arguments?.getString("categoryName")?.let {
            // A blank category name keeps the help center title; for example "  " trims to "" and
            // leaves screenTitle unchanged.
            screenTitle = if (it.trim() == "") screenTitle else it
        }
        // A launch event is sent either way: with the permalink when there is one, otherwise with
        // the article id and title.
        if (isAriticleLaunchedWithPermaLink) {
            triggerAnEvent(
                ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS,
                ZDeskEvents.Event.LAUNCH,
                ZDeskEvents.SourceOfTheEvent.KB_LAUNCH_WITH_PERMA_LINK,
                null,
                null,
                articlePermaLink
            )
        } else {
            triggerAnEvent(
                ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS,
                ZDeskEvents.Event.LAUNCH,
                ZDeskEvents.SourceOfTheEvent.ARTICLES_LIST,
                null,
                articleId,
                articleTitle
            )
        }
        // Success is reported before anything is fetched; the article itself is loaded later, when
        // the header data is requested.
        onSuccess()
        uiHandler?.renderSegmentUI(ZPSegmentType.topNavigationBar)
        uiHandler?.renderSegmentUI(ZPSegmentType.container)
        uiHandler?.renderSegmentUI(ZPSegmentType.bottomNavigationBar)
    }

    /**
     * True whenever the "kbPermaLink" argument was present, even as an empty string.
     */
    private val isAriticleLaunchedWithPermaLink: Boolean
        get() = articlePermaLink != null

    override fun getZPlatformHeaderData(onHeaderSuccess: (headerItems: ZPlatformContentPatternData) -> Unit, onFail: (ZPUIStateType) -> Unit) {
        // An empty permalink falls back to articleId; for example kbPermaLink "" counts as a
        // permalink launch here, but the id is still used for the fetch.
        val articelIdGivenFromClient = if (isAriticleLaunchedWithPermaLink && !TextUtils.isEmpty(articlePermaLink)) articlePermaLink!! else articleId
        // The fetch runs only when currentContentData is null, which is the first load or after
        // initialize cleared it for a language change; otherwise the cached header goes straight
        // to onHeaderSuccess.
        currentContentData?.let(onHeaderSuccess) ?: run {
            // The article's id and locale replace the local ones, and the previous locale is kept
            // so the two can be compared below.
            val onSuccess : (KBArticleEntity) ->  Unit = { articleDetails ->
                this.articleId = articleDetails.id
                val oldLocale = articleLocale
                this.articleLocale = articleDetails.locale
                articleData = articleDetails
                when(kbUtil.getSearchScope(context)) {
                    // The search category follows the configured scope: SECTION uses the article's
                    // categoryId, CATEGORY uses its rootCategoryId, and any other scope leaves it
                    // unchanged.
                    ZDPortalKB.SearchScope.SECTION -> {
                        this.setCurrentKBSearchCategory(articleDetails.categoryId)
                    }
                    ZDPortalKB.SearchScope.CATEGORY -> {
                        this.setCurrentKBSearchCategory(articleDetails.rootCategoryId)
                    }
                    else -> {}
                }
                if (oldLocale == articleDetails.locale) {
                    // onHeaderSuccess is not called directly here; it is handed to both the
                    // attachment success and failure callbacks, so the header is delivered through
                    // the attachment request.
                    currentContentData = ZPlatformContentPatternData(articleId, articleDetails)
                    ZDPortalKBAPI.getArticleAttachments(
                        ArticleAttachmentsRequest(
                            AttachmentsCallback(this, onHeaderSuccess), kbRepository, articleId,
                            AttachmentsFailureCallback(onHeaderSuccess, this)
                        ), articleId, articleLocale, null
                    )
                } else {
                    // The article is in another language, ask the user whether to switch to it
                    navHandler?.startNavigation(
                        ZPlatformNavigationData.invoke().passOn()
                            .setRequestKey("reqKeyLocaleChange")
                            .add().setNavigationKey("asapAlertDialogScreen")
                            .passData(getBundle("reqKeyLocaleChange"))
                            .build()
                    )
                }
            }
            // Repository failures go through invokeOnFail together with the onFail supplied by the
            // caller.
            val onKBFetchFail : (ZDPortalException) -> Unit = {
                invokeOnFail(onFail, it)
            }
            // The second argument is true exactly when articlePermaLink is null or empty, which is
            // also when articleId is the identifier being sent.
            kbRepository.getArticleDetails(
                articelIdGivenFromClient, TextUtils.isEmpty(articlePermaLink),
                onSuccess, onKBFetchFail
            )
        }
    }

    /**
     * A payload that is not a KBArticleEntity leaves item null, so text views receive null data;
     * keys that do not match any case are returned unchanged.
     */
    override fun bindItems(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData> {
        var item = data.data as? KBArticleEntity
        val articleTags = item?.tags
        // The submit-ticket and live-chat holder is bound before the per-key loop.
        items.bindSubmitTicketLiveChatHolder()
        items.forEach {
            when (it.key) {
                "zparticletitle" -> {
                    it.setData(item?.title)
                }

                "zpfaqcontent" -> {
                    // The article answer is shown through a web view binder that is given the
                    // shared onContentLoaded callback.
                    it.setWebViewDataBridge(
                        ZDPortalWebViewBinder(
                            context,
                            item?.answer,
                            onContentLoadedCallback = onContentLoaded
                        )
                    )
                }

                "zpUserImage" -> {
                    val webUrl = item?.author?.photoURL
                    val name = item?.author?.name
                    // The placeholder text comes from the author's name and is shown alongside the
                    // author's photo URL.
                    it.setImageData(deskCommonUtil.getPlaceHolderText(name), null, webUrl)
                }

                "zpArticleCreatorName" -> {
                    it.setHide(!kbUtil.showAuthorInfo)
                    it.setData(item?.author?.name)
                }
                "zpCreatedTime" -> {
                    it.setHide(!kbUtil.showTimeInfo)
                    kbUtil.getSelectedLanguage(context)
                    // The modified time is preferred and the creation time is used when it is
                    // null; the formatted date is inserted into the "last updated" string.
                    it.setData(deskCommonUtil.getString(
                        context, R.string.DeskPortal_Helpcenter_last_updated_time,
                        deskCommonUtil.getFullDisplayDate(
                            context,
                            deskCommonUtil.getDisplayTime(context, item?.modifiedTime ?: item?.createdTime)
                        )
                    ))
                }

                "zpRelatedArticleTitle" -> {
                    val title = deskCommonUtil.getString(
                        context,
                        R.string.DeskPortal_Helpcenter_article_detail_relatedtitle
                    )
                    it.setData(title)
                }

                "zpTagsChipView" -> {
                    val catId = articleData?.categoryId
                    // The category id comes from articleData rather than from the bound item; both
                    // come from the same fetch.
                    val tagsListBinder = TagsListBinder(context, catId, articleTags)
                    tagsListBinder.hideSideMenu = isHideSideMenu()
                    it.setListDataBridge(tagsListBinder)
                }

                "zpRelatedArticleGridView" -> {
                    // The related-articles section starts hidden (see zpRelatedArticleView); this
                    // refresher is handed to the list binder, and calling it unhides that section.
                    val displayTime = RelatedArticleRefresher(items, this)
                    val articlesListBinder =
                        RelatedArticlesListBinder(
                            context,
                            articleId,
                            articleLocale,
                            isHideSideMenu(),
                            displayTime
                        )
                    it.setListDataBridge(articlesListBinder)
                }

                "zpRelatedArticleView" -> {
                    it.setHide(true)
                }

                "zpArticleTagsView" -> {
                    // Hidden unless the article has tags and the preference shows tags; for
                    // example, an empty tag list hides it whatever the preference says.
                    it.setHide(
                        !(!articleTags.isNullOrEmpty() && prefUtil.isTagsVisible))
                }

                "zpMultiChannelTitle" -> {
                    it.setData(articleData?.categoryName)
                }

                "zpMultiChannelListView" -> {
                    // Same pattern as the related list: the prev/next list under the category name
                    // stays hidden until its binder calls this refresher.
                    val displayTime = MultiChannelRefresher(items, this)
                    val articlesListBinder = ArticlesListBinder(
                        c, "prevNextArticles", articleData, articleLocale, isHideSideMenu(),
                        displayTime
                    )
                    it.setListDataBridge(articlesListBinder)
                }

                "zpMultiChannelView" -> {
                    it.setHide(true)
                }

                "moreIconHolder" -> {
                    it.setHide(true)
                }

                "zpAttachmentView" -> {
                    val isVisible = !attachmentsList.isNullOrEmpty()
                    it.setHide(!isVisible)
                }

                "zpAttachmentCollectionView" -> {
                    // The bridge is created once, from the attachmentsList held at that moment,
                    // and then kept, so later binds reuse the same bridge object.
                    it.setListDataBridge(
                            attachmentsBridge ?: ZDPortalAttachmentsBridge(
                                    context, attachmentsList, articleId, articleLocale, 1) { }.also { bridge ->
                                    attachmentsBridge = bridge
                                })
                }
                "zpArticleInfoView" -> {
                    // The info row is shown if either the author or the time is enabled, and
                    // hidden only when both are off.
                    val isVisible = kbUtil.showAuthorInfo ||
                            kbUtil.showTimeInfo
                    it.setHide(!isVisible)
                }

                "zpArticleCreatorImageHolder" -> {
                    it.setHide(!kbUtil.showAuthorInfo)
                }
                "zpOtherInfoHolder" -> {
                    setOtherItemsHolder(it)
                }
            }
        }
        return items
    }

    /**
     * Records the vote locally and in the UI. 0 marks likeOrDislike as 2 and adds one to
     * dislikeCount; 1 marks it as 1 and adds one to likeCount. For example, likeCount 4 becomes 5
     * and the count view shows "5". Any other value changes nothing.
     */
    private fun updateVoteCountInUI(vote: Int) {
        val itemsToUpdate = when (vote) {
            0 -> {
                arrayListOf<ZPlatformViewData>().also { items ->
                    articleData?.run {
                        likeOrDislike = 2
                        dislikeCount += 1
                    }
                    // Only views already captured by bindBottomNavigation are updated; a null view
                    // is skipped and not added to the list sent to the UI.
                    dislikeCountView?.let {
                        it.setData(articleData?.dislikeCount?.toString())
                        items.add(it)
                    }
                    dislikeIconView?.let {
                        it.setImageData(
                            null,
                            deskCommonUtil.getDrawable(c, R.drawable.zdp_ic_thumbs_down_fill)
                        )
                        items.add(it)
                    }
                }
            }

            1 -> {
                arrayListOf<ZPlatformViewData>().also { items ->
                    articleData?.run {
                        likeOrDislike = 1
                        likeCount += 1
                    }
                    likeCountView?.let {
                        it.setData(articleData?.likeCount?.toString())
                        items.add(it)
                    }
                    likeIconView?.let {
                        it.setImageData(null, deskCommonUtil.getDrawable(c, R.drawable.zdp_ic_thumbs_up_fill))
                        items.add(it)
                    }
                }
            }

            else -> {
                null
            }
        }
        itemsToUpdate?.let {
            // Only the changed count and icon are pushed to the bottom bar segment.
            uiHandler?.updateSegmentItemUI(ZPlatformUIProtoConstants.ZPSegmentType.bottomNavigationBar, it)
        }
    }

    override fun bindTopNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData> {
        // The base items are bound first, then the language chooser view is added to the same
        // list.
        super.bindTopNavigation(items)
        KbUtil.getInstance().addLangView(context, items)
        return items
    }

    override fun bindBottomNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData> {
        super.bindBottomNavigation(items)
        // likeOrDislike 1 shows a filled thumbs-up and 2 a filled thumbs-down; any other value, or
        // no article yet, shows both outlines.
        items.forEach {
            when (it.key) {
                "zpThumpsUpIcon" -> {
                    likeIconView = it
                    val iconId =
                        if (articleData != null && articleData!!.likeOrDislike == 1) {
                            R.drawable.zdp_ic_thumbs_up_fill
                        } else {
                            R.drawable.zdp_ic_thumbs_up
                        }
                    val image = deskCommonUtil.getDrawable(context, iconId)
                    it.setImageData(null, image)
                }

                "zpThumpsDownIcon" -> {
                    dislikeIconView = it
                    val iconId =
                        if (articleData != null && articleData!!.likeOrDislike == 2) {
                            R.drawable.zdp_ic_thumbs_down_fill
                        } else {
                            R.drawable.zdp_ic_thumbs_down
                        }
                    val image = deskCommonUtil.getDrawable(context, iconId)
                    it.setImageData(null, image)
                }

                "zpThumpsUpCount" -> {
                    likeCountView = it
                    // Before the article is loaded, both counts are set to null.
                    it.setData(articleData?.likeCount?.toString())
                }

                "zpThumpsDownCount" -> {
                    dislikeCountView = it
                    it.setData(articleData?.dislikeCount?.toString())
                }

                 "zpHelpFullLabel" -> {
                     it.setData(deskCommonUtil.getString(context, R.string.DeskPortal_Helpcenter_article_detail_vote_description))
                 }
                "zpCommentsIcon" -> {
                    val image = deskCommonUtil.getDrawable(context, R.drawable.zdp_ic_action_comment)
                    it.setImageData(null, image)
                }
            }
        }
        return items
    }

    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        // The base class handles the action first; thumbs-up maps to vote 1 and thumbs-down to
        // vote 0.
        super.doPerform(actionKey, data)
        when (actionKey) {
            "zpThumpsUp" -> {
                checkAndVote(1)
            }

            "zpThumpsDown" -> {
                checkAndVote(0)
            }
            "zpArticleComment" -> {
                triggerAnEvent(
                    ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS,
                    ZDeskEvents.Event.CLICK,
                    null,
                    ZDeskEvents.ActionName.KB_ARTICLE_COMMENTS_CLICK,
                    articleId,
                    articleTitle
                )
                // The navigation bundle for comments comes from getBundle, which adds the article
                // id, title and locale.
                navHandler?.startNavigation(
                    ZPlatformNavigationData.invoke().add()
                        .passData(getBundle(actionKey)).build()
                )
            }

            "zpSubmitRequestButtonClicked" -> {
                // The submit-ticket and AI-chat clicks only send analytics events here.
                triggerAnEvent(
                    ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS,
                    ZDeskEvents.Event.CLICK,
                    null,
                    ZDeskEvents.ActionName.SUBMIT_TICKET_CLICK,
                    articleId,
                    articleTitle
                )
            }
            "zpChatWithAIBotButtonClicked" -> {
                triggerAnEvent(
                    ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS,
                    ZDeskEvents.Event.CLICK,
                    null,
                    ZDeskEvents.ActionName.LIVE_CHAT_CLICK,
                    articleId,
                    articleTitle
                )
            }
        }
    }

    // vote is 1 for a like and 0 for a dislike; an article that was already voted on is left alone
    private fun checkAndVote(vote: Int) {
        // Nothing happens until the article is loaded, and only while likeOrDislike is 0; after
        // one vote, later taps are ignored.
        articleData?.let {
            if (it.likeOrDislike == 0) {
                // On success the UI counts are updated and the event is sent. A dislike also opens
                // the feedback form unless the preference equals the HIDE key.
                val onSuccess: () -> Unit = {
                    updateVoteCountInUI(vote)
                    triggerAnEvent(
                            ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS,
                            ZDeskEvents.Event.CLICK,
                            null,
                            if (vote==1) ZDeskEvents.ActionName.KB_ARTICLE_UP_VOTE else ZDeskEvents.ActionName.KB_ARTICLE_DOWN_VOTE ,
                            articleId,
                            articleTitle
                    )
                    if (vote == 0 && prefUtil.showFeedbackFormOnDislike() != ArticleFeedbackFormOnDislike.HIDE.key) {
                        navHandler?.startNavigation(
                            ZPlatformNavigationData.invoke()
                                .add().passData(getBundle("zpThumpsDown"))
                                .build()
                        )
                    }
                }
                // Failures show a toast only when a message can be derived from the exception.
                val onError: (ZDPortalException) -> Unit = { exception ->
                    zdpCommonUtil.checkAndGetErrorMsg(exception, -1)?.let { msg ->
                        uiHandler?.showToast(msg)
                    }
                }
                val isLike = vote == 1
                // The same request object carries the repository, id, vote direction, locale and
                // both callbacks; only the API call differs between like and dislike.
                val voteRequest = ArticleVoteRequest(kbRepository, articleId, isLike, articleLocale, onSuccess, onError)
                if (isLike) {
                    ZDPortalKBAPI.likeArticle(voteRequest, articleId, articleLocale, null)
                } else {
                    ZDPortalKBAPI.dislikeArticle(voteRequest, articleId, articleLocale, null)
                }
            }
        }
    }

    /**
     * Handles the locale-mismatch alert. OK sets the portal language to the article's locale,
     * re-renders the top bar with its language view and refreshes; cancel goes back. Other answers
     * are ignored.
     */
    override fun onResultData(requestKey: String, data: Bundle?) {
        super.onResultData(requestKey, data)
        when (requestKey) {
            "reqKeyLocaleChange" -> {
                when (data?.getString("alertRes")) {
                    "zdp_alert_ok" -> {
                        ZDPortalConfiguration.setLanguage(this.articleLocale)
                        uiHandler?.renderSegmentUI(ZPSegmentType.topNavigationBar)
                        uiHandler?.refresh()
                    }
                    "zdp_alert_cancel" -> {
                        navHandler?.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onWebContentLoaded() {
        super.onWebContentLoaded()
        // The bottom vote bar is rendered again once the web content has loaded.
        uiHandler?.renderSegmentUI(ZPSegmentType.bottomNavigationBar)
    }

    override fun retryAction() {
        // After the base retry, the whole UI is refreshed, which requests the header data again.
        super.retryAction()
        uiHandler?.refresh()
    }

    /**
     * Search gets the base bundle unchanged, the language chooser gets the menu and current
     * selection, and the locale alert gets a message naming articleLocale. Every other key, for
     * example "zpArticleComment", gets the article id, title and locale added.
     */
    override fun getBundle(actionKey: String): Bundle {
        var bundle: Bundle = super.getBundle(actionKey)
        // These requests don't carry the article details
        when (actionKey) {
            "zpsearch" -> return bundle
            "onLangChoserClick" -> {
                bundle.putString("reqKey", actionKey)
                bundle.putString("menuData", KbUtil.getInstance().getLangMenuList(context))
                bundle.putString("selectedValues", KbUtil.getInstance().getSelectedLanguage(context))
                return bundle
            }
            "reqKeyLocaleChange" -> {
                bundle.putString(
                    "alertMsg",
                    deskCommonUtil.getString(
                        c,
                        R.string.DeskPortal_Helpcenter_artcle_diff_lang_popup_msg,
                        this.articleLocale
                    )
                )
                return bundle
            }
        }
        bundle.putString("articleIdFrmDetails", articleId)
        bundle.putString("articleTitle", articleTitle)
        bundle.putString("articleLocale", articleLocale)
        return bundle
    }

    override fun passData(): Bundle {
        val bundle = Bundle()
        // Only the share URL is passed on; it is null while the article is not loaded.
        bundle.putString("urlToShare", articleData?.webUrl)
        return bundle
    }

    /**
     * A function object matching (Boolean) -> Unit? that ignores its argument. It unhides the
     * first item keyed zpMultiChannelView and pushes it to the container, and returns null if
     * there is no such item.
     */
    class MultiChannelRefresher(private val items : ArrayList<ZPlatformViewData>,
                                private val binder: ArticleDetailsBinder) : (Boolean) -> Unit? {
        override operator fun invoke(displayTime : Boolean): Unit? =
            items.firstOrNull { item -> item.key == "zpMultiChannelView" }?.let {
                it.setHide(false)

                binder.uiHandler?.updateSegmentItemUI(ZPlatformUIProtoConstants.ZPSegmentType.container,
                        it)
            }
    }

    /**
     * Unhides the first item keyed zpRelatedArticleView and pushes that single item to the
     * container segment; if there is no such item, it does nothing.
     */
    class RelatedArticleRefresher(private val items : ArrayList<ZPlatformViewData>,
                                private val binder: ArticleDetailsBinder) : () -> Unit {
        override operator fun invoke() {
            items.firstOrNull { item -> item.key == "zpRelatedArticleView" }?.also {
                it.setHide(false)

                binder.uiHandler?.updateSegmentItemUI(ZPlatformUIProtoConstants.ZPSegmentType.container,
                        it)
            }

        }
    }
}
