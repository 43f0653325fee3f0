/*
 * An input filter that rejects any edit whose resulting text would not be an optionally negative
 * decimal number. The number of fractional digits is capped at decimalDigits, or at 100 when that
 * is null. The empty string and a lone "." also pass.
 */
package com.zoho.desk.conversation.chat.util

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class DecimalInputFilter(decimalDigits: Int?) : InputFilter {
    private val pattern: Pattern = Pattern.compile("-?[0-9]{0,100}+((\\.[0-9]{0," + (decimalDigits ?: 100)
                + "})?)||(\\.)?")
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Builds the text as it would look after the edit: the kept prefix of dest, the inserted
        // slice of source, then the kept suffix. For example, with decimalDigits 1, typing "5"
        // after "1.2" gives "1.25", which fails.
        val newString =
            dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                .toString() + dest.subSequence(dend, dest.length)
        val matcher: Matcher = pattern.matcher(newString)
        // null accepts the edit. A rejected deletion (empty source) returns the removed dest
        // slice, so the text stays unchanged. A rejected insertion returns "", so nothing is
        // added.
        return if (matcher.matches()) null else if (TextUtils.isEmpty(source)) dest.subSequence(
            dstart,
            dend
        ) else ""
    }
}
