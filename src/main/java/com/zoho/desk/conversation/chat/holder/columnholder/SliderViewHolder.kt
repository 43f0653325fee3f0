/*
 * Shows a numeric slider answer in a chat. bind maps the JSON min, max, step and value onto the
 * integer SeekBar, restores any earlier answer from message.chat.value and reports the starting
 * value. While the user drags, SliderChangeListener turns progress back into a number, writes it
 * into the head bubble and moves the bubble with horizontalBias. submitValue copies the bubble
 * text into chat.value, which the next bind reads back.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.graphics.PorterDuff
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDThemeUtil
import org.json.JSONObject

internal class SliderViewHolder(
    val message: ZDMessage,
    itemView: View,
    val listener: ChatHelperInterface
) :
    RecyclerView.ViewHolder(itemView) {
    private val minValue = itemView.findViewById<TextView>(R.id.min_value)
    private val maxValue = itemView.findViewById<TextView>(R.id.max_value)
    private val minLabel = itemView.findViewById<TextView>(R.id.min_label)
    private val maxLabel = itemView.findViewById<TextView>(R.id.max_label)
    private val seekBar = itemView.findViewById<AppCompatSeekBar>(R.id.seek_bar)
    /**
     * Public so SliderChangeListener can update the value bubble.
     */
    val head = itemView.findViewById<TextView>(R.id.head)


    /**
     * min, max, value and step are required keys, since org.json getInt and getString throw when
     * one is missing.
     */
    fun bind(layoutDetail: ZDLayoutDetail) {
        val content = JSONObject(layoutDetail.content)
        val min = content.getInt("min")
        val max = content.getInt("max")
        val value = content.getInt("value")

        minValue.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        maxValue.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        minLabel.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        maxLabel.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        head.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY))
        head.setBackgroundColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        seekBar.progressDrawable.setColorFilter(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), PorterDuff.Mode.MULTIPLY)
        seekBar.thumb.setTint(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))

        seekBar.isClickable = message.chat.isClickable
        seekBar.isEnabled = message.chat.isClickable

        minValue.text = min.toString()
        maxValue.text = max.toString()

        if (content.has("labels")) {
            val labels = content.getJSONObject("labels")
            // The labels are keyed by min and max written as strings, e.g. min 1 and max 5 look up
            // "1" and "5", and both keys must exist.
            val minValueLabel = labels.getString(min.toString())
            val maxValueLabel = labels.getString(max.toString())
            minLabel.text = minValueLabel
            maxLabel.text = maxValueLabel
        } else {
            minLabel.visibility = View.GONE
            maxLabel.visibility = View.GONE
        }
        val params = head.layoutParams as ConstraintLayout.LayoutParams
        // Only the exact step string "0.5" selects half steps; any other step is read as an
        // integer below.
        var isHalfStep = content.getString("step") == "0.5"

        seekBar.setOnSeekBarChangeListener(
            SliderChangeListener(
                isHalfStep,
                min,
                this,
                layoutDetail,
                params,
                max,
                content
            )
        )
        val available = message.chat.value
        var defaultValue:String
        if (isHalfStep) {
            // SeekBar progress is an integer counted from 0, so each half unit gets one tick. For
            // example, min 1 and max 5 give max 8, and a value of 2.5 gives progress 3.
            seekBar.max = (max - min) * 2
            defaultValue = value.toString()
            // The stored chat value, such as "2.5" from a drag or "5" from a bind, is kept as
            // written; a value that is no number falls back to the JSON value.
            available.toFloatOrNull()?.let {
                seekBar.progress = ((it - min) * 2).toInt()
                defaultValue = available
            } ?: kotlin.run {
                seekBar.progress = (value - min) * 2
            }
        } else {
            // Steps "2" and "any" map to 2 and 1, other numbers parse as integers, and anything
            // else falls back to 1. SliderChangeListener repeats this mapping, and the two must
            // match.
            val stepValue = when (content.getString("step")) {
                "2" -> 2
                "any" -> 1
                else -> {
                    content.getString("step").toIntOrNull() ?: 1
                }
            }
            // Integer division drops a partial last step. For example, min 0, max 10 and step 3
            // give max 3, so the highest reachable value is 9.
            seekBar.max = (max - min) / stepValue
            defaultValue = value.toString()
            // A stored whole number wins over the JSON value. A stored "2.5" fails toIntOrNull, so
            // the JSON value is used instead.
            available.toIntOrNull()?.let {
                seekBar.progress = (it - min) / stepValue
                defaultValue = it.toString()
            } ?: kotlin.run {
                seekBar.progress = (value - min) / stepValue
            }
        }
        // Every bind reports the starting value, so a slider the user never touches still has an
        // answer.
        listener.onInputEntered(message, layoutDetail, defaultValue)
        head.text = defaultValue
        // Moves the value bubble along the track
        params.horizontalBias = (defaultValue.toFloat() - min) / ((max - min) * 1f)
    }

    /**
     * Commits the bubble text, such as "3.0" after a half-step drag, as the chat's answer and
     * reports it.
     */
    fun submitValue(message:ZDMessage,layoutDetail: ZDLayoutDetail){
        seekBar.isClickable = message.chat.isClickable
        seekBar.isEnabled = message.chat.isClickable
        message.chat.value = head.text.toString()
        listener.onInputEntered(message,layoutDetail, message.chat.value)
    }

    class SliderChangeListener(
        private val halfStep: Boolean,
        private val min: Int,
        private val holder: SliderViewHolder,
        private val layoutDetail: ZDLayoutDetail,
        private val params: ConstraintLayout.LayoutParams,
        private val max: Int,
        private val content: JSONObject
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * Only user drags count, so the progress that bind sets is not reported again.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                if (halfStep) {
                    // With half steps, min 1, max 5 and progress 3 give a value of 1.5, the text
                    // "2.5" and a bias of 1.5 / 4 = 0.375. Whole values read like "3.0" because
                    // the sum is a Float.
                    val value = progress * 0.5F
                    holder.head.text = (min + value).toString()
                    holder.listener.onInputEntered(
                        holder.message,
                        layoutDetail,
                        (min + value).toString()
                    )
                    params.horizontalBias = value / ((max - min) * 1f)
                } else {
                    val stepValue = when (content.getString("step")) {
                        "2" -> 2
                        "any" -> 1
                        else -> {
                            content.getString("step").toIntOrNull() ?: 1
                        }
                    }
                    // For example, min 0, max 10, step 2 and progress 3 give a value of 6, the
                    // text "6" and a bias of 0.6.
                    val value = progress * stepValue
                    holder.head.text = (min + value).toString()
                    holder.listener.onInputEntered(
                        holder.message,
                        layoutDetail,
                        (min + value).toString()
                    )
                    params.horizontalBias = value / ((max - min) * 1f)
                }
                // Assigning the params again makes the view lay out with the new bias.
                holder.head.layoutParams = params
            }
        }

        /**
         * The interface requires both tracking callbacks, and neither needs any work here.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }
}
