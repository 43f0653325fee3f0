/*
 * Drives a community user profile screen: it decodes the viewed user from the "userData" argument,
 * fills the collapsing header with that user's photo, name, label and years since joining, and
 * builds two pager pages that receive the user's id. initialize must run first, because it sets
 * userData and canShowFollowOption, which header loading, top navigation and pager binding all
 * read. The follow icon and label in the top navigation bar are cached when bound and redrawn by
 * updateFollow whenever isFollowing changes, either from a follow click or from the followed-users
 * check during header loading. isFollowApiTriggered keeps follow requests from overlapping.
 */
package com.zoho.desk.asap.asap_community.databinders

import android.content.Context
import android.os.Bundle
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZDPortalUsersAPI
import com.zoho.desk.asap.api.response.ASAPCommunityUser
import com.zoho.desk.asap.api.response.ASAPUser
import com.zoho.desk.asap.asap_community.R
import com.zoho.desk.asap.asap_community.repositorys.CommunityRepository
import com.zoho.desk.asap.asap_community.repositorys.FollowUserCallback
import com.zoho.desk.asap.asap_community.repositorys.FollowersFetchTask
import com.zoho.desk.asap.asap_community.repositorys.MyFollowedUsersCallback
import com.zoho.desk.asap.asap_community.repositorys.UserDetailsCallback
import com.zoho.desk.asap.common.databinders.ZDPortalDetailsBinder
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPageContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnDetailUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants

internal class UserDashboardParentBinder(c: Context) : ZDPortalDetailsBinder(c) {

    private var userData: ASAPUser? = null
    private var communityUser: ASAPCommunityUser? = null
    /**
     * Follow state currently shown. After a click it holds the optimistic new value until the
     * request answers.
     */
    private var isFollowing = false
    /**
     * True while a follow or unfollow request is pending. The success and failure callbacks both
     * clear it.
     */
    private var isFollowApiTriggered = false
    /**
     * Set in initialize. It is true only when a user is signed in and the viewed user's id differs
     * from the current user's id.
     */
    private var canShowFollowOption = false
    /**
     * Cached by bindTopNavigation. It stays null until the top bar is bound, and updateFollow does
     * nothing while it is null.
     */
    private var followLabelView: ZPlatformViewData? = null
    private var followIconView: ZPlatformViewData? = null
    private val communityAPIRepo: CommunityRepository =
        CommunityRepository.getInstance(c)

    /**
     * Page keys used by getZPlatformViewPagerData for the dashboard and activity pages.
     */
    private companion object {
        @Deprecated(message = "This will be removed in next release")
        const val SCREEN_ACTIVITY = "activity"

        @Deprecated(message = "This will be removed in next release")
        const val SCREEN_DASHBOARD = "dashboard"
    }

    /**
     * The base class handles its actions first. This override adds only "onFollowClick".
     */
    override fun doPerform(actionKey: String, data: ZPlatformPatternData?) {
        super.doPerform(actionKey, data)
        when (actionKey) {
            "onFollowClick" -> {
                // A click while a request is pending is ignored, so the state cannot flip twice
                // before the server answers.
                if (isFollowApiTriggered) return
                // Toggle optimistically; reverted if the request fails.
                isFollowing = !isFollowing
                updateFollow()
                isFollowApiTriggered = true
                val id = userData?.id
                // Success only clears the pending flag and shows the toast that matches the new
                // state.
                val successCallback = {
                    isFollowApiTriggered = false
                    uiHandler?.showToast(deskCommonUtil.getString(context, if (isFollowing) R.string.DeskPortal_Toastmsg_user_follow else R.string.DeskPortal_Toastmsg_user_unfollow))
                }
                // Failure flips isFollowing back and redraws, so a failed follow shows the state
                // as not followed again. A toast appears only if checkAndGetErrorMsg returns a
                // message.
                val failureCallback = { error : ZDPortalException ->
                    isFollowApiTriggered = false
                    isFollowing = !isFollowing
                    updateFollow()
                    zdpCommonUtil.checkAndGetErrorMsg(error,serverErrorHeaderRes)?.let {
                        uiHandler?.showToast(it)
                    }
                }
                // The callback receives the already toggled value, the state being requested.
                val callback = FollowUserCallback(failureCallback, communityAPIRepo, successCallback, isFollowing, id)
                // For example, clicking while not following sets isFollowing to true, so
                // followUser is called.
                if (isFollowing) {
                    ZDPortalUsersAPI.followUser(id, callback, HashMap())
                } else {
                    ZDPortalUsersAPI.unFollowUser(id, callback, HashMap())
                }
            }
        }
    }

