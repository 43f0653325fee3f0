// Stand-in for the help-desk portal SDK's knowledge-base entry (not served by any registry).
// The show calls open nothing yet: the article/category screen comes with the portal pieces.
package com.zoho.desk.asap.kb

import android.app.Activity
import androidx.fragment.app.FragmentActivity

object ZDPortalKB {

    @JvmStatic
    fun showArticleWithPermalink(activity: FragmentActivity, permalink: String) {}

    @JvmStatic
    fun showCategoryWithPermalink(activity: Activity, permalink: String) {}
}
