// Stand-in for the help-desk portal API's client (not served by any registry): the portal's
// address, as the server gives it.
package com.zoho.desk.asap.api.util

import android.content.Context
import com.zoho.desk.asap.api.ZohoDeskPortalSDK

object ZohoDeskAPIImpl {
    @JvmStatic
    fun getDomainFromResponse(context: Context): String? {
        ZohoDeskPortalSDK.getInstance(context)
        return ZohoDeskPortalSDK.server.domain
    }
}
