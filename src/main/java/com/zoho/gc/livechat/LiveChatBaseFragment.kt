/*
 * Base fragment for a chat screen. It turns a chat's request for an attachment into a file picker,
 * checks the size of the picked file and passes it to the view model for upload. It also queues
 * attachment and audio/video downloads as background work. uploadAttachment starts one of two
 * pickers, and onActivityResult finishes the matching flow. The message being answered comes back
 * in the intent's "payLoad" extra for code 100, or from pendingMessage for code 56. bindViewModel
 * must run before results arrive, because every viewModel use is null-safe and otherwise uploads
 * and error updates are skipped.
 */
package com.zoho.gc.livechat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.zoho.desk.conversation.chat.interfaces.ZDChatInteractionInterface
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.desk.filechooser.ZDFileChooserActivity
import com.zoho.desk.filechooser.ZDFileChooserUtil
import com.zoho.gc.gc_base.Logger
import com.zoho.gc.livechat.network.ZDGCDownloadService
import com.zoho.gc.livechat.network.ZDGCFileDownloadService
import com.zoho.gc.livechat.util.ChatLauncher
import com.zoho.gc.livechat.util.FileSizeLimits
import com.zoho.gc.livechat.util.MimeUtils
import java.io.File
import java.util.Hashtable

abstract class LiveChatBaseFragment : Fragment(), ZDChatInteractionInterface {

  /**
   * Called only from onRequestPermissionsResult, when the first result of request 55 is granted.
   */
  abstract fun onStoragePermissionGranted()

  /**
   * Null until bindViewModel is called.
   */
  var viewModel: LiveChatViewModel? = null

  // what the chat was opened for: the org (pendingId), and the bot (filePath, file) or the flow
  // (errorText); enabled and isFileChat tell a bot chat from a flow
  var pendingId = ""
  var filePath = ""
  var file = ""
  var errorText = ""
  var enabled = false
  var isFileChat = false

  var chatKey: String = ""

  var chatId: String = ""

  var chatName: String = ""

  var isChatEnabled: Boolean = true

  /**
   * Keeps the message for the ACTION_GET_CONTENT flow, because that picker's result carries no
   * extras of ours. A second launch before the result arrives overwrites it.
   */
  private var pendingMessage: ZDMessage? = null

