/*
 * Presenter for a WebView-based links screen. onTakeView stores the view, and the members that use
 * linksView!! need it attached. updateUser asks the repository for the user through a
 * UserDataObserver that reports back to userDataReceived or userDataFailed, and a failure alert
 * lets the user retry or leave. ChromeClient handles popups, console logging and file selection.
 * onShowFileChooser stores the WebView callback and launches a chooser, and updatePhoto later
 * receives the activity result, answers that callback once and clears it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.domain.services.UserDataListener
import br.com.lanlelin.jaya.vagas.domain.services.UserDataObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import java.io.File
import java.io.IOException

class LinksPresenter(private val userRepository: UserRepository) : BaseDisposablePresenter(),
    ILinks.Presenter, UserDataListener {
    private var linksView: ILinks.View? = null
    private var userSingleObserver: UserDataObserver? = null

    /**
     * Alert buttons for a failed user refresh. Confirm shows the overlay and retries, so a
     * repeated failure shows this alert again. Cancel closes the screen.
     */
    private val failRequestAlertCallback: IAlert.View = object : IAlert.View {
        override fun onConfirm() {
            linksView!!.showOverlayProgressView()
            updateUser()
        }

        override fun onCancel() {
            linksView!!.finishView()
        }
    }

    companion object {
        const val INPUT_FILE_REQUEST_CODE = 1
        private const val ANY_FILES: String = "*/*"
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.linksView = view as ILinks.View
    }

    override fun detachView() {
        // Disposing the observer before releasing the view keeps a pending user request from
        // reporting to a detached screen.
        if (userSingleObserver != null) userSingleObserver!!.dispose()
        this.linksView = null
        super.detachView()
    }

    override fun updateUser() {
        // One observer is reused across retries, and a new one is built only when none exists or
        // the previous one was disposed, for example by detachView.
        if (userSingleObserver == null || userSingleObserver!!.isDisposed) {
            userSingleObserver = UserDataObserver(this, this)
        }
        addSingleDisposable(userRepository.askForUser()) { userSingleObserver!! }
    }

    override fun updatePhoto(resultCode: Int, data: Intent?) {
        // Stays null unless a result is found, and passing null to the callback tells the WebView
        // the selection was cancelled.
        var results: Array<Uri>? = null

        if (resultCode == Activity.RESULT_OK) {
            // With no data intent, the camera wrote to the file prepared in onShowFileChooser,
            // e.g. "file:/…/x.jpg" parses to that file URI. Otherwise the picked content URI comes
            // from dataString, and checkNotNull throws IllegalStateException when both data and
            // the camera path are null.
            if (data == null && this.mCameraPhotoPath != null) {
                results = arrayOf(Uri.parse(mCameraPhotoPath))
            } else {
                val dataString = checkNotNull(data).dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }

        mFilePathCallback?.onReceiveValue(results)
        // A WebView file callback must be answered only once, so it is dropped after use.
        mFilePathCallback = null
    }

    override fun getWebChromeClient() = ChromeClient()

    override fun getExtraHeaders(): Map<String, String?> {
        val extraHeaders = HashMap<String, String?>()
        // The bearer token from sessionManager goes into the Authorization header, and the value
        // may be null.
        extraHeaders["Authorization"] = sessionManager!!.getUserTokenAuthBearer()
        return extraHeaders
    }

    /**
     * On success the screen shows a confirmation, closes and removes the overlay.
     */
    override fun userDataReceived() {
        this.linksView?.apply {
            showMessage("Dados do usuário atualizado com sucesso.")
            finishView()
            hideOverlayProgressView()
        }
    }

    /**
     * On failure the overlay is removed before the retry alert is shown.
     */
    override fun userDataFailed() {
        this.linksView?.apply {
            hideOverlayProgressView()
            showAlert(failRequestAlertCallback, Messages.ERROR_CONNECTION_WITH_BUTTON)
        }
    }

    private var mCapturedImageURI: Uri? = null
    /**
     * Pending WebView file-chooser callback: set in onShowFileChooser and consumed by updatePhoto.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Path of the file prepared for the camera, prefixed with "file:" so updatePhoto can parse it
     * as a URI.
     */
    private var mCameraPhotoPath: String? = null

    inner class ChromeClient : WebChromeClient() {

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            (resultMsg.obj as WebView.WebViewTransport).webView = linksView!!.createPopupWebView()
            // Hands the popup WebView to the transport and returns true to tell the WebView a new
            // window was supplied.
            resultMsg.sendToTarget()
            return true
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            VagasLog.e(
                "WebChromeClient onConsoleMessage: message = " + consoleMessage.message() +
                    " messageLevel = " + consoleMessage.messageLevel() +
                    ", lineNumber = " + consoleMessage.lineNumber() +
                    ", sourceId = " + consoleMessage.sourceId()
            )
            // Returning true marks the console message as handled after it has been logged.
            return true
        }

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            VagasLog.e("WebChromeClient onJSAlert:  %s", message)
            // Logs the alert text, then leaves the dialog to the default handling.
            return super.onJsAlert(view, url, message, result)
        }

        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // An unanswered earlier request is cancelled with null before the new callback
            // replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(null)
            }
            var takePictureIntent: Intent? = Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
            )
            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            val acceptTypes = fileChooserParams.acceptTypes

            val chooserIntent = Intent(Intent.ACTION_CHOOSER)

            mFilePathCallback = filePathCallback

            // A camera option is offered only when some activity can handle image capture.
            if (takePictureIntent!!.resolveActivity(context.packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = AppUtils.createImageFile()
                    takePictureIntent.putExtra(
                        "PhotoPath",
                        mCameraPhotoPath
                    )
                } catch (ex: IOException) {
                    VagasLog.e(
                        "WebChromeClient Unable to create Image File : %s",
                        ex.message
                    )
                }
                if (photoFile != null) {
                    mCameraPhotoPath = "file:" + photoFile.absolutePath
                    takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile)
                    )
                } else {
                    // If the image file could not be created, the camera option is dropped rather
                    // than launched without an output file.
                    takePictureIntent = null
                }
            }

            val intentArray = if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOf<Intent>()

            if (acceptTypes.size == 1 && acceptTypes[0].contains("*")) {
                contentSelectionIntent.type = acceptTypes[0]
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    intentArray
                )
            } else {
                contentSelectionIntent.type =
                    ANY_FILES
                contentSelectionIntent.putExtra(
                    Intent.EXTRA_MIME_TYPES, extractValidMimeTypes(
                        acceptTypes
                    )
                )
            }

            // The content picker is wrapped in the chooser that the view launches, and the result
            // comes back through updatePhoto.
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            linksView?.openGallery(chooserIntent)
            return true
        }

        /**
         * Builds a deduplicated MIME list from the accept types. Each extension is converted to
         * its MIME type, and each MIME type is kept only when MimeTypeMap knows an extension for
         * it. For example, [".pdf,.png, image/png"] is split on commas, becomes "application/pdf"
         * and "image/png", and the duplicate "image/png" is skipped.
         */
        private fun extractValidMimeTypes(mimeTypes: Array<String>): Array<String> {
            val list = mutableListOf<String>()
            val list1 = when {
                // A single comma-joined entry is split, and dropLastWhile removes trailing empty
                // pieces such as the one from ".pdf,".
                mimeTypes.size == 1 && mimeTypes[0].contains(",") ->
                    mimeTypes[0].split(",").dropLastWhile { it.isEmpty() }

                else -> mimeTypes.toList()
            }

            val singleton = MimeTypeMap.getSingleton()

            list1.forEach { fileType ->
                if (fileType.trim().startsWith(".")) {
                    val extensionString = fileType.trim().substring(1)
                    val mimeType = singleton.getMimeTypeFromExtension(extensionString)
                    if (mimeType != null && !list.contains(mimeType))
                        list.add(mimeType)
                } else {
                    val extension = singleton.getExtensionFromMimeType(fileType.trim())
                    if (extension != null && !list.contains(fileType.trim())) list.add(fileType.trim())
                }
            }

            return list.toTypedArray()
        }
    }
}
