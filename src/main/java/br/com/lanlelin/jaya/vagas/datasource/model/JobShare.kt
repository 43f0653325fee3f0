/*
 * Supplies the MIME type, subject, title and message text for sharing a job. The URL defaults to
 * one built from id, and every getter except extraText throws when context is null.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.content.Context
import br.com.lanlelin.jaya.vagas.R

/** Encapsulates the details about the share interaction. */
class JobShare(
    val context: Context?,
    val id: String?,
    val city: String?,
    val job: String?,
    val url: String? = "https://www.jobboard.example/jobs/v$id"
) {

    val type: String get() = context!!.getString(R.string.jobShareType)
    val extraText: String get() = "Encontrei esta vaga de emprego no JobBoard.example e acho que pode lhe interessar:\n" +
                                                   "$job / $city (v$id).\n Acesse: $url"
    val extraSubject: String get() = context!!.getString(R.string.share_email_subject)
    val title: String get() = context!!.getString(R.string.jobShareTitle)
}
