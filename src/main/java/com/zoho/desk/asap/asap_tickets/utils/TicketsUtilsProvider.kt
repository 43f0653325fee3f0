/*
 * Hands out one shared provider whose API repository is built on first request and reused after
 * that.
 */
package com.zoho.desk.asap.asap_tickets.utils

import android.content.Context
import com.zoho.desk.asap.asap_tickets.repositorys.TicketApiRepository

class TicketsUtilsProvider private constructor() {
    private val apiRepository by lazy { TicketApiRepository() }

    /**
     * The context argument is not used; every caller gets the same repository.
     */
    fun getAPIRepoInstance(context: Context) = apiRepository

    companion object {
        private val instance = TicketsUtilsProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
