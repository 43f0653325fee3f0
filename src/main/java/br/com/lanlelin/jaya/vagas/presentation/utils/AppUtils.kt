package br.com.lanlelin.jaya.vagas.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import br.com.lanlelin.jaya.vagas.datasource.model.JobShare
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JopApplicationShareDetails
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppUtils {

    companion object {

        /**
         * Vector drawables also load before API 24 this way. A null context gives null.
         */
        fun getDrawableVector(context: Context?, drawableId: Int): Drawable? =
            context?.let { AppCompatResources.getDrawable(it, drawableId) }

        /**
         * Converts dp to whole pixels: 10 at density 2 gives 20.
         */
        fun getPixels(dp: Int, context: Context): Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
            ).toInt()

        /**
         * Opens the system share sheet with the job's text and link.
         */
        fun shareOpportunity(jobShare: JobShare) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = jobShare.type
                putExtra(Intent.EXTRA_SUBJECT, jobShare.extraSubject)
                putExtra(Intent.EXTRA_TEXT, jobShare.extraText)
            }
            jobShare.context?.startActivity(Intent.createChooser(intent, jobShare.title))
        }

        /**
         * Opens an e-mail draft holding the job's text and link, so the user can apply later from
         * a computer. A null job leaves the job fields of the text empty.
         */
        fun sharedWithEmail(jobData: JopApplicationShareDetails?, activity: Activity) {
            val jobShare = JobShare(activity, jobData?.id, jobData?.city, jobData?.role)
            sendEmail("", jobShare.extraSubject, jobShare.extraText, activity)
        }

        fun sendEmail(to: String, subject: String, body: String, activity: Activity) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to")).apply {
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
            }
            activity.startActivity(Intent.createChooser(intent, null))
        }

        fun openInExternalBrowser(url: String, context: Context) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /**
         * Creates an empty, uniquely named JPEG file in the shared pictures folder for the camera
         * to write into.
         */
        @Throws(IOException::class)
        fun createImageFile(): File {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        }
    }

    /**
     * Leaves the app from its first screen: every activity of the task is finished.
     */
    fun closeApp(activity: Activity) {
        activity.finishAffinity()
    }
}
