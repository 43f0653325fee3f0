/*
 * JobIntentService that downloads a chat attachment and then rewrites the chat row. onHandleWork
 * reads the message, file name and URL from the intent. When the URL is not empty, it passes them
 * with this service to the app's token hook through FileDownloadTokenHook. downloadFile enqueues
 * the request with the given headers. On a response it saves the body as "<messageId>_<attachment
 * name>". If that file exists, it appends a space to the chat's message text and writes the whole
 * chat on an IO coroutine. Work is enqueued under job id 3.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.livechat.network.LiveChatState.StateAccessors
import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.util.ChatLauncher

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Response

internal class ZDGCFileDownloadService : JobIntentService() {

    private val downloadClient: ServiceContract = ServiceContract.create()

    override fun onHandleWork(intent: Intent) {
        val message = intent.getParcelableExtra<ZDMessage>("message")!!
        val fileName = intent.getStringExtra("fileName")!!
        val url = intent.getStringExtra("url")!!
        // With an empty URL the job ends without calling the hook, so nothing is downloaded.
        if(url.isNotEmpty()){
            ZohoGCUtil.getTokenHook().invoke(FileDownloadTokenHook(this, message, url, fileName))
        }
    }

    internal fun downloadFile(
        message: ZDMessage,
        url: String,
        headerMap: HashMap<String, Any?>,
        fileName: String
    ) {
        val responseListener: ResponseListener<ResponseBody> = object : ResponseListener<ResponseBody> {
            override fun onResponse(response: Response<ResponseBody>) {
                // The saved name comes from the message's id and attachment name, so a second
                // download of the same attachment reuses the same name.
                val path =  ChatLauncher.ChatLauncherHelper.saveFile(applicationContext, "${message.chat.messageId}_${message.chat.attachment.name}", response.body()!!)
                val file = File(path)
                // The chat is rewritten only when the file exists at the path saveFile returned.
                if (file.exists()) {
                    // Each successful download adds one more trailing space, so repeated downloads
                    // accumulate spaces.
                    message.chat.message = "${message.chat.message} "
                    updateChat3(message.chat)
                }
            }
        }
        val errorListener = FileDownloadErrorListener(message)

        val callback = StateAccessors.createCallWrapper(errorListener, responseListener)
        downloadClient.enqueueDownload(callback, url, headerMap)
    }
    // Not 2, which ZDGCDownloadService schedules under: one job id per service.
    companion object {
        const val JOB_ID = 3
    }

    internal object FileWorkEnqueuer {
        /**
         * Equals JOB_ID; JobIntentService needs one job id for all work of one service class.
         */
        private const val jobId = 3

        fun enqueueWork(context: Context, intent: Intent) =
            JobIntentService.enqueueWork(context, ZDGCFileDownloadService::class.java, jobId, intent)
    }
     /**
      * Writes the whole ZDChat through updateChat on a new IO scope that is not tied to the
      * service's lifetime.
      */
     fun updateChat3(chats: ZDChat) {
        CoroutineScope(Dispatchers.IO).launch {
            ZDChatLocalDataStore(ZDChatDb.getInstance(applicationContext)!!.chatDao()).updateChat(chats)
        }
    }

}
