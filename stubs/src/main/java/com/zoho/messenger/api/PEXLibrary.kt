/*
 * Stand-in for com.zoho.messenger.api.PEXLibrary of the push messaging client (not served): which
 * channels and tokens have a live connection (see WmsRegistry).
 */
package com.zoho.messenger.api

import java.util.Collections

object PEXLibrary {
    private val connected = Collections.synchronizedSet(HashSet<String>())

    @JvmStatic
    fun isConnected(key: String) = key.isNotEmpty() && key in connected

    @JvmStatic
    fun connect(vararg keys: String) = connected.addAll(keys.filter { it.isNotEmpty() })

    @JvmStatic
    fun disconnect(vararg keys: String) = connected.removeAll(keys.toSet())
}
