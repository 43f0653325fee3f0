package com.zoho.desk.asap.common.utils

/** What the portal screens report: where, what happened, what led there, and which action. */
object ZDeskEvents {
    enum class ScreenName { KB_ARTICLE_DETAILS }
    enum class Event { LAUNCH, CLICK }
    enum class SourceOfTheEvent { KB_LAUNCH_WITH_PERMA_LINK, ARTICLES_LIST }
    enum class ActionName { KB_ARTICLE_COMMENTS_CLICK, SUBMIT_TICKET_CLICK, LIVE_CHAT_CLICK, KB_ARTICLE_UP_VOTE, KB_ARTICLE_DOWN_VOTE }
}
