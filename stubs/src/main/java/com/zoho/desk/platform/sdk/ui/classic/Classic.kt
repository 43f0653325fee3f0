// Stand-in for the portal screen renderer's view building (not served by any registry): plain
// views for the items of a screen definition, and the binding of their values.
package com.zoho.desk.platform.sdk.ui.classic

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.binder.core.ZPlatformListDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformWebViewDataBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformActionBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnListUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnWebViewHandler
import com.zoho.desk.platform.proto.ZPlatformUIProto
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPItem
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType
import com.zoho.desk.platform.sdk.navigation.PlatformNavigator
import com.zoho.desk.platform.sdk.ui.classic.recyclerview.Selectable
import com.zoho.desk.platform.sdk.ui.util.dpToPxInt
import io.reactivex.subjects.PublishSubject

/** Where a nested part of a screen (an item, a row of a nested list) hands the user's actions. */
interface NestedComponentListener {
    val bundleProvider: (() -> Bundle?)?
    fun onAction(action: ZPlatformUIProto.ZPAction, data: ZPlatformPatternData?, bridge: ZPlatformActionBridge?)
}

data class Insets(val left: Int, val top: Int, val right: Int, val bottom: Int)

fun View.applyInsets(insets: Insets) = setPadding(insets.left, insets.top, insets.right, insets.bottom)

/** Sizes in dp: 0 fills the parent, below 0 wraps the content. */
fun layoutParamsFor(view: View, size: ZPlatformUIProto.ZPSizeAttribute): ViewGroup.LayoutParams {
    fun px(dp: Float) = when {
        dp == 0f -> ViewGroup.LayoutParams.MATCH_PARENT
        dp < 0f -> ViewGroup.LayoutParams.WRAP_CONTENT
        else -> dp.dpToPxInt(view.context)
    }
    return LinearLayout.LayoutParams(px(size.width), px(size.height))
}

fun View.applySize(size: ZPlatformUIProto.ZPSizeAttribute) {
    layoutParams = layoutParamsFor(this, size)
}

/** A value holder for every item of the segment, children included, for its binder to fill. */
fun buildItems(segment: ZPlatformUIProto.ZPSegment, options: Bundle?): ArrayList<ZPlatformViewData> = itemData(segment.items)

internal fun itemData(items: List<ZPItem>): ArrayList<ZPlatformViewData> =
    items.flatMapTo(ArrayList()) { listOf(ZPlatformViewData(it.key)) + if (it.itemType == "list") emptyList() else itemData(it.items) }

object ItemViewBuilder {

    /** A plain view per item type, tagged with its key; an item with an action passes it to the listener on click. */
    fun build(item: ZPItem, context: Context, navHandler: ZPlatformOnNavigationHandler?, listener: NestedComponentListener?): View? {
        val view = when (item.itemType) {
            "web" -> WebView(context)
            "list" -> ZPListView(context, item.items.firstOrNull(), navHandler, listener)
            "group" -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                item.items.forEach { child -> build(child, context, navHandler, listener)?.let(::addView) }
            }
            "image" -> ZPImageView(context)
            "button" -> Button(context)
            "check" -> ZPCheckBox(context)
            else -> TextView(context)
        }
        view.tag = item.key
        item.text?.let { (view as? TextView)?.text = it }
        item.action?.let { action -> view.setOnClickListener { listener?.onAction(action, null, null) } }
        return view
    }

    fun bind(view: View, data: ZPlatformViewData) {
        view.visibility = if (data.hide) View.GONE else View.VISIBLE
        when (view) {
            is WebView -> data.webViewDataBridge?.let { WebContent(view, it) }
            is ZPListView -> data.listDataBridge?.let(view::setBridge)
            is ZPImageView -> view.setImage(data)
            is TextView -> data.value?.let { view.text = it }
        }
    }
}

/** An image item: its picture above, or the placeholder text (initials) when it has none. */
class ZPImageView(context: Context) : TextView(context) {
    val image get() = compoundDrawables[1]

    fun setImage(data: ZPlatformViewData) {
        setCompoundDrawablesWithIntrinsicBounds(null, data.drawable, null, null)
        text = if (data.drawable == null) data.placeholderText else null
    }
}

