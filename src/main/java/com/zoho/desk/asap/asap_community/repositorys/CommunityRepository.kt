package com.zoho.desk.asap.asap_community.repositorys

import android.content.Context
import com.zoho.desk.asap.api.ZDPortalCallback
import com.zoho.desk.asap.api.ZDPortalException
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.api.response.ASAPCommunityUser
import com.zoho.desk.asap.api.response.ASAPUser
import com.zoho.desk.asap.api.response.ASAPUsersList

/** Keeps the users the signed-in user follows, as last fetched and changed. */
class CommunityRepository private constructor() {
    var followedUsers: ASAPUsersList? = null

    companion object {
        private val instance = CommunityRepository().also { repo -> ZohoDeskPortalSDK.clearHooks.add { repo.followedUsers = null } }

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

/** The answer to a follow (isFollow) or unfollow of userId: the kept list follows it. */
class FollowUserCallback(
    private val onFail: (ZDPortalException) -> Any?,
    private val repository: CommunityRepository,
    private val onSuccess: () -> Any?,
    private val isFollow: Boolean,
    private val userId: String?
) : ZDPortalCallback.FollowCallback {
    override fun onFollowDone() {
        repository.followedUsers?.data?.let { users ->
            repository.followedUsers = ASAPUsersList(users.filter { it.id != userId } + listOfNotNull(userId?.takeIf { isFollow }?.let { ASAPUser(it) }))
        }
        onSuccess()
    }

    override fun onException(exception: ZDPortalException) {
        onFail(exception)
    }
}

/** Tells whether userId is among the followed users kept. */
class FollowersFetchTask(
    private val repository: CommunityRepository,
    private val userId: String?,
    private val onResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() = onResult(repository.followedUsers?.data?.any { it.id == userId } == true)
}

/** Keeps the followed users fetched, then runs the task; a failed fetch leaves the state as it is. */
class MyFollowedUsersCallback(
    private val onResult: (Boolean) -> Unit,
    private val repository: CommunityRepository,
    private val task: FollowersFetchTask
) : ZDPortalCallback.UsersCallback {
    override fun onUsersDownloaded(users: ASAPUsersList) {
        repository.followedUsers = users
        task()
    }

    override fun onException(exception: ZDPortalException) {}
}

class UserDetailsCallback(
    private val onFail: (ZDPortalException) -> Unit,
    private val onSuccess: (ASAPCommunityUser) -> Unit
) : ZDPortalCallback.CommunityUserCallback {
    override fun onUserDetailsDownloaded(user: ASAPCommunityUser) = onSuccess(user)

    override fun onException(exception: ZDPortalException) = onFail(exception)
}
