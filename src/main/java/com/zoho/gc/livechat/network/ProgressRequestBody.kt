/*
 * OkHttp request body that streams a file and reports upload progress. contentType derives a MIME
 * type from the file name's extension through MimeTypeMap. contentLength reports the file's size.
 * writeTo copies the file to the sink in 2 KB chunks and calls the listener whenever the whole
 * percentage uploaded is a multiple of 4 and higher than the last one reported.
 */
package com.zoho.gc.livechat.network

import android.text.TextUtils
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressRequestBody(private val mFile: File, private val listener: ProgressListener) : RequestBody() {

    override fun contentType(): MediaType? {
        mFile.name?.let {
            val encoded = try {
                URLEncoder.encode(it, "UTF-8").replace("+", "%20")
            } catch (ignore: UnsupportedEncodingException) {
                it
            }
            val extension = MimeTypeMap.getFileExtensionFromUrl(encoded)
            if (!TextUtils.isEmpty(extension)) {
                extension.lowercase()
            }
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }


        // The name is URL-encoded first, with "+" turned into "%20", because
        // getFileExtensionFromUrl parses a URL. For example, "my photo.JPG" becomes
        // "my%20photo.JPG", which gives extension "JPG", lowercased to "jpg", then "image/jpeg".
        val mime = mFile.name?.let {
                    val encoded = try {
                        URLEncoder.encode(it, "UTF-8").replace("+", "%20")
                    } catch (ignore: UnsupportedEncodingException) {
                        it
                    }
                    var extension = MimeTypeMap.getFileExtensionFromUrl(encoded)
                    if (!TextUtils.isEmpty(extension)) {
                        extension = extension.lowercase()
                    }
                    // Returns null for an unknown extension; the elvis operator then turns that
                    // null into "".
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } ?: ""
        // An empty or unknown type yields no content type
        return mime.toMediaTypeOrNull()
    }

    override
    @Throws(IOException::class)
    fun contentLength(): Long {
        // Matches the byte count writeTo sends as long as the file does not change in between.
        return mFile.length()
    }

    override
    @Throws(IOException::class)
    fun writeTo(sink: BufferedSink) {
        ArrayList<Int>().apply {
            val fileLength = mFile.length()
            val buffer = ByteArray(2048)
            // Each call opens its own stream, so writing the body a second time starts again from
            // the first byte.
            val input = FileInputStream(mFile)
            var uploaded: Long = 0
            var lastProgress: Int = -1
            try {
                while (true) {
                    // An empty file returns -1 at once, so the listener is never called.
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    uploaded += read
                    sink.write(buffer, 0, read)
                    // Worked example for a 10000-byte file: after 2048 bytes progress is 20 and is
                    // reported, after 4096 it is 40 and reported, 61 and 81 are skipped, and 100
                    // is reported at 10000.
                    val progress = (uploaded.toFloat() / fileLength * 100).toInt()
                    Date().time
                    // lastProgress starts at -1, so 0 can be reported when the first chunk is
                    // under 1% of a large file. Requiring a strictly higher value stops a
                    // percentage from being reported twice.
                    if (progress % 4 == 0 && progress > lastProgress) {
                        add(progress)
                        listener.onProgress(progress)
                        lastProgress = progress
                    }
                }
            }
            finally {
                // Closes the stream even when sink.write throws partway through.
                input.close()
            }
        }
    }

    /**
     * Called from writeTo, on whichever thread writes the request.
     */
    interface ProgressListener {
        fun onProgress(progress: Int)
    }
}
