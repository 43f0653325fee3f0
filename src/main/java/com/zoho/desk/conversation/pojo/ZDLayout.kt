package com.zoho.desk.conversation.pojo

/** The live chat's name for a layout row. */
typealias ZDLayout = ZDLayoutDetail