  fun bindViewModel(viewModel: LiveChatViewModel) {
    this.viewModel = viewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  final override fun uploadAttachment(acceptedType: String, message: ZDMessage) {
    // Media types go to the library chooser and anything else goes to the system picker. For
    // "image/png,video/mp4" the image branch wins, because the when below tests image first.
    if (acceptedType.contains("image") ||
      acceptedType.contains("video") ||
      acceptedType.contains("audio")
    ) {
      val intent = Intent(activity, ZDFileChooserActivity::class.java)
      when {
        acceptedType.contains("image") -> {
          intent.type = "image/*"
          intent.putExtra(
            "title",
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_IMAGE)
          )
        }
        acceptedType.contains("video") -> {
          intent.type = "video/*"
          intent.putExtra(
            "title",
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_VIDEO)
          )
        }
        acceptedType.contains("audio") -> {
          intent.type = "audio/*"
          intent.putExtra(
            "title",
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_AUDIO)
          )
        }
        else -> intent.type = "*/*"
      }
      // For "image/png,image/jpeg" this yields ["image/png","image/jpeg"]. Entries are not
      // trimmed, so a space after a comma stays in the next type.
      val mimeTypesArray: Array<String> = acceptedType.split(",".toRegex()).toTypedArray()
      val mimeTypes = ArrayList<String>()
      mimeTypes.addAll(mimeTypesArray)
      intent.putExtra("MIME_TYPES", mimeTypes)
      // The message makes a round trip through the chooser, and request 100 reads it back from the
      // result.
      intent.putExtra("payLoad", message)
      // result handled in onActivityResult
      startActivityForResult(intent, 100)
    } else {
      val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
        // The type is left broad and EXTRA_MIME_TYPES narrows the picker to the types MimeUtils
        // derives from acceptedType.
        putExtra(Intent.EXTRA_MIME_TYPES, MimeUtils.getMimeTypes(acceptedType))
      }
      pendingMessage = message
      // result handled in onActivityResult
      startActivityForResult(intent, 56)
    }
  }

  /**
   * Does nothing for a null chat. Otherwise it edits a clone, so the caller's chat object keeps
   * its status, and posts the ERROR state through updateMessageDelayed.
   */
  fun showChatError(chat: ZDChat?, errorMessage: String) {
    chat?.let {
      val chatUpdate = it.clone()
      ZDMessage().also { message ->
        chatUpdate.status = "ERROR"
        chatUpdate.errorMessage = errorMessage
        message.chat = chatUpdate
        Logger.checkAndLogMessage("updateError Base")
        viewModel?.updateMessageDelayed(chatUpdate)
      }
    }
  }

  override fun downloadAttachment(message: ZDMessage, fileName: String) {
    // pendingIds, keyed by attachment URL, stops a second tap from queuing the same download
    // twice. With no view model, the check is skipped and the download is still queued.
    if (viewModel?.pendingIds?.contains(message.chat.attachment.url) == true) return
    viewModel?.pendingIds?.add(message.chat.attachment.url)

    val intent = Intent(context, ZDGCFileDownloadService::class.java)
    intent.putExtra("message", message)
    intent.putExtra("fileName", fileName)
    intent.putExtra("url", message.chat.attachment.url)
    ZDGCFileDownloadService.JOB_ID
    ZDGCFileDownloadService.FileWorkEnqueuer.enqueueWork(requireContext(), intent)
  }

  final override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Every save writes true here, whatever caused the save.
    outState.putBoolean("orientationChanged", true)
  }

  final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled pick does nothing. For code 56, pendingMessage then stays set until the next
    // launch replaces it.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        // document picked through ACTION_GET_CONTENT
        56 -> {
          data?.let {
            try {
              val uri = data.data
              val message = pendingMessage
              // Resolves the returned content URI to a local File through ZDFileChooserUtil.
              val chosenFile: File = ZDFileChooserUtil.getInputStream(
                context,
                uri,
                ZDFileChooserUtil.getDataColumn(
                  context,
                  uri
                )
              )
              val maxAllowedSize = FileSizeLimits.getSizeLimit(message)
              // Files over the limit are never uploaded. For example, a length of 12,000,000
              // against a limit of 10,000,000 shows the size label with the formatted limit on the
              // chat instead.
              if (chosenFile.length() > maxAllowedSize) {
                val errorMessage = ZDResourceUtil.renderLabel(
                  ZDResourceUtil.ZDResourceName.SIZE_VALIDATION,
                  FileSizeLimits.formatSize(maxAllowedSize)
                )
                showChatError(message?.chat, errorMessage)
              } else {
                viewModel?.let {
                  // Auth headers arrive through a callback, and the upload starts inside it.
                  LiveChatViewModel.withAuthHeaders { headersMap ->
                    viewModel?.uploadFile(chosenFile, message!!, headersMap)
                  }
                }
              }
            } catch (e: Exception) {
              // Any failure while resolving or checking the file marks the pending chat as failed.
              // The finally block then clears pendingMessage on both paths, after the callback has
              // already captured message.
              Logger.checkAndLogMessage("GALLERY REQUEST ${e.message}")
              showChatError(pendingMessage?.chat, ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED))
            } finally {
              pendingMessage = null
            }
          }
        }
        // file picked through ZDFileChooserActivity
        100 -> {
          data?.let {
            try {
              val pickedFilePath: String? = data.getStringExtra("uri")
              // The !! throws when "payLoad" is missing, and the catch below handles that.
              val message: ZDMessage = data.getParcelableExtra<ZDMessage>("payLoad")!!
              val chosenFile = File(pickedFilePath)

              val maxAllowedSize = FileSizeLimits.getSizeLimit(message)
              if (chosenFile.length() > maxAllowedSize) {
                val errorMessage = ZDResourceUtil.renderLabel(
                  ZDResourceUtil.ZDResourceName.SIZE_VALIDATION,
                  FileSizeLimits.formatSize(maxAllowedSize)
                )
                showChatError(message.chat, errorMessage)
              } else {
                viewModel?.let {
                  LiveChatViewModel.withAuthHeaders { headersMap ->
                    viewModel?.uploadFile(chosenFile, message, headersMap)
                  }
                }
              }
            } catch (e: Exception) {
              // Unlike request 56, failures here are only logged and no error is shown in the
              // chat.
              Logger.checkAndLogMessage("GALLERY REQUEST ${e.message}")
            }

          }
        }
      }
    }
  }

  final override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      // storage permission request
      55 -> {
        // Only the first grant result is read.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
          onStoragePermissionGranted()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (grantResults.isNotEmpty()) {
            when (grantResults[0]) {
              PackageManager.PERMISSION_GRANTED -> {
                // permission granted
              }
              PackageManager.PERMISSION_DENIED -> {
                // When the system would not show a rationale, the app's settings page is opened so
                // the user can grant storage access there.
                if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE
                  )
                ) {
                  startActivity(
                    Intent(
                      Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                      Uri.fromParts(
                        "package",
                        requireContext().packageName,
                        null
                      )
                    )
                  )
                }
              }
            }
          }
        }
      }
    }
  }

  /*Audio/Video stuffs*/
  fun downloadMediaLayouts(message: ZDMessage?) {
    // Returns at once when the fragment has no context or the message has no layouts.
    if (context == null ||
      message == null ||
      message.layouts == null
    ) return

    message.layouts?.forEach { layout ->
      if (layout.type == "VIDEO" || layout.type == "AUDIO") {
        val from = File(requireContext().filesDir.absolutePath, ZDUtil.attachmentsFolder)
        val fileName = ChatLauncher.getFileName(layout.id)
        val fileToSave = File(from.absolutePath, fileName)
        if (!fileToSave.exists()) {
          val gson = Gson()
          // layout.content is parsed as a JSON object, and its "source" entry is the download URL.
          // It is null when the entry is absent.
          val data = gson.fromJson(layout.content, Hashtable::class.java)
          val sourceUrl = data["source"] as String?

          val intent = Intent(requireContext(), ZDGCDownloadService::class.java)
          intent.putExtra("message", message)
          intent.putExtra("layoutId", layout.id)
          intent.putExtra("fileName", fileName)
          intent.putExtra("url", sourceUrl)
          ZDGCDownloadService.JOB_ID
          // The download is queued as background work and carries the message, layout id, file
          // name and URL.
          ZDGCDownloadService.WorkEnqueuer.enqueueWork(requireContext(), intent)
        } else {
          // A file that is already cached is used directly: layout.value points at the local path
          // and no download is queued.
          layout.value = fileToSave.absolutePath
        }
      }
    }
  }
  
}
