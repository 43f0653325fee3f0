package com.zoho.desk.conversation.util

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.webkit.MimeTypeMap
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity
import com.zoho.desk.filechooser.ZDFileChooserUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import java.io.File
import java.util.Locale

object ZDUtil {
    /** Under filesDir: downloaded attachments and media, named messageId_name or by layout id. */
    const val attachmentsFolder = "zd_attachments"

    /** A downloaded image opens in the image preview, any other file in an app chosen for its type. */
    fun openDetailView(context: Context, file: File, chat: ZDChat) {
        if (chat.attachment.type.contains("image")) {
            context.startActivity(
                Intent(context, ZDFileChooserImagePreviewActivity::class.java)
                    .putExtra("path", file.absolutePath).putExtra("fileName", file.name)
            )
        } else {
            ZDFileChooserUtil.openIntentChooser(context, file)
        }
    }

    fun setActionBarIcon(icon: Int, actionBar: ActionBar?, title: String) {
        actionBar ?: return
        ContextCompat.getDrawable(actionBar.themedContext, icon)?.mutate()?.let {
            it.setColorFilter(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY), PorterDuff.Mode.SRC_ATOP)
            actionBar.setHomeAsUpIndicator(it)
        }
        actionBar.title = title
    }

    /** Milliseconds as m:ss, e.g. 75000 gives "1:15". */
    fun getDuration(millis: Int): String = String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60)

    /** "" when the extension is unknown. */
    fun getMimeType(name: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase(Locale.US)) ?: ""
}
