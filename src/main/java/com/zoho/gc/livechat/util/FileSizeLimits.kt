package com.zoho.gc.livechat.util

import com.zoho.desk.conversation.pojo.ZDMessage
import org.json.JSONObject
import java.util.Locale

/**
 * How large a file an upload question accepts: its FILE layout's "maxSize" in bytes, else 20 MB.
 */
object FileSizeLimits {
    private const val DEFAULT_LIMIT = 20L * 1024 * 1024

    fun getSizeLimit(message: ZDMessage?): Long =
        message?.layouts?.firstNotNullOfOrNull { layout ->
            runCatching { JSONObject(layout.content).optLong("maxSize") }.getOrNull()?.takeIf { it > 0 }
        } ?: DEFAULT_LIMIT

    /** Bytes as "20 MB" or "512 KB". */
    fun formatSize(bytes: Long): String =
        if (bytes >= 1024 * 1024) String.format(Locale.US, "%d MB", bytes / (1024 * 1024))
        else String.format(Locale.US, "%d KB", bytes / 1024)
}
