/*
 * Builds chat views inside a LinearLayout and reuses them across calls. Every create method first
 * looks for a child tagged with the layout id. If one exists, the method returns it, or does
 * nothing, without refreshing its content, so repeated binds never add duplicates. New text, rich
 * text and ticket views are inserted at index 0, ahead of existing children, while the submit
 * button is appended at the end. HTML content goes through Html.fromHtml, in legacy mode on API 24
 * and above, and is trimmed. The ticket layouts pick their button and hint labels from the asap
 * hook's isSaleIqEnabled flag.
 */
package com.zoho.desk.conversation.chat.holder.view

import android.os.Build
import android.net.Uri
import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.ZDRichTextEditor
import com.zoho.desk.conversation.chat.util.ZDUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZohoGCUtil

import org.json.JSONObject

object ChatLayoutFactory {

    fun createTextView(layoutInflater: LayoutInflater, layoutDetail: ZDLayoutDetail, parent:LinearLayout, textToRender:String):TextView{

        // findViewWithTag matches with equals against parent and its descendants. On a match
        // textToRender is ignored, so changed content for the same id is not shown.
        val textView = parent.findViewWithTag<TextView>(layoutDetail.id)
        if(textView==null){
            val frameText =
                layoutInflater.inflate(R.layout.chat_text_view, parent, false) as TextView
            frameText.tag = layoutDetail.id
            // The two-argument fromHtml exists only from API 24. trim removes leading and trailing
            // whitespace, such as line breaks left after a closing paragraph tag.
            if (Build.VERSION.SDK_INT >= 24) {
                frameText.setText(
                    Html.fromHtml(
                        textToRender,
                        Html.FROM_HTML_MODE_LEGACY
                    ).trim(), TextView.BufferType.SPANNABLE
                )
            } else frameText.setText(
                Html.fromHtml(textToRender).trim(),
                TextView.BufferType.SPANNABLE
            )

            // Link taps open a custom tab. The cast requires the view's context to be an Activity
            // and throws ClassCastException otherwise.
            frameText.movementMethod =
                ZDUtil.ZDLinkMovement(object : ZDUtil.ZDLinkMovement.OnLinkClickListener {
                    override fun onLinkClicked(url: String) {
                        (frameText.context as Activity).let {
                            ZDUtil.openCustomTab(
                                it,
                                Uri.parse(url)
                            )
                        }
                    }
                }
                )

            frameText.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
            // Index 0 puts the new text before any children already in parent.
            parent.addView(frameText,0)
            return frameText
        }else{
            return textView
        }
    }

