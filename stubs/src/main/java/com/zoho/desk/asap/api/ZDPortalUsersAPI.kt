// Stand-in for the help-desk portal's community users API (not served by any registry): answers
// from the in-process PortalServer. The last argument (request parameters) is not used.
package com.zoho.desk.asap.api

import com.zoho.desk.asap.api.ZohoDeskPortalSDK.Companion.server
import com.zoho.desk.asap.api.response.ASAPUsersList

object ZDPortalUsersAPI {

    @JvmStatic
    fun getUserDetails(userId: String, callback: ZDPortalCallback.CommunityUserCallback, params: HashMap<String, String>) =
        callback.answer { onUserDetailsDownloaded(server.communityUser(userId)) }

    @JvmStatic
    fun myFollowedUsers(callback: ZDPortalCallback.UsersCallback, params: HashMap<String, String>) =
        callback.answer { onUsersDownloaded(ASAPUsersList(server.followedUsers())) }

    @JvmStatic
    fun followUser(userId: String?, callback: ZDPortalCallback.FollowCallback, params: HashMap<String, String>) =
        callback.answer { server.follow(userId, true); onFollowDone() }

    @JvmStatic
    fun unFollowUser(userId: String?, callback: ZDPortalCallback.FollowCallback, params: HashMap<String, String>) =
        callback.answer { server.follow(userId, false); onFollowDone() }
}
