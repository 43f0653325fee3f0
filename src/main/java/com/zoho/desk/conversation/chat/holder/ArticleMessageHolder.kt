/*
 * Renders a knowledge-base article message inside a chat bubble. reset() picks the bubble corner
 * shape from the model's isFirst/isLast flags and then calls bindArticle. bindArticle splits the
 * message text into a link and an optional description and makes the card open the article when
 * tapped. It also asks chatHelper for the article's title and summary, which arrive later through
 * a callback. boundArticleLink is shared between the bind and that callback, so a reply for a link
 * the row no longer shows is dropped.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.COLOR_ACCENT
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND
import org.json.JSONObject

internal class ArticleMessageHolder(view: View, listener: ChatHelperInterface) : MessageViewHolder(view, listener) {

    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val articleUrlView = itemView.findViewById<TextView>(R.id.article_url)
    private val articleTitleView = itemView.findViewById<TextView>(R.id.article_title)
    private val articleDescriptionView = itemView.findViewById<TextView>(R.id.article_description)
    private val container2 = itemView.findViewById<ConstraintLayout>(R.id.holder)
    /**
     * Link of the article this row currently shows; compared against the URL returned in the
     * article-details callback.
     */
    private var boundArticleLink: String? = null


    override fun refresh() {

    }

    override fun reset() {
        container.background = null
        val messageModel = messageModel
        val message = messageModel.message.chat

        // The four branches cover every isFirst/isLast pair; for example isFirst=true,
        // isLast=false selects TOP, and true/true selects FULL.
        when {
            !messageModel.isFirst && !messageModel.isLast -> {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), container, BubbleType.MIDDLE, message.direction)
            }

            messageModel.isFirst && messageModel.isLast -> {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), container, BubbleType.FULL, message.direction)
            }

            messageModel.isFirst -> {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), container, BubbleType.TOP, message.direction)
            }

            messageModel.isLast -> {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(LEFT_BUBBLE_COLOR), container, BubbleType.BOTTOM, message.direction)
            }
        }

        bindArticle(messageModel)
    }



    /**
     * The `bindArticle` function sets up a view for displaying a KB article, including its title, description,
     * and a clickable URL, with appropriate styling.
     *
     * @param messageModel The `messageModel` parameter is of type `MessageModel` and is used to access the
     * `chat` information associated with an article. The function performs various operations on this
     * object, such as extracting data from the chat type object
     */
    private fun bindArticle(messageModel: MessageModel) {
        val chat = messageModel.message.chat
        // getString throws a JSONException if typeObject has no "message" key.
        val articleText =  JSONObject(chat.typeObject).getString("message")
        // The first line is the article link, the rest is an optional description
        val articleLink:String = articleText.substringBefore("\n")
        val description = articleText.substringAfter("\n").run { if (articleLink==this) "" else this  }

        container2.setBackgroundColor(ZDThemeUtil.getColor(WINDOW_BACKGROUND))
        container2.setOnClickListener {
            chatHelper.openKb(articleLink)
        }
        container2.isSelected=true
        ZDDrawableUtil.applyStateStroke(ZDThemeUtil.getColor(WINDOW_BACKGROUND), ZDThemeUtil.getColor(COLOR_ACCENT), ZDThemeUtil.getColor(COLOR_ACCENT),container2)

        // Both detail views are hidden before the request starts, so a recycled row shows none of
        // a previous article's title or summary until new details arrive.
        articleTitleView.visibility = GONE
        articleDescriptionView.visibility = GONE


        //To load article title and summary
        boundArticleLink = articleLink
        chatHelper.getArticleDetails(articleLink,object : ZDChatCallback.ZDAsapHook.ZDArticleSuccess {
            override fun onSuccess( articleUrl:String,title:String, description:String) {
                // Only results for the link currently bound to this row are shown.
                if(articleUrl==boundArticleLink) {
                    articleTitleView.apply {
                        text = title
                        visibility = VISIBLE
                        setTextColor(ZDThemeUtil.getColor(TEXT_COLOR_PRIMARY))
                    }
                    articleDescriptionView.apply {
                        text = description
                        visibility = VISIBLE
                        setTextColor(ZDThemeUtil.getColor(TEXT_COLOR_PRIMARY))
                    }
                }
            }
        })

        descriptionView.apply {
            // A description of only whitespace counts as empty, so the view is hidden. The text is
            // still set, with a left double quotation mark in front.
            visibility = if (description.trim().isNotEmpty()) VISIBLE else GONE
            text = "\u201C $description"
            setTextColor(ZDThemeUtil.getColor(TEXT_COLOR_PRIMARY))
        }

        articleUrlView.apply {
            text = articleLink
            setTextColor(ZDThemeUtil.getColor(COLOR_ACCENT))
        }
    }


}
