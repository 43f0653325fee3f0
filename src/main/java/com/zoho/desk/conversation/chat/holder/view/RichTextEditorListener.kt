/*
 * Answers the rich text editor's styling queries from the current theme. Text and accent colors go
 * through ZDColorUtil, the bubble background comes back as a hex string and the bubble side
 * follows the locale's layout direction.
 */
package com.zoho.desk.conversation.chat.holder.view

import androidx.core.text.TextUtilsCompat

import com.zoho.desk.conversation.ZDEditorUtils
import com.zoho.desk.conversation.ZDRichTextEditor
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.gc.gc_base.ZDThemeUtil

class RichTextEditorListener(private val editor: ZDRichTextEditor) : ZDEditorUtils.EditorListener
{
    override fun getEditorTextColor(): String {
        return ZDColorUtil.getColorString(
            ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY
            )
        )
    }

    override fun showMoreTextColor(): String {
        return ZDColorUtil.getColorString(
            ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.COLOR_ACCENT
            )
        )
    }

    // Masking with 0xFFFFFF drops the alpha byte, so ARGB 0xFF336699 formats as "#336699". %06x
    // keeps leading zeros, so 0xFF00000F gives "#00000f".
    override fun bubbleBackground(): String {
        return String.format(
            "#%06x",
            0xFFFFFF and ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR)
        )
    }

    override fun bubbleDirection(): String {
        // A left-to-right locale returns 0 and gives "left", while right-to-left locales give
        // "right".
        return if(TextUtilsCompat.getLayoutDirectionFromLocale(this.editor.resources.configuration.locale)==0)
        {
            "left"
        }else{
            "right"
        }
    }
}