    /**
     * Starts two independent requests: user details for the header, and the follow status when the
     * follow option is shown. If userData or its id is null, the details branch calls neither
     * onHeaderSuccess nor onFail.
     */
    override fun getZPlatformHeaderData(onHeaderSuccess: (data: ZPlatformContentPatternData) -> Unit, onFail: (errorType: ZPlatformUIProtoConstants.ZPUIStateType) -> Unit) {
        val id = userData?.id
        id?.let {
            ZDPortalUsersAPI.getUserDetails(id,UserDetailsCallback({
                invokeOnFail(onFail, it)
            },{
                communityUser = it
                // The pattern data is empty; bindItems reads communityUser and userData straight
                // from the fields set above.
                onHeaderSuccess(ZPlatformContentPatternData(""))
            }),HashMap())
        }
        if (canShowFollowOption) {
            val id = userData?.id
            val followUserCallback: (Boolean) -> Unit = {
                if (it != isFollowing) {
                    isFollowing = it
                    updateFollow()
                }
            }
            val followersFetchTask = FollowersFetchTask(communityAPIRepo, id, followUserCallback)
            // If the repository has no cached followed users (null or empty), they are fetched
            // first and the task is handed to MyFollowedUsersCallback. Otherwise the task runs at
            // once against the cached data.
            if (communityAPIRepo.followedUsers?.data.isNullOrEmpty()) {
                ZDPortalUsersAPI.myFollowedUsers(MyFollowedUsersCallback(followUserCallback, communityAPIRepo, followersFetchTask), HashMap())
            } else {
                followersFetchTask.invoke()
            }
        }
    }

    /**
     * Does nothing until bindTopNavigation has cached both views.
     */
    private fun updateFollow() {
        val followIconView = this@UserDashboardParentBinder.followIconView
        val followLabelView = this@UserDashboardParentBinder.followLabelView
        if (followIconView != null && followLabelView != null) {
            followIconView.setImageData(
                null,
                deskCommonUtil.getDrawable(context, if (isFollowing) R.drawable.zdp_ic_select else R.drawable.zdp_ic_add),
                null,
                null
            )
           followLabelView.setData(deskCommonUtil.getString(context, if (isFollowing) R.string.DeskPortal_Community_Options_following else R.string.DeskPortal_Community_Options_follow))
            // Pushes both changed views so the top bar shows the new state.
            uiHandler?.updateSegmentItemUI(
                ZPlatformUIProtoConstants.ZPSegmentType.topNavigationBar,
                listOf(followIconView, followLabelView)
            )
        }
    }

    /**
     * Binds the header items. communityUser stays null until the details request succeeds.
     */
    override fun bindItems(
        data: ZPlatformContentPatternData,
        items: ArrayList<ZPlatformViewData>
    ): ArrayList<ZPlatformViewData> {
        items.forEach {
            when (it.key) {
                "zpContributorImage" -> {
                    val url = this@UserDashboardParentBinder.userData?.photoURL
                    it.setImageData(
                        deskCommonUtil.getPlaceHolderText(this@UserDashboardParentBinder.userData?.name),
                        null,
                        url,
                        null
                    )
                }

                "zpContributorName" -> {
                    val name = this@UserDashboardParentBinder.userData?.name
                    it.setData(name)
                }

                "zpContributorLabel" -> {
                    val label = this@UserDashboardParentBinder.userData?.label
                    val name = label?.name
                    // The label is hidden when the user has no label or the label has no name.
                    it.setHide(name == null)
                    it.setData(name)
                }

                "zpMemberStartTime" -> {
                    // Hidden when no joining time is known, which includes before the details have
                    // loaded.
                    communityUser?.joiningTime?.let { joinedIn ->
                        it.setData(
                            deskCommonUtil.getString(context,
                                R.string.DeskPortal_Community_member_since,
                            deskCommonUtil.calculateYearElapsed(context, joinedIn).toString())
                        )
                    } ?: run {
                        it.setHide(true)
                    }
                }
            }
        }
        return items
    }

