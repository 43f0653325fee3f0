/*
 * Configures one free-input field of a chat message and reports what the user enters. bindInput
 * enables the EditText only while chat.isClickable and picks the keyboard type, hint and filters
 * from the content's type. It also attaches a TextWatcher that sends each trimmed change to
 * chatHelper.onInputEntered. LOCATION fields are not typed into: gaining focus opens ZDMapActivity
 * for the message instead. bindMessage is a lighter rebind that reports the given message's value,
 * refreshes enablement, and adjusts line limits for TEXT or the shown value for LOCATION.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.DecimalInputFilter
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.map.ZDMapActivity
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil

import org.json.JSONObject

class InputBoxHolder(val message : ZDMessage, view: View, val chatHelper: ChatHelperInterface) : RecyclerView.ViewHolder(view) {
    val inputBox : EditText = itemView.findViewById(R.id.input_box)

    fun bindInput(layoutDetail : ZDLayoutDetail) {

        // content must hold a type string; NUMBER and CURRENCY also need step, and CURRENCY needs
        // a labels object, or JSONException is thrown.
        val contentObject = JSONObject(layoutDetail.content)
        val type = contentObject.getString("type")
        val chat = message.chat

        // All five flags follow chat.isClickable together, so a non-clickable box can neither take
        // focus nor be edited.
        inputBox.apply {
            isClickable = chat.isClickable
            isFocusable = chat.isClickable
            isEnabled = chat.isClickable
            isSelected = chat.isClickable
            isFocusableInTouchMode = chat.isClickable
        }

        ZDDrawableUtil.applyStateStroke(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), inputBox)

        inputBox.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        inputBox.setHintTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.HINT))

        val textWatcher : TextWatcher = object  : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // isClickable is read at typing time, not at bind time, so a chat that stops being
                // clickable stops reporting even while this watcher is attached.
                if(message.chat.isClickable) {
                    val value : String = (s?.toString() ?: "").trim()
                    chat.status = ""
                    // The value is trimmed first, e.g. "  42 " is reported as "42", and
                    // message.clone() is passed rather than message itself.
                    chatHelper.onInputEntered(message.clone(), layoutDetail, value)
                }
            }

        }

        // The watcher is attached before the setText calls below, so those calls also fire
        // onTextChanged and report the preset value while the chat is clickable.
        if(chat.isClickable)
            inputBox.addTextChangedListener(textWatcher)


        when(type) {
            "EMAIL" -> {
                inputBox.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                inputBox.hint = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.EMAIL_PLACEHOLDER)
            }
            "NUMBER" -> {
                inputBox.hint = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER)
                val step = contentObject.getString("step")
                // step decides the keyboard: "0" allows whole numbers only, "any" allows decimals
                // with no filter, and any other value adds a DecimalInputFilter with step read as
                // an Int, e.g. "2" gives 2 and "0.5" falls back to 1.
                if(step == "0") {
                    inputBox.inputType = InputType.TYPE_CLASS_NUMBER
                }else {
                    inputBox.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    if(step != "any") {
                        inputBox.filters = arrayOf(DecimalInputFilter(step.toIntOrNull() ?: 1))
                    }

                }

            }
            "URL" -> {
                var url = chat.value
                inputBox.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                inputBox.hint = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.URL_PLACEHOLDER)

                if(url.isEmpty()) {
                    url = "https://"
                }
                inputBox.setText(url)
                return
            }
            "CURRENCY" -> {
                val step = contentObject.getString("step")
                if(step == "0") {
                    inputBox.inputType = InputType.TYPE_CLASS_NUMBER
                }else {
                    inputBox.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    if(step != "any") {
                        inputBox.filters = arrayOf(DecimalInputFilter(step.toIntOrNull() ?: 1))
                    }
                }
                // labels is required, while its currency key is optional and falls back to the
                // plain text placeholder.
                val labels = contentObject.getJSONObject("labels")
                val placeholder = if(labels.has("currency")) {
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CURRENCY_PLACEHOLDER, labels.getString("currency"))
                } else {
                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER)
                }
                inputBox.hint = placeholder
            }
            "TEXT" -> {
                // TEXT keeps whatever inputType the view already has and returns after setting its
                // own text.
                inputBox.setText(chat.value)
                inputBox.hint = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER)
                return
            }
            "LOCATION" -> {
                inputBox.setText(chat.value)
                inputBox.hint = "Search address"
                inputBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zd_location, 0, 0, 0)
                ZDUIUtil.setTextViewDrawableColor(inputBox, ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.ICON_TINT))
                // Focus drives this field instead of typing: gaining focus opens the map screen,
                // and the watcher is removed so typed text is not reported.
                inputBox.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    onFocusChanged(v, hasFocus)
                }
                inputBox.removeTextChangedListener(textWatcher)
                return
            }
            else -> {
                inputBox.inputType = InputType.TYPE_CLASS_TEXT
                inputBox.hint = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER)

            }
        }
        inputBox.setText(chat.value)

    }

    fun onFocusChanged(view: View, hasFocus: Boolean) {
        // Nothing opens on focus loss or when the chat is not clickable; the map screen gets the
        // chat's messageId as the messageId extra.
        if (hasFocus && message.chat.isClickable) {
            val intent = Intent(view.context, ZDMapActivity::class.java)
            intent.putExtra("messageId", message.chat.messageId)
            view.context.startActivity(intent)
        }
    }

    fun bindMessage(msg : ZDMessage, layoutDetail : ZDLayoutDetail) {

        val contentObject = JSONObject(layoutDetail.content)
        val type = contentObject.getString("type")
        val chat = msg.chat
        val value = chat.value
        // Reports msg's stored value straight away, before any user input, and uses msg rather
        // than the holder's message.
        chatHelper.onInputEntered(msg, layoutDetail, value)

        inputBox.apply {
            isClickable = chat.isClickable
            isFocusable = chat.isClickable
            isEnabled = chat.isClickable
            isSelected = chat.isClickable
            isFocusableInTouchMode = chat.isClickable
        }

        if(type == "TEXT") {
            // This is evaluated after the flags above: an editable box grows without limit, while
            // a locked one moves to the start of its text and shows at most 5 lines.
            val maxLine = if(inputBox.isClickable) {
                Int.MAX_VALUE
            }else {
                inputBox.setSelection(0)
                5
            }

            inputBox.maxLines = maxLine
        }else if(type == "LOCATION" && message.chat.value != msg.chat.value) {
            inputBox.setText(msg.chat.value)
        }

    }
}
