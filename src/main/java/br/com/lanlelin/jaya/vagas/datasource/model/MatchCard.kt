package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The job shown on the match card, with its workplace model and when it was collected.
 */
@Parcelize
class MatchCard(
    val job: Job,
    val localInfo: String?,
    val timeStamp: String
) : Parcelable
