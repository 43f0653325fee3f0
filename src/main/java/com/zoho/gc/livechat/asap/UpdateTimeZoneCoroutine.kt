/*
 * Wraps one time-zone write to the view model's chat store in a suspend call, so that a coroutine
 * runs it as UpdateTimeZoneCoroutine(vm, zones)().
 */
package com.zoho.gc.livechat.asap

import com.zoho.desk.conversation.database.ZDTimeZoneEntity

import java.util.ArrayList

internal class UpdateTimeZoneCoroutine(private val viewModel: LiveChatViewModel, private val timeZones: ArrayList<ZDTimeZoneEntity>) {
    suspend operator fun invoke() {
        viewModel.chatLocalDataStore.updateTimeZone(timeZones)
    }
}
