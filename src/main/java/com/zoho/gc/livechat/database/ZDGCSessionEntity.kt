package com.zoho.gc.livechat.database

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A chat session of one bot or flow (appId): its server ids, the push channel (wmsId) and the token
 * it connects with.
 */
@Entity(tableName = "session")
class ZDGCSessionEntity {
    @PrimaryKey
    var id: String = ""
    var appId: String = ""
    var active: Boolean = false
    var scopeId: String = ""
    var userType: String = ""
    var wmsId: String = ""
    var sessionId: String = ""
    @Embedded(prefix = "fetchConfig_")
    var fetchConfig: FetchConfig = FetchConfig()

    class FetchConfig {
        var token: String = ""
    }
}
