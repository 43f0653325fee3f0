/*
 * Shows a video attachment bubble with a play/download button, a seek bar, a length label and a
 * Chronometer that drives progress. bindViews tints the button and, for ATTACHMENT messages, picks
 * bubble corners and calls loadVideo, while refreshContent reruns only loadVideo. loadVideo either
 * triggers the inherited downloadAttachment or, once the file is on disk, loads it into the
 * VideoView and wires completion, prepared, seek and error listeners. Those listeners share the
 * VideoView, seek bar, timer and elapsed, so ticking, seeking and play/pause all act on the same
 * state.
 */
package com.zoho.desk.conversation.chat.holder

import android.net.Uri
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.ZDChatSDK
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import java.io.File
import kotlin.math.roundToInt

internal class VideoAttachmentHolder(view: View, chatHelperInterface: ChatHelperInterface) : BaseAttachmentViewHolder(view,chatHelperInterface) {

    private val timer: Chronometer = itemView.findViewById(R.id.timer)
    private val downloadButton: ImageView = itemView.findViewById(R.id.download)
    private val downloadLoader: ProgressBar = itemView.findViewById(R.id.file_download_loader)
    private val seekBar: SeekBar = itemView.findViewById(R.id.progress)
    private val lengthText: TextView = itemView.findViewById(R.id.length)
    private var videoPreview: VideoView = itemView.findViewById(R.id.video_preview)
    /**
     * Holds the seek bar progress set in onProgressChanged, which onStopTrackingTouch reads to
     * compute the seek target. The timer tick also increments it.
     */
    private var elapsed: Int = 0

    fun getDuration(): Int {
        return videoPreview.duration
    }

    /**
     * On each Chronometer tick, about once a second, this recomputes seek bar progress from the
     * VideoView's position. Progress therefore moves only while the timer runs.
     */
    fun startTimer(){
        timer.start()
        timer.setOnChronometerTickListener {
            elapsed++
            val duration = getDuration()
            // Maps the playback position to a 0–100 progress. For example, 30000 ms into a 120000
            // ms video gives 0.25, which becomes progress 25.
            val percentage = videoPreview.currentPosition * 1.0 / duration
            seekBar.progress = (percentage * 100).roundToInt()

        }
    }

    override fun bindViews() {
        val chat = messageModel.getMessage().chat
        downloadButton.imageTintList = ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        if(chat.type == "ATTACHMENT"){
            if(messageModel.isFirstInGroup() && messageModel.isLastInGroup()){
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.FULL,chat.direction)
            }else if(messageModel.isFirstInGroup()) {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.TOP,chat.direction)
            }else if (messageModel.isLastInGroup()) {
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.BOTTOM,chat.direction)
            }else{
                ZDDrawableUtil.applyBubbleCorners(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),container, BubbleType.MIDDLE,chat.direction)
            }
            loadVideo(messageModel)
        }
    }

    fun loadVideo(model: MessageModel){
        val chat = model.getMessage().chat
        // Uses the same naming as file attachments: messageId, an underscore, then the last path
        // segment of the attachment name inside the attachments folder.
        val file = File(itemView.context.filesDir.absolutePath + "/" + ZDUtil.attachmentsFolder + "/" + chat.messageId + "_" + File(chat.attachment.name).name)
        if(!file.exists() && ZDChatSDK.autoDownload){
            downloadAttachment()
        }
        // Unlike the file holder, the loader shows only when auto-download is on. With it off, a
        // missing file leaves the button visible so the user can tap to download.
        if(!file.exists() && ZDChatSDK.autoDownload){
            downloadLoader.visibility = View.VISIBLE
            downloadButton.visibility = View.GONE
        } else {
            downloadLoader.visibility = View.INVISIBLE
            downloadButton.visibility = View.VISIBLE
        }

        downloadButton.setOnClickListener {
            // With no tag and no file, the tap downloads and disables seeking. Otherwise it
            // toggles playback, showing zd_play_2 while playing and zd_play_1 while paused.
            if (downloadButton.tag == null && !file.exists()) {
                downloadLoader.visibility = View.VISIBLE
                downloadButton.visibility = View.GONE
                seekBar.isEnabled = false
                downloadAttachment()
            } else {
                videoPreview?.let {
                    if (it.isPlaying) {
                        downloadButton.setImageResource(R.drawable.zd_play_1)
                        it.pause()
                    } else {
                        downloadButton.setImageResource(R.drawable.zd_play_2)
                        it.start()
                    }
                }
                downloadLoader.visibility = View.INVISIBLE
            }
        }
        downloadButton.setImageResource(R.drawable.zd_play_1)
        // The VideoView tag records the loaded path. Rebinding to the same file skips resetting
        // the URI and listeners, while a first or different file reloads them.
        if (file.exists() && (videoPreview.tag == null || videoPreview.tag.toString() != file.absolutePath)) {
            videoPreview.let {
                it.tag = file.absolutePath
                it.setVideoURI(Uri.parse(file.absolutePath))
                it.setOnCompletionListener { player ->
                    seekBar.progress = 0
                    downloadButton.setImageResource(R.drawable.zd_play_1)
                    timer.stop()
                }
                it.setOnPreparedListener { player ->
                    lengthText.text = ZDUtil.getDuration(videoPreview.duration)
                    startTimer()
                    seekBar.progress = 0
                    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            elapsed = progress
                            if(elapsed == 100){
                                downloadButton.setImageResource(R.drawable.zd_play_1)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {
                            downloadButton.setImageResource(R.drawable.zd_play_1)
                            timer.stop()
                            it.pause()
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            it.start()
                            downloadButton.setImageResource(R.drawable.zd_play_2)
                            // Seeks to the chosen fraction of the duration. For example, progress
                            // 50 on a 120000 ms video seeks to 60000 ms.
                            it.seekTo((getDuration() * (elapsed / 100.0f).toDouble()).toInt())
                            timer.start()
                        }

                    })
                }
                it.setOnErrorListener { player, what, extra ->
                    downloadButton.setImageResource(R.drawable.zd_play_1)
                    timer.stop()
                    // Returning true marks the error as handled, so VideoView does not go on to
                    // call the completion listener.
                    return@setOnErrorListener true
                }
            }
        }
        // The final icon depends only on whether the file exists: play once downloaded, the
        // download icon while it is missing.
        downloadButton.setImageResource(if (file.exists()) R.drawable.zd_play_1 else R.drawable.zd_download_attachment)

    }

    override fun refreshContent() {
        loadVideo(messageModel)
    }
}
