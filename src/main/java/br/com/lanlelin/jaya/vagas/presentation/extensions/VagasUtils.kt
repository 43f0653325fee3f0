/*
 * Companion-level helpers used across the presentation layer for notification intent flags, theme
 * lookup, job location and salary labels, dates, a hashed device id and string distance. Each is
 * stateless apart from reading the clock, the night-mode default or the secure settings. Location
 * and salary text are assembled from Job and JobDetails fields, falling back to fixed or resource
 * text when those fields are empty.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.annotation.SuppressLint
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import java.io.UnsupportedEncodingException
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min

class VagasUtils {

    companion object {
        /**
         * From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
         * added there; FLAG_UPDATE_CURRENT lets a newer notification's extras replace the older ones.
         */
        val intentFlag: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
            else FLAG_UPDATE_CURRENT

        /**
         * Reads only the app-wide default night mode, so MODE_NIGHT_FOLLOW_SYSTEM yields false
         * even when the system is dark.
         */
        val isDarkTheme: Boolean
            get() = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

        private fun getDomainName(url: String): String {
            var domain: String = URI(url).host

            if (domain.startsWith("www.")) {
                domain = domain.substring(4)
            }

            return domain
        }

        /**
         * Checks run in order: an empty work model with a non-empty local returns local; a work
         * model equal to "100% Home Office", ignoring case, returns that text; otherwise a
         * non-blank local, or the not-informed resource string.
         */
        private fun buildLocalJob(context: Context, workModel: String?, local: String): String {
            if (workModel.isNullOrEmpty() && local.isNotNullOrEmpty()) {
                return local
            }

            if (workModel.equals("100% Home Office", true)) {
                return "100% Home Office"
            }

            return if (local.trim().isNotNullOrEmpty()) local else context.getString(
                R.string.job_location_not_informed
            )
        }

        fun getDateStrNow(): String {
            val date = Calendar.getInstance().time
            val format = SimpleDateFormat("yyyy-MM-dd", Locale("pt-BR"))
            return format.format(date)
        }

        fun getDateStrNow(formatPattern: String): String {
            val date = Calendar.getInstance().time
            val dtFormat = SimpleDateFormat(formatPattern, Locale("pt-BR"))
            return dtFormat.format(date)
        }


        /**
         * Case-insensitive substring match against "vagas.com.br", so any URL containing that text
         * anywhere passes.
         */
        fun isAVagasDomain(url: String): Boolean =
            url.contains(getDomainName("https://www.vagas.com.br"), true)


        fun getLocalJob(context: Context, job: Job): String =
            buildLocalJob(context, job.localDescription, job.local)

        fun getLocalJob(context: Context, jobDetails: JobDetails): String =
            buildLocalJob(
                context,
                jobDetails.localDescription.orEmpty(),
                jobDetails.local.orEmpty()
            )

        /**
         * Falls back to 17 when the "fnt" parameter is absent or not an integer.
         */
        fun getFntFromUrl(uri: Uri): Int {
            val fnt = uri.getQueryParameter("fnt")?.toIntOrNull()
            return fnt ?: 17
        }

        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String? =
            try {
                val deviceId: String = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                md5(deviceId)?.uppercase()
            } catch (e: Exception) {
                ""
            }

        private fun md5(md5: String): String? {
            if (TextUtils.isEmpty(md5)) {
                return null
            }

            try {
                val digest =
                    MessageDigest.getInstance("MD5")
                val bytes = digest.digest(md5.toByteArray(charset("UTF-8")))
                val sb = StringBuilder()

                for (b in bytes) {
                    // OR-ing 0x100 forces three hex digits, and dropping the first keeps two: byte
                    // 5 becomes "105" then "05", byte -1 becomes "1ff" then "ff".
                    var sbItem = Integer.toHexString(b.toInt() and 0xFF or 0x100)
                    sbItem = sbItem.substring(1, 3)
                    sb.append(sbItem)
                }

                return sb.toString()
            } catch (ignored: NoSuchAlgorithmException) {
            } catch (ignored: UnsupportedEncodingException) {
            }

            return null
        }

        fun handleSalaryData(
            currency: Int,
            minSalary: String?,
            maxSalary: String?
        ): JobDetails.Salary {

            // With currency 1, min "1000" and max "2000", the label is "De R$ 1000 até R$ 2000";
            // only one present gives that value alone, neither gives "Salário a combinar".
            val salary = JobDetails.Salary()

            var salaryFormatted = minSalary?.formatToSalary(currency).orEmpty()
            val maxSalaryFormatted = maxSalary?.formatToSalary(currency).orEmpty()

            salaryFormatted =
                if (minSalary.isNotNullOrEmpty() && maxSalary.isNotNullOrEmpty()) "De $salaryFormatted até $maxSalaryFormatted"
                else when {
                    maxSalary.isNotNullOrEmpty() -> maxSalaryFormatted
                    minSalary.isNotNullOrEmpty() -> salaryFormatted
                    else -> "Salário a combinar"
                }
            salary.salaryFormatted = salaryFormatted
            return salary
        }

        /**
         * Function to calculate the difference in days of a given date minus the current date
         * @param dtExpiration Expiration Date
         * @return Return difference between current date the expiration date
         */
        fun getDateDiff(dtExpiration: String): Int {
            var result = 0
            try {
                //Declare the parsers
                val sdfRef = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                val sdfNow = SimpleDateFormat("yyyy-MM-dd", Locale("pt", "BR"))
                //Get the current date
                val stdCurrentDate = getDateStrNow()
                //Parse dates
                val dtInitial = sdfNow.parse(stdCurrentDate)
                val dtRef = sdfRef.parse(dtExpiration)

                //If the parse didn't succeed
                if (dtInitial == null || dtRef == null) {
                    return 0
                }

                //Calculate the difference in dates
                val difference = dtRef.time - dtInitial.time
                // Whole days, truncated toward zero: an expiration three days ahead gives 3, a
                // past date gives a negative count, and a parse failure leaves 0.
                result = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS).toInt()

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Keeps only two rows of the edit-distance table, indexed by position in lhs, and swaps
         * them after each rhs character; "gato" vs "pato" gives 1, and an empty rhs returns
         * lhs.length.
         */
        fun levenshteinDistance(lhs: String, rhs: String): Int {
            val len0 = lhs.length + 1
            val len1 = rhs.length + 1

            // the array of distances
            var cost = Array(len0) { it }
            var newCost = Array(len0) { 0 }

            // compute cost array for each characters
            for (i in 1 until len1) {
                // edit distance is delete (i) chars from s to match empty t
                newCost[0] = i

                for (j in 1 until len0) {
                    // subistution of s (i) to t (j) edit cost
                    val match = if (lhs[j - 1] == rhs[i - 1]) 0 else 1

                    val costReplace = cost[j - 1] + match
                    val costInsert = cost[j] + 1
                    val costDelete = newCost[j - 1] + 1

                    newCost[j] = min(min(costInsert, costDelete), costReplace)
                }

                // swap current distance counts to next iteration
                val swap = cost
                cost = newCost
                newCost = swap
            }

            // the distance is the cost for transforming all letters in both strings
            return cost[lhs.length]
        }
    }
}
