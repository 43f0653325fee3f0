/*
 * Process-wide holder of a token string that starts out empty. StateAccessors forwards reads and
 * writes to it and builds callback wrappers through ResponseCallback.call.
 */
package com.zoho.gc.livechat.network

object LiveChatState {
    /**
     * Java sees this as a static field, so Java code can write it directly without calling
     * setToken.
     */
    @JvmField
    var token: String = ""
    fun setToken(token: String) {
        this.token = token
    }

    object StateAccessors {
        val token: String
            get() = LiveChatState.token

         fun setToken(tokken:String){
             LiveChatState.setToken(tokken)
         }

        fun createCallWrapper(calll: ErrorListener, call: ResponseListener<*>): ForwardingCallback {
            return ResponseCallback.call(calll, call)
        }


    }
}
