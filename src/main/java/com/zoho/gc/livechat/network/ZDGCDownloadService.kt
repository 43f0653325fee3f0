/*
 * JobIntentService that downloads an attachment for a chat layout. onHandleWork reads the message,
 * layout id, file name and URL from the intent and gives them, with this service, to the app's
 * token hook through DownloadTokenHook. downloadFile takes the request headers and enqueues the
 * download. On a response it saves the body to a file and records the saved path against the
 * message's layout in the chat database on an IO coroutine. Failures go to DownloadErrorListener.
 * Work is enqueued under job id 2.
 */
package com.zoho.gc.livechat.network

import com.zoho.gc.livechat.network.LiveChatState.StateAccessors
import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.util.ChatLauncher

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Response

class ZDGCDownloadService : JobIntentService() {

    private val downloadClient: ServiceContract = ServiceContract.create()

    override fun onHandleWork(intent: Intent) {
        // All four extras are required; a missing one throws NullPointerException through !!.
        val message = intent.getParcelableExtra<ZDMessage>("message")!!
        val layoutId = intent.getStringExtra("layoutId")!!
        val fileName = intent.getStringExtra("fileName")!!
        val url = intent.getStringExtra("url")!!

        // No download starts here; the hook receives everything downloadFile needs.
        ZohoGCUtil.getTokenHook().invoke(DownloadTokenHook(this, message, url, layoutId, fileName))
    }

    internal fun downloadFile(
        message: ZDMessage,
        url: String,
        layoutId: String,
        headerMap: HashMap<String, Any?>,
        fileName: String
    ) {
        val responseListener: ResponseListener<ResponseBody> = object: ResponseListener<ResponseBody> {
            override fun onResponse(response: Response<ResponseBody>) {
                // A response without a body throws here. The name comes from the intent's fileName
                // extra.
                val imagePath = ChatLauncher.ChatLauncherHelper.saveFile(applicationContext, fileName, response.body()!!)
                // The message id and layout id together pick which layout row gets the file path.
                updateLayoutOnDownload(message.chat.messageId, layoutId, imagePath)
            }
        }
        val errorListener = DownloadErrorListener(message)

        // Combines the error and response listeners into the single callback that enqueueDownload
        // takes.
        val callback = StateAccessors.createCallWrapper(errorListener, responseListener)
        downloadClient.enqueueDownload(callback, url, headerMap)
    }

    internal fun updateLayoutOnDownload(messageId: String, layoutId: String, filePath: String) {
        // Each call makes a new IO scope that is not tied to the service, so the database write
        // can finish after onHandleWork returns.
        CoroutineScope(Dispatchers.IO).launch {
            ZDChatLocalDataStore(ZDChatDb.getInstance(applicationContext)!!.chatDao()).updateLayoutOnAttachmentDownloaded(messageId, layoutId, filePath)
        }
    }

    companion object {
        /**
         * JobIntentService needs the same job id for all work of one service class, so this value
         * equals WorkEnqueuer's jobId.
         */
        const val JOB_ID = 2
    }

    internal object WorkEnqueuer {
        private const val jobId = 2

        fun enqueueWork(context: Context, intent: Intent) =
            JobIntentService.enqueueWork(context, ZDGCDownloadService::class.java, jobId, intent)
    }


}
