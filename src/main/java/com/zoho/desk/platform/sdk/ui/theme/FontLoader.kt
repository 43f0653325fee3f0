/*
 * Fetches a typeface for a family and weight from the Google Play services font provider and
 * copies the first returned font file to a given file. The typefaces and fontStyles collections
 * are shared state filled elsewhere and read by the ThemeResolver helpers. fetchTypeface itself
 * reads only the regular entry of typefaces, as a fallback, so that entry must be stored before
 * other weights are fetched.
 */
package com.zoho.desk.platform.sdk.ui.theme

import android.content.Context
import android.graphics.Typeface
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.zoho.desk.platform.proto.ZPlatformUIProto
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPFontWeightType
import com.zoho.desk.platform.sdk.data.MessageBuilder
import com.zoho.desk.platform.sdk.view.R
import java.io.File
import java.util.EnumMap

internal class FontLoader {
    val typefaces = EnumMap<ZPFontWeightType, Typeface>(ZPFontWeightType::class.java)
    val fontStyles = arrayListOf<ZPlatformUIProto.ZPFontStyle>()

    /**
     * @param family: The name of the Font
     *        weightType: The weight of the Font.
     *        fontContext: The context which shall be used
     */
    fun fetchTypeface(
        context: Context,
        family: String?,
        weightType: ZPFontWeightType,
        fontContext : Context,
        file: File): Typeface? {

        // The match is exact, so null, an unlisted name or a differently cased "Lato" all become
        // Roboto.
        val familyName = when (family) {
            "lato" -> "Lato"
            "robotoslab" -> "Roboto Slab"
            else -> "Roboto"
        }
        // Regular and any weight not listed here map to 400.
        val weight = when (weightType) {
            ZPFontWeightType.bold -> "&weight=700"
            ZPFontWeightType.medium -> "&weight=500"
            ZPFontWeightType.light -> "&weight=300"
            ZPFontWeightType.thin -> "&weight=100"
            else -> "&weight=400"
        }

        // For example, family "lato" with bold weight gives "name=Lato&weight=700".
        val fontName = MessageBuilder.create("name=$familyName")
            .append(weight)
            .toString()
            
        val fontRequest = FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                fontName,
                R.array.com_google_android_gms_fonts_certs
        )

        // The fetch is synchronous and has no cancellation signal.
        val result = FontsContractCompat.fetchFonts(fontContext, null, fontRequest)

        if (result.statusCode == FontsContractCompat.FontFamilyResult.STATUS_OK) {
            val typeface = FontsContractCompat.buildTypeface(fontContext, null, result.fonts)
            // The copy happens only when a typeface was built; createNewFile leaves an existing
            // file alone, and outputStream overwrites its bytes.
            typeface?.let {
                file.parentFile?.mkdirs()
                file.createNewFile()
                val inputStream = context.contentResolver.openInputStream(result.fonts[0].uri)
                inputStream?.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            // A non-regular weight whose typeface could not be built gets the stored regular
            // typeface, if there is one, instead of null.
            if (weightType != ZPFontWeightType.regular && typeface == null && typefaces[ZPFontWeightType.regular] != null)
                return typefaces[ZPFontWeightType.regular]
            else
                return typeface
        }
        // A failed fetch status returns null, with no regular fallback.
        return null
    }
}
