/*
 * Renders an incoming chat message either as formatted text or as a horizontal list of cards. For
 * LAYOUT messages, each layout's template is converted to HTML and the results are joined. If the
 * joined text contains the card marker, the message goes to the horizontal RecyclerView through a
 * ChatAdapter2 that lives as long as the holder; otherwise the HTML is shown in the text view.
 * TEXT messages take their HTML from the "message" field of the type object's JSON. In every
 * branch, the visible view gets accent-coloured bubble corners chosen by whether the message is
 * first, last, both or neither in its run.
 */
package com.zoho.desk.conversation.chat.holder

import android.os.Build
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.adapter.ChatAdapter2
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum
import org.json.JSONObject

class InViewHolder(view : View, listener: ChatHelperInterface) :
        BaseMessageHolder(view, listener) {

    private val textView: TextView = container.findViewById(R.id.text_view)
    private val columnList: RecyclerView = container.findViewById(R.id.column_list)

    /**
     * One adapter per holder, reused across binds; updateMessageModel gives it the model for the
     * current bind.
     */
    private val adapter :ChatAdapter2 = ChatAdapter2(listener)

    override fun bindViews() {
        val inflater = LayoutInflater.from(itemView.context)
        val message = messageModel.message
        val chat = message.chat
        val layouts = message.layouts
        val isCarousel = message.layouts.any { watch -> watch.arrangement == "carousel" }

        val context =  itemView.context
        // A new horizontal, non-reversed layout manager is made on each bind and is used only by
        // the card branch.
        val myLinearLayoutManager = object : LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false) {}

        if(chat.type == "LAYOUT") {
            // joinToString uses its default ", " separator, so layouts giving "a" and "b" join to
            // "a, b". An empty layout list gives an empty string, which falls to the text branch
            // and shows blank text.
            val messagesLayouts = layouts.joinToString { layout ->
                val html = ZDMessagRenderUtil.convertMustacheToHtml(layout.layoutString)
                // Encoding to Base64 and decoding again gives back the HTML text, which is then
                // passed to RequestUtil.textToDecode with the character limiter map; that result
                // is what gets joined.
                Base64.encode(html.also { it }.toByteArray(), Base64.NO_WRAP)?.let { content ->
                    val htmlText = String(Base64.decode(content, Base64.DEFAULT))
                    var textToDecode = RequestUtil.textToDecode(htmlText, CharacterLimiterMap.characterLimiter
                    )
                    textToDecode
                }?: ""
            }

            // The marker string decides the mode: if it appears anywhere in the joined text, the
            // cards are shown and the text view is hidden.
            if(messagesLayouts.contains("card112233")){
                textView.visibility = View.GONE
                columnList.visibility = View.VISIBLE

                // Padding in dp is 16 left, 16 top, 6 right and 16 bottom, converted to pixels for
                // the current display.
                columnList.setPadding(
                    ZDUIUtil.convertDpToPxInt(16f, columnList.context),
                    ZDUIUtil.convertDpToPxInt(16f, columnList.context),
                    ZDUIUtil.convertDpToPxInt(6f, columnList.context),
                    ZDUIUtil.convertDpToPxInt(16f, columnList.context)
                )
                columnList.adapter = adapter
                columnList.layoutManager = myLinearLayoutManager
                adapter.updateMessageModel(messageModel)

                // Same corner rule as the text bubbles, applied to the card list: MIDDLE when
                // neither first nor last, FULL when both, TOP when only first, BOTTOM when only
                // last.
                if(!messageModel.isFirst && !messageModel.isLast) {
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.MIDDLE
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, columnList, bubbleType, type)
                } else if(messageModel.isFirst && messageModel.isLast) {
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.FULL
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, columnList, bubbleType, type)
                } else if(messageModel.isFirst) {
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.TOP
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, columnList, bubbleType, type)
                } else if(messageModel.isLast) {
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.BOTTOM
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, columnList, bubbleType, type)
                }
                return
            } else {

                textView.visibility = View.VISIBLE
                columnList.visibility = View.GONE
                // On API 24 and above the legacy mode flag is passed; older versions use the
                // one-argument fromHtml. trim removes leading and trailing whitespace, such as the
                // newlines that block tags leave at the end.
                textView.text = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(messagesLayouts, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(messagesLayouts)
                }).trim()
                // The colour is set on every bind because holders are recycled.
                textView.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.COLOR_ON_PRIMARY))

                // Example: a message that is first but not last in its run gets TOP corners; one
                // that is only last gets BOTTOM.
                if(!messageModel.isFirst && !messageModel.isLast){
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.MIDDLE
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

                } else if(messageModel.isFirst && messageModel.isLast){
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.FULL
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

                } else if(messageModel.isFirst ){
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.TOP
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

                } else if(messageModel.isLast){
                    val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                    val bubbleType = BubbleType.BOTTOM
                    val type = chat.direction
                    ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

                }
            }
        } else if(chat.type == "TEXT"){

            textView.visibility = View.VISIBLE
            columnList.visibility = View.GONE
            // Throws JSONException if typeObject is not valid JSON or has no "message" key.
            val textObject = JSONObject(chat.typeObject)
            val content = textObject.getString("message")
            textView.text = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(content)
            }).trim()

            textView.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.COLOR_ON_PRIMARY))

            if(!messageModel.isFirst && !messageModel.isLast){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.MIDDLE
                val type = chat.direction
                ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

            } else if(messageModel.isFirst && messageModel.isLast){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.FULL
                val type = chat.direction
                ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

            } else if(messageModel.isFirst ){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.TOP
                val type = chat.direction
                ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

            } else if(messageModel.isLast){
                val color = ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
                val bubbleType = BubbleType.BOTTOM
                val type = chat.direction
                ZDDrawableUtil.applyBubbleCorners(color, textView, bubbleType, type)

            }
        }
    }


    /**
     * Nothing to reload: all of this holder's content is set in bindViews.
     */
    override fun refreshContent() {

    }
}
