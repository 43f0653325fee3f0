// Stand-in for the portal screen renderer's UI constants (not served by any registry).
package com.zoho.desk.platform.proto

object ZPlatformUIProtoConstants {
    enum class ZPSegmentType {
        topNavigationBar, search, bottomNavigationBar, listItem, listHeader, container,
        collapsingHeader, floatingHeader, keyboardAccessoryView
    }

    enum class ZPUIStateType { noData, serverError }

    enum class ZPFontWeightType { regular, bold, medium, light, thin }
}
