// Stand-in for the help-desk portal API's setting of the form shown after a dislike (not served by
// any registry).
package com.zoho.desk.asap.api.util

enum class ArticleFeedbackFormOnDislike(val key: String) { HIDE("hide"), SHOW("show") }
