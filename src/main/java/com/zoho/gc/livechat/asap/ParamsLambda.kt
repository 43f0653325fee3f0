/*
 * Passes the map it is invoked with straight to the view model's updatePreferences.
 */
package com.zoho.gc.livechat.asap

internal class ParamsLambda(
    private val viewModel: LiveChatViewModel,
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(map: HashMap<String, Any>) =
        viewModel.updatePreferences(map)
}
