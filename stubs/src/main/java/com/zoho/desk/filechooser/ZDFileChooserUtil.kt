/*
 * Stand-in for com.zoho.desk.filechooser.ZDFileChooserUtil of the help-desk file chooser library
 * (not served): copies a picked document into the app's cache and opens files in other apps.
 */
package com.zoho.desk.filechooser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

object ZDFileChooserUtil {
    /** Lets the user pick an app that opens file, chosen by its extension's type. */
    @JvmStatic
    fun openIntentChooser(context: Context, file: File) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(view, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The document's display name, or its last path segment. */
    @JvmStatic
    fun getDataColumn(context: Context?, uri: Uri?): String? {
        uri ?: return null
        context?.contentResolver?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment
    }

    /** Copies the document into cacheDir/zd_picked/name and returns that file. */
    @JvmStatic
    fun getInputStream(context: Context?, uri: Uri?, name: String?): File {
        val dir = File(context!!.cacheDir, "zd_picked").apply { mkdirs() }
        val file = File(dir, File(name ?: uri!!.lastPathSegment ?: "file").name)
        context.contentResolver.openInputStream(uri!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