    /**
     * Binds the base navigation, then caches the follow views so updateFollow can change them
     * later. Both views are hidden when canShowFollowOption is false.
     */
    override fun bindTopNavigation(items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData>? {
        val bindTopNav = super.bindTopNavigation(items)

        bindTopNav?.let {
            for (item in it) {
                if (item.key == "zpfollowicon") {
                    followIconView = item
                    item.setHide(!canShowFollowOption)
                    item.setImageData(
                        null,
                        deskCommonUtil.getDrawable(
                            context,
                            if (this@UserDashboardParentBinder.isFollowing) R.drawable.zdp_ic_select else R.drawable.zdp_ic_add
                        ),
                        null,
                        null
                    )
                } else if (item.key == "zpfollowlabel") {
                    followLabelView = item
                    item.setHide(!canShowFollowOption)
                    item.setData(deskCommonUtil.getString(context, if (isFollowing) R.string.DeskPortal_Community_Options_following else R.string.DeskPortal_Community_Options_follow))
                }
            }
        }
        return bindTopNav
    }

    override fun getZPlatformViewPagerData(
        recordId: String,
        fieldName: String
    ): ArrayList<ZPlatformPageContentPatternData> {
        // Both pages share this bundle. It carries only the user's id under "userData", not the
        // JSON that initialize receives under the same key.
        val pageBundle = Bundle()
        pageBundle.putString("userData", userData?.id)
        val pageItems: ArrayList<ZPlatformPageContentPatternData> = ArrayList()
        pageItems.add(
            ZPlatformPageContentPatternData(SCREEN_DASHBOARD, "communityDashboardScreen", pageBundle,
                deskCommonUtil.getString(context, R.string.DeskPortal_Community_Label_dashboard))
        )
        pageItems.add(
            ZPlatformPageContentPatternData(SCREEN_ACTIVITY, "communityActivityScreen", pageBundle,
                deskCommonUtil.getString(context, R.string.DeskPortal_Community_Label_activity))
        )
        return pageItems
    }

    /**
     * Order matters: userData and canShowFollowOption are set before the segments render, because
     * rendering leads to the bind methods that read them.
     */
    override fun initialize(
        arguments: Bundle?,
        onSuccess: () -> Unit,
        onFail: (r: ZPlatformUIProtoConstants.ZPUIStateType) -> Unit,
        detailUIHandler: ZPlatformOnDetailUIHandler,
        navigationHandler: ZPlatformOnNavigationHandler
    ) {
        super.initialize(arguments, onSuccess, onFail, detailUIHandler, navigationHandler)
        setScreenTitle(deskCommonUtil.getString(context, R.string.DeskPortal_Title_profile))

        // The argument is a JSON string decoded with gson. If it is missing, userData stays null.
        arguments?.getString("userData")?.let { userData ->
            this.userData = gson.fromJson(userData, ASAPUser::class.java)
        }
        canShowFollowOption = if (prefUtil.isUserSignedIn()) {
            // Viewing your own profile makes the ids equal, so the follow option is hidden. If
            // userData is null, a null id is compared with the current user's id.
            userData?.id != prefUtil.getCurrentUserID()
        } else {
            false
        }
        // Renders the four segments in this order, then reports success.
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.topNavigationBar)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.collapsingHeader)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.container)
        uiHandler?.renderSegmentUI(ZPlatformUIProtoConstants.ZPSegmentType.bottomNavigationBar)
        onSuccess()
    }

    override fun retryAction() {
        super.retryAction()
        // After the base retry, the whole screen is refreshed so the header and follow requests
        // run again.
        uiHandler?.refresh()
    }
}