    /**
     * Builds the same layout as createSubmitTicketLayout, but the HTML arrives directly as content
     * and the tag is the given id rather than a layout detail's.
     */
    fun createSubmitTicketView(layoutInflater: LayoutInflater, content:String, id:String, parent:LinearLayout):ConstraintLayout{
        val submitTicketView = parent.findViewWithTag<ConstraintLayout>(id)
        if(submitTicketView==null)
        {
            val submitTicketLayout =
                layoutInflater.inflate(R.layout.chat_submit_ticket_view, parent, false) as ConstraintLayout
            // The next call's findViewWithTag matches on this tag, so reuse depends on ids being
            // unique within parent.
            submitTicketLayout.tag = id

            val textView:TextView = submitTicketLayout.findViewById(R.id.text_view)
            val hint:TextView = submitTicketLayout.findViewById(R.id.hint)
            val submitTicket: Button = submitTicketLayout.findViewById(R.id.submit_ticket)

            textView.setTextColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
                )
            )
            hint.setTextColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
                )
            )

            // Gives the ticket button an accent-colored background built by ZDColorUtil, with its
            // label in the on-primary color set next.
            ZDColorUtil.createBG(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.COLOR_ACCENT
                ), submitTicket, 5f
            )
            submitTicket.setTextColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY
                )
            )

            // Uses the same API 24 split as createTextView, but here the text is set as a plain
            // CharSequence without a buffer type.
            if (Build.VERSION.SDK_INT >= 24) {
                textView.text =
                    Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).trim()
            } else {
                textView.text =
                    Html.fromHtml(content).trim()
            }

            // When the flag is set, the button offers a chat with an agent instead of submitting a
            // ticket, and the hint changes to match.
            if (ZohoGCUtil.getAsapHook().isSaleIqEnabled() ) {
                submitTicket.text = ZDResourceUtil.renderLabel(
                    ZDResourceUtil.ZDResourceName.CHAT_WITH_AGENT
                )
                hint.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.ASK_AGENT)
            } else {
                submitTicket.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT_TICKET)
                hint.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT_AS_TICKET)
            }

            parent.addView(submitTicketLayout,0)
            return submitTicketLayout
        }else{
            return submitTicketView
        }
    }

    /**
     * Returns nothing, unlike the other builders. When an editor with this id already exists, the
     * call has no effect.
     */
    fun createRichTextEditor(layoutInflater: LayoutInflater, layoutDetail: ZDLayoutDetail, parent:LinearLayout){
        val editor = parent.findViewWithTag<ZDRichTextEditor>(layoutDetail.id)
        if(editor==null) {
            val textView = layoutInflater.inflate(
                R.layout.zd_richtext,
                parent,
                false
            ) as ZDRichTextEditor

            textView.tag = layoutDetail.id

            // The constructor throws JSONException if content is not valid JSON.
            val textObject = JSONObject(layoutDetail.content)
            // When both keys are present, text and source are escaped with htmlEncode before being
            // put in the anchor, so "a<b" becomes "a&lt;b". Otherwise source is passed as HTML
            // without escaping and must exist, or getString throws.
            val source = if (textObject.has("text") && textObject.has("source")) {
                val text = textObject.getString("text")
                val source = textObject.getString("source")
                """<a href="${TextUtils.htmlEncode(source)}">${TextUtils.htmlEncode(text)}</a>"""
            } else {
                val source = textObject.getString("source")
                source
            }

            // The editor renders this HTML, and the listener set next supplies its colors and
            // bubble side.
            textView.setContent(source)
            textView.setOnEditListener(RichTextEditorListener(textView))
            parent.addView(textView,0)
        }
    }

    /**
     * Appended with no index, so the button lands after every existing child, below views that
     * other builders put at index 0.
     */
    fun createSubmitButton(layoutInflater: LayoutInflater, layoutDetail: ZDLayoutDetail, parent:LinearLayout):Button{

        val button = parent.findViewWithTag<Button>(layoutDetail.id)
        if(button==null)
        {
            val frameButton = layoutInflater.inflate(
                R.layout.zd_submit_button,
                parent,
                false
            ) as Button
            frameButton.tag = layoutDetail.id
            parent.addView(frameButton)
            return frameButton
        }else{
            return button
        }
    }
    /**
     * Takes its HTML from the "source" key of the JSON content, and getString throws JSONException
     * when that key is missing. It is otherwise styled and labeled exactly like
     * createSubmitTicketView.
     */
    fun createSubmitTicketLayout(layoutInflater: LayoutInflater, layoutDetail: ZDLayoutDetail, parent:LinearLayout):ConstraintLayout{
        val submitTicketView = parent.findViewWithTag<ConstraintLayout>(layoutDetail.id)
        if(submitTicketView==null) {
            val submitTicketLayout = layoutInflater.inflate(
                R.layout.chat_submit_ticket_view,
                parent,
                false
            ) as ConstraintLayout
            submitTicketLayout.tag = layoutDetail.id

            val textView:TextView = submitTicketLayout.findViewById(R.id.text_view)
            val hint:TextView = submitTicketLayout.findViewById(R.id.hint)
            val submitTicket:Button = submitTicketLayout.findViewById(R.id.submit_ticket)

            textView.setTextColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
                )
            )
            hint.setTextColor(
                ZDThemeUtil.getColor(
                    ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
                )
            )

            ZDColorUtil.createBG(
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
                submitTicket,
                5f
            )

            submitTicket.setTextColor(
                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY)
            )

            val textObject = JSONObject(layoutDetail.content)
            if (Build.VERSION.SDK_INT >= 24) {
                textView.text =
                    Html.fromHtml(textObject.getString("source"), Html.FROM_HTML_MODE_LEGACY)
                        .trim()
            } else {
                textView.text =
                    Html.fromHtml(textObject.getString("source")).trim()
            }

            if (ZohoGCUtil.getAsapHook().isSaleIqEnabled()) {
                submitTicket.text = ZDResourceUtil.renderLabel(
                    ZDResourceUtil.ZDResourceName.CHAT_WITH_AGENT
                )
                hint.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.ASK_AGENT)
            } else {
                submitTicket.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT_TICKET)
                hint.text =
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SUBMIT_AS_TICKET)
            }
            parent.addView(submitTicketLayout,0)
            return submitTicketLayout
        }else{
            return submitTicketView
        }
    }
}
