package com.zoho.gc.livechat

/** The chat view models' base, under the name the ASAP chat screen gives it. */
typealias BaseChatViewModel = LiveChatViewModel
