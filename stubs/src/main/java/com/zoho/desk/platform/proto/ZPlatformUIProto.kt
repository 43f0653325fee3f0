// Stand-in for the portal screen renderer's UI definition (not served by any registry): the
// screens, segments, items and navigations that res/raw/zd_platform_screens.json describes,
// read with Gson (every field has a default, so absent keys keep it).
package com.zoho.desk.platform.proto

import com.google.gson.annotations.SerializedName
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPFontWeightType
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType

object ZPlatformUIProto {

    /** kind: "detail", "list", "bottomSheet" or "alert"; binder: the class the screen drives. */
    class ZPScreen(
        val rUid: String = "",
        val kind: String = "detail",
        val binder: String? = null,
        val hasChildScreens: Boolean = false,
        val segments: List<ZPSegment> = emptyList(),
        val passOnAction: ZPAction = ZPAction()
    ) {
        fun segment(type: ZPSegmentType) = segments.firstOrNull { it.segmentType == type }
    }

    class ZPSegment(
        val segmentType: ZPSegmentType = ZPSegmentType.container,
        val items: List<ZPItem> = emptyList(),
        val style: ZPSegmentStyle = ZPSegmentStyle(),
        val segmentSizeAttribute: ZPSizeAttribute? = null,
        val segmentAnimationList: List<ZPAnimation> = emptyList(),
        val singleSelection: Boolean = false
    )

    class ZPSegmentStyle(
        @SerializedName("listInset") private val inset: ZPInset? = null,
        val tintColorId: String? = null
    ) {
        val listStyle get() = ZPListStyle(inset)
    }

    class ZPListStyle(private val inset: ZPInset?) {
        val listInset get() = inset ?: ZPInset()
        fun hasListInset() = inset != null
    }

    class ZPInset(
        @SerializedName("all") private val allValue: Float? = null,
        val left: Float = 0f, val top: Float = 0f, val right: Float = 0f, val bottom: Float = 0f
    ) {
        val all get() = ZPFloatValue(allValue ?: 0f)
        fun hasAll() = allValue != null
    }

    class ZPFloatValue(val value: Float)

    /** Sizes in dp; 0 fills the parent, -1 wraps the content. */
    class ZPSizeAttribute(val width: Float = 0f, val height: Float = -1f)

    class ZPAnimation(val key: String = "", val type: ZPAnimation.ZPAnimationType = ZPAnimationType.fadeIn) {
        enum class ZPAnimationType { fadeIn, fadeOut }
    }

    /** itemType: "text", "button", "image", "web", "list", "pager" or "group" (items are its children, or a list's row). */
    class ZPItem(
        val key: String = "",
        val itemType: String = "text",
        val text: String? = null,
        val action: ZPAction? = null,
        val items: List<ZPItem> = emptyList(),
        val textStyle: ZPTextStyle? = null
    )

    class ZPAction(
        val actionKey: String = "",
        val navigationIDsList: List<String> = emptyList(),
        val nativeActionsList: List<ZPNativeAction> = emptyList()
    )

    /** A navigation opens screenId; popUpTo/finish come from the binder's navigation data. */
    class ZPNavigation(val id: String = "", val navigationKey: String? = null, val screenId: String = "")

    /** An action the system performs: an Intent with this action, carrying the navigation data. */
    class ZPNativeAction(val key: String = "", val intentAction: String = "")

    class ZPTextStyle(val fontStyleId: String? = null)

    class ZPFontStyle(val fontStyleUid: String = "", val fontWeight: ZPFontWeightType = ZPFontWeightType.regular)
}
