package com.zoho.gc.livechat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.asService.GCChatActivity
import com.zoho.gc.livechat.asap.ZDChatActivity
import com.zoho.gc.livechat.database.ZDGCDatabase
import com.zoho.gc.livechat.pojo.ZDGCChat
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.File

/** The layout helper under its short name. */
typealias ChatLauncherHelper = ChatLauncher.ChatLauncherHelper

/**
 * Opens the chat screens and clears what the chat keeps on the device.
 */
object ChatLauncher {
    val helper = ChatLauncherHelper

    object ChatLauncherHelper {
        fun launchChat(activity: Activity, orgId: String, botId: String) =
            activity.startActivity(chatIntent(activity).putExtra("orgId", orgId).putExtra("botId", botId))

        fun launchFlow(activity: Activity, orgId: String, flowId: String) =
            activity.startActivity(chatIntent(activity).putExtra("orgId", orgId).putExtra("flowId", flowId))

        fun clearData(context: Context, callback: ZDChatCallback.ZDClearDataCallback) = ChatLauncher.clearData(context, callback)

        /** Stores a download under filesDir in the attachments folder and gives its path. */
        fun saveFile(context: Context, fileName: String, body: ResponseBody): String {
            val dir = File(context.filesDir, ZDUtil.attachmentsFolder).apply { mkdirs() }
            val file = File(dir, File(fileName).name)
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return file.absolutePath
        }

        /**
         * A server layout, {"rows":[{"arrangement":..,"columns":[{"id","type","content"}]}]}, as the
         * message's layout rows.
         */
        fun buildLayouts(chat: ZDChat, layout: String): ArrayList<ZDLayoutDetail> {
            val rows = runCatching { JSONObject(layout).getJSONArray("rows") }.getOrNull() ?: return ArrayList()
            val layouts = ArrayList<ZDLayoutDetail>()
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                val columns = row.getJSONArray("columns")
                for (j in 0 until columns.length()) {
                    val column = columns.getJSONObject(j)
                    layouts += ZDLayoutDetail().apply {
                        id = column.getString("id")
                        messageId = chat.messageId
                        type = column.getString("type")
                        rowIndex = i
                        arrangement = row.optString("arrangement")
                        content = column.optJSONObject("content")?.toString() ?: "{}"
                    }
                }
            }
            return layouts
        }

        /**
         * A server chat as a chats row: the first meta entry marks it answered, skipped, rated or
         * unanswered (no meta leaves it open for an answer); its text, info, layout or action becomes
         * the typeObject.
         */
        fun toChat(serverChat: ZDGCChat, sessionId: String, appId: String) = ZDChat().apply {
            this.appId = appId
            this.sessionId = sessionId
            index = serverChat.index
            messageId = serverChat.messageId
            message = serverChat.message
            createdTime = serverChat.createdTime
            direction = serverChat.direction
            type = serverChat.type
            val meta = serverChat.meta.firstOrNull()
            when (meta?.name) {
                null -> isClickable = true
                "GC_SELECTED" -> value = meta.value
                "GC_SKIPPED" -> isSkipped = true
                "REACTION" -> { isRated = true; rating = meta.value.toIntOrNull() ?: -1 }
                "BOT_REPLY_STATUS" -> isShowSubmitTicket = meta.value == "NO_ANSWER"
            }
            if (meta != null) this.meta = Gson().toJson(serverChat.meta)
            typeObject = listOf(serverChat.action, serverChat.layout, serverChat.externalInfo, serverChat.info, serverChat.text)
                .firstOrNull { it.isNotEmpty() }?.let { Gson().toJson(it) } ?: ""
            actorInfo.id = serverChat.actor.id
            actorInfo.name = serverChat.actor.name
            actorInfo.type = serverChat.actor.type
            actorInfo.service = serverChat.actor.service
            actorInfo.photoUrl = serverChat.actor.photoUrl
            serverChat.attachment?.let {
                attachment.id = it.id
                attachment.name = it.name
                attachment.type = it.type
                attachment.size = it.size
                attachment.url = it.url
                attachment.createdTime = it.createdTime
            }
        }

        /** The guided conversation when the host runs it as a service, else the live chat. */
        private fun chatIntent(context: Context) =
            Intent(context, if (ZohoGCUtil.getIsGCAsService()) GCChatActivity::class.java else ZDChatActivity::class.java)
    }

    /** A media layout is stored under its layout id. */
    fun getFileName(layoutId: String): String = File(layoutId).name

    /** A locale such as "pt_br" as the server's language key; English when none is given. */
    fun resolveLanguage(locale: String): String = locale.ifEmpty { "en_us" }

    fun resolveLocale(locale: String): String = locale.ifEmpty { "en_us" }

    fun clearData(context: Context, callback: ZDChatCallback.ZDClearDataCallback) = clearLocalData(context, callback)

    /** Drops every stored chat, session and language choice; the callback hears on the main thread. */
    fun clearLocalData(context: Context, callback: ZDChatCallback.ZDClearDataCallback) = inBackground(context, {
        ZDGCDatabase.getInstance(context).clearAllTables()
        ChatPreferences(context).clear()
    }, { callback.onSuccess() }, { callback.onFailed(it) })

    /** Drops the stored conversation of the ended chat. */
    fun deleteChat(context: Context, onSuccess: () -> Unit, onFailed: () -> Unit) =
        inBackground(context, {}, { onSuccess() }, { onFailed() })

    private fun inBackground(context: Context, work: () -> Unit, done: () -> Unit, failed: (Exception) -> Unit) {
        val app = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        AsyncRunner.run {
            try {
                ZDChatDb.getInstance(app)!!.clearAllTables()
                work()
                main.post(done)
            } catch (e: Exception) {
                main.post { failed(e) }
            }
        }
    }
}
