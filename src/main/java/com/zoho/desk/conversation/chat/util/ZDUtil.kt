/*
 * Chat helpers for building placeholder messages, validating email and URL input, formatting sizes
 * and opening links. createDummyChatWithoutActor derives an end-user ZDChat from an existing one.
 * The validation helpers share one rule: only the "EMAIL" and "URL" types are checked.
 * ZDLinkMovement lets a TextView report tapped URLs to a listener instead of opening them itself.
 */
package com.zoho.desk.conversation.chat.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.util.ZDDateUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import java.util.regex.Matcher
import java.util.regex.Pattern

internal object ZDUtil {

    /**
     * Returns a new in-direction, submitted, IN_PROGRESS chat that copies the receiver's session,
     * app, type, value and attachment. Its index is one higher and its messageId has " 1"
     * appended: index 5 with messageId "abc" gives 6 and "abc 1".
     */
    fun ZDChat.createDummyChatWithoutActor(messageType:String = "", service:String = ""): ZDChat {
        val chat = ZDChat()
        chat.index = index + 1L
        chat.direction = "in"
        // The created time is derived from the receiver's createdTime through ZDDateUtil, not
        // taken from the clock directly here.
        chat.createdTime = ZDDateUtil.getCurrentDateForDummyMessage(createdTime)
        chat.appId = appId
        chat.submitted = true
        chat.status = "IN_PROGRESS"
        chat.sessionId = sessionId
        chat.messageId = "$messageId 1"
        chat.type = type
        chat.value = value
        chat.attachment = attachment
        chat.actorInfo.type = "END_USER"
        chat.actorInfo.service = service

        // The copied type is replaced only when the caller asks for "ATTACHMENT"; any other
        // messageType leaves the receiver's type.
        if (messageType == "ATTACHMENT") {
            chat.type = messageType
        }

        return chat
    }

    /**
     * The extension above compiles to a static createDummyChatWithoutActor(ZDChat, String,
     * String), the same JVM signature as this function. The rename avoids that clash and gives
     * Java callers createDummyChat, with null arguments turned into "".
     */
    @JvmName("createDummyChat")
    fun createDummyChatWithoutActor(chat: ZDChat, messageType: String?, service: String?) =
        chat.createDummyChatWithoutActor(messageType ?: "", service ?: "")

    /**
     * Types other than "EMAIL" and "URL" are not checked, so any value passes for them.
     */
    fun inputValidation(value: String, type: String) :Boolean{
        if (type == "EMAIL") {
            return isValidEmail(value)
        } else if (type == "URL") {
            return isValidUrl(value)
        }
        return true
    }

    /**
     * Returns "" when the value is valid or its type is not checked. Otherwise it returns the
     * localised label for the failed rule.
     */
    fun validationErrorMessage(value: String, type: String) :String{
        if (type == "EMAIL") {
            return if(isValidEmail(value)){ "" }else { ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.EMAIL_VALIDATION) }
        } else if (type == "URL") {
            return if(isValidUrl(value)) { "" } else { ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.URL_VALIDATION)}
        }

        return ""
    }

    fun isValidEmail(email: String?): Boolean {
        val pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}\$")
        if (email == null) {
            return false
        }
        return pattern.matcher(email).matches()
    }

    fun isValidUrl(url: String?): Boolean {
        val pattern = Pattern.compile("^(ht|f)tp(s?)\\:\\/\\/[-.\\w]*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\:\\'\\/\\\\+=&amp;%\\$#_@]*)?$")
        val matcher: Matcher = pattern.matcher(url)
        return matcher.matches()
    }

    /**
     * Uses decimal megabytes. Integer division by 1000 runs first and drops the remainder, so
     * 1,234,567 bytes becomes 1234, then 1.234, giving "1.234MB". Anything under 1000 bytes shows
     * "0.0MB".
     */
    fun bytesToMb(bytes: Long) = "${(bytes/1000).toDouble()/1000}MB"

    /**
     * Opens the uri in a Custom Tab tinted with the theme accent colour, pinned to the Chrome
     * package. If launching throws, for example because no activity handles that package, it falls
     * back to a plain ACTION_VIEW intent.
     */
    fun openCustomTab(activity: Activity, uri: Uri) {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        val customTabsIntent = builder.build()
        try {
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(activity, uri)
        } catch (e: Exception) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * A movement method that, when a finger lifts over a URLSpan, hands the span's URL to the
     * listener and consumes the touch instead of letting the span open it.
     */
    internal class ZDLinkMovement(mOnLinkClickedListener: ZDLinkMovement.OnLinkClickListener) : LinkMovementMethod() {

        private val linkListener: OnLinkClickListener

        init {
            linkListener = mOnLinkClickedListener
        }

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            if (action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Converts view coordinates to layout coordinates: remove the padding, then add
                // the scroll. For example, a touch at y=120 with 20 top padding and scrollY 40
                // maps to layout y 140.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                // A zero-width range returns the spans covering that character. If several
                // URLSpans overlap there, only the first is reported.
                val link = buffer.getSpans(off, off, URLSpan::class.java)

                if (link.isNotEmpty()) {
                    val url = link[0].url
                    linkListener.onLinkClicked(url)
                    return true
                }
            }

            // Other actions, and lifts that do not land on a URLSpan, get the default
            // LinkMovementMethod handling, which includes other clickable spans.
            return super.onTouchEvent(widget, buffer, event)
        }

        interface OnLinkClickListener {
            fun onLinkClicked(url: String)
        }
    }
}
