package br.com.lanlelin.jaya.vagas.presentation.extensions

import br.com.lanlelin.jaya.vagas.presentation.utils.Constants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a timestamp in milliseconds as Constants.AMERICAN_DATETIME_FORMAT in local time.
 */
fun Long.getDateTimeFromLong(): String =
    SimpleDateFormat(Constants.AMERICAN_DATETIME_FORMAT, Locale.getDefault()).format(Date(this))
