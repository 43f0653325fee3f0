package com.zoho.gc.livechat.asService

import com.zoho.desk.conversation.pojo.resources.ZDGCBOT
import com.zoho.gc.livechat.network.InfoCallback
import com.zoho.gc.livechat.pojo.ZDGCInfo

/** The answer to a widget or flow info request. */
typealias FlowInfoCallback = InfoCallback<ZDGCInfo?>

/** The answer to a bot labels request. */
typealias LabelsCallback = InfoCallback<ZDGCBOT?>