class ZPCheckBox(context: Context) : CheckBox(context), Selectable {
    override fun clearSelection(notify: Boolean) {
        isChecked = false
    }
}

/** A list nested in a screen: one row (the list item's first child) per record of its binder. */
class ZPListView(
    context: Context,
    private val rowItem: ZPItem?,
    private val navHandler: ZPlatformOnNavigationHandler?,
    private val listener: NestedComponentListener?
) : LinearLayout(context), ZPlatformOnListUIHandler {
    private var bridge: ZPlatformListDataBridge? = null

    init {
        orientation = VERTICAL
    }

    fun setBridge(bridge: ZPlatformListDataBridge) {
        this.bridge = bridge
        bridge.initialize(null, ::refresh, {}, this, navHandler ?: return)
    }

    override fun renderSegmentUI(segmentType: ZPSegmentType) {
        if (segmentType == ZPSegmentType.listItem) refresh()
    }

    override fun refresh() {
        val bridge = bridge ?: return
        val row = rowItem ?: return
        bridge.getZPlatformListData({ rows ->
            removeAllViews()
            rows.forEach { data ->
                val view = ItemViewBuilder.build(row, context, navHandler, listener) ?: return@forEach
                bridge.bindListItem(data, itemData(listOf(row))).forEach { item -> view.findViewWithTag<View>(item.key)?.let { ItemViewBuilder.bind(it, item) } }
                row.action?.let { action -> view.setOnClickListener { listener?.onAction(action, data, bridge as? ZPlatformActionBridge) } }
                addView(view)
            }
        }, {}, null, false)
    }
}

/**
 * Plays the web view's part for a web item's bridge: the page is ready at once, the content is
 * loaded with the bridge's links and scripts, and the bridge is told it loaded.
 */
class WebContent(private val view: WebView, private val bridge: ZPlatformWebViewDataBridge) : ZPlatformOnWebViewHandler {
    private var baseUrl: String? = null

    init {
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = bridge.shouldOverrideUrlLoading(request)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = bridge.shouldInterceptRequest(request)
        }
        bridge.initialize(this)
        bridge.onPageFinished()
    }

    override fun evaluateJavascript(script: String) = view.evaluateJavascript(script, null)

    override fun setHint(hint: String) {
        view.contentDescription = hint
    }

    override fun setZoomEnable(enable: Boolean) {
        view.settings.builtInZoomControls = enable
    }

    override fun setBaseURL(url: String?) {
        baseUrl = url
    }

    override fun addJavascriptInterface(bridge: Any, name: String) {
        view.settings.javaScriptEnabled = true
        view.addJavascriptInterface(bridge, name)
    }

    override fun setContent(content: String, isHtml: Boolean) {
        val body = if (isHtml) content else TextUtils.htmlEncode(content)
        view.loadDataWithBaseURL(baseUrl, (bridge.getLinkContent() ?: "") + (bridge.getScriptContent() ?: "") + body, "text/html", "utf-8", null)
        bridge.onContentLoaded()
    }
}

object AnimationFilter {
    /** The animation when it is of this type. */
    fun filter(animation: ZPlatformUIProto.ZPAnimation, screenData: PlatformNavigator.ScreenData?, type: ZPlatformUIProto.ZPAnimation.ZPAnimationType) =
        listOf(animation).filter { it.type == type }
}

/** Fades the view out while the list scrolls down (when it has fade-out animations) and in while it scrolls up. */
class ScrollAnimationListener(private val outKeys: List<String>, private val inKeys: List<String>, private val view: View) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && outKeys.isNotEmpty()) view.animate().alpha(0f)
        if (dy < 0 && inKeys.isNotEmpty()) view.animate().alpha(1f)
    }
}

object TintColorApplier {
    /** Paints the list behind its rows in the segment's tint colour ("#RRGGBB"), when it has one. */
    fun applyTint(view: RecyclerView, colorId: String?, searchItems: PublishSubject<List<ZPlatformViewData>>) {
        colorId?.let { view.setBackgroundColor(Color.parseColor(it)) }
    }
}
