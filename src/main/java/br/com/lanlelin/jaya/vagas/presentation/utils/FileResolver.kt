/*
 * Turns a content or file Uri into something the app can use directly. getFile copies the Uri's
 * bytes into a cache-dir file named after the source, and getMediaType reports its MIME type.
 * Content Uris are named by the provider's display name and other Uris by their last path segment.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FileResolver(private var context: Context, private var contentResolver: ContentResolver) {
    fun getFile(uri: Uri): File? {
        val filename = getContentName(uri).orEmpty()
        // Only the last path segment is used so the copy always stays inside the cache dir
        val file = File(context.cacheDir, File(filename).name)
        try {
            val inputStream = contentResolver.openInputStream(uri)
            if (inputStream != null) {
                inputStream.use {
                    // The buffer is sized from available() but kept between DEFAULT_BUFFER_SIZE (8
                    // KiB) and 1 MiB; for example, 300 bytes available gives 8 KiB and 5,000,000
                    // gives 1 MiB.
                    val buffer = ByteArray(inputStream.available().coerceAtMost(1_048_576).coerceAtLeast(DEFAULT_BUFFER_SIZE))
                    FileOutputStream(file).use { outputStream ->
                        var read = 0
                        // read starts at 0, so the first write is empty, and the loop ends once
                        // read returns -1 at end of stream.
                        while (read != -1) {
                            outputStream.write(buffer, 0, read)
                            read = inputStream.read(buffer)
                        }
                    }
                }
                return file
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached when the provider gives no stream or the copy throws.
        return null
    }

    private fun getContentName(uri: Uri): String? {
        val scheme = uri.scheme
        var result: String? = null
        if (scheme == "content") {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                result = if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else null
            }
        }
        if (result == null) {
            // Covers file Uris and providers without a display name; for example, path
            // /docs/cv.pdf gives cv.pdf.
            result = uri.path!!
            val cut = result.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    fun getMediaType(uri: Uri): String {
        return if (uri.scheme == "content") {
            contentResolver.getType(uri).orEmpty()
        } else {
            // Non-content Uris are typed by extension, so a name ending in .pdf gives
            // application/pdf and an unknown extension gives an empty result.
            val extension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension).orEmpty()
        }
    }
}
