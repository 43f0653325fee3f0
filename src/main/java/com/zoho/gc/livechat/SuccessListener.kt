package com.zoho.gc.livechat

import com.zoho.gc.livechat.network.ProgressRequestBody

/** Hears an upload's progress, in percent. */
typealias SuccessListener = ProgressRequestBody.ProgressListener
