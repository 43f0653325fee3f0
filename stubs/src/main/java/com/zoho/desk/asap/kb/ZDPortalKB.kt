// Stand-in for the help-desk portal SDK's knowledge-base entry (not served by any registry): opens
// the portal (PlatformActivity) on the article, or on the category, with this permalink.
package com.zoho.desk.asap.kb

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zoho.desk.platform.sdk.ui.PlatformActivity

object ZDPortalKB {

    enum class SearchScope { SECTION, CATEGORY }

    @JvmStatic
    fun showArticleWithPermalink(activity: FragmentActivity, permalink: String) = show(activity, "kbArticle", "kbPermaLink", permalink)

    @JvmStatic
    fun showCategoryWithPermalink(activity: Activity, permalink: String) = show(activity, "kbCategory", "categoryPermaLink", permalink)

    private fun show(activity: Activity, screenKey: String, linkKey: String, permalink: String) = activity.startActivity(
        PlatformActivity.intent(activity, "asapRootScreen", Bundle().apply {
            putString("asapScreenKey", screenKey)
            putString(linkKey, permalink)
        })
    )
}
