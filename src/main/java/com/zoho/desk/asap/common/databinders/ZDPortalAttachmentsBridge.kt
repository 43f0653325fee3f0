/*
 * Lists a fixed set of attachments given at construction. getZPlatformListData rebuilds the rows
 * from that set on each call and then fires onLoaded. bindListItem fills each row with a name, a
 * short human-readable size and a file icon. recordId, locale and moduleType are only held here.
 */
package com.zoho.desk.asap.common.databinders

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import com.zoho.desk.asap.api.response.ASAPAttachment
import com.zoho.desk.asap.common.R
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType

/** The attachments of a record (here an article in a locale) as a list: name, size and icon. */
class ZDPortalAttachmentsBridge(
    c: Context,
    private val attachments: List<ASAPAttachment>?,
    val recordId: String,
    val locale: String?,
    val moduleType: Int,
    private val onLoaded: () -> Unit
) : ZDPortalListBinder(c) {

    override fun initialize(arguments: Bundle?, onSuccess: () -> Unit, onFail: (ZPUIStateType) -> Unit,
                            listUIHandler: ZPlatformOnListUIHandler, navigationHandler: ZPlatformOnNavigationHandler) {
        // The base stores the handlers and the side-menu flag. Success is reported at once because
        // the data is already in hand.
        super.initialize(arguments, onSuccess, onFail, listUIHandler, navigationHandler)
        onSuccess()
    }

    override fun getZPlatformListData(onListSuccess: (ArrayList<ZPlatformContentPatternData>) -> Unit,
                                      onFail: (ZPUIStateType) -> Unit, search: String?, isLoadMore: Boolean) {
        // Clearing first stops repeated loads from duplicating rows. A null attachments list gives
        // an empty one.
        currentListData.clear()
        // The attachment id is the row key, and the whole attachment is the row data that
        // bindListItem reads back.
        attachments?.forEach { currentListData.add(ZPlatformContentPatternData(it.id, it)) }
        onListSuccess(currentListData)
        // onLoaded runs after the rows are handed over, on every load, including an empty one.
        onLoaded()
    }

    override fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>): ArrayList<ZPlatformViewData> {
        // A row whose data is not an attachment binds null text.
        val attachment = data.data as? ASAPAttachment
        // size arrives as text. A byte count such as "2048" is formatted with a short unit, and a
        // non-numeric size leaves the field empty.
        items.forEach {
            when (it.key) {
                "zpAttachmentName" -> it.setData(attachment?.name)
                "zpAttachmentSize" -> it.setData(attachment?.size?.toLongOrNull()?.let { size -> Formatter.formatShortFileSize(context, size) })
                "zpAttachmentIcon" -> it.setImageData(drawable = deskCommonUtil.getDrawable(context, R.drawable.zdp_ic_file))
            }
        }
        return items
    }
}
