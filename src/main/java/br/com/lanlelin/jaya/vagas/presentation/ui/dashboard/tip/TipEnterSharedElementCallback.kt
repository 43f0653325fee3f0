/*
 * When the enter transition ends, sets a Bitmap carried in the launching intent on every ImageView
 * among the shared elements.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.app.SharedElementCallback

/**
 * Keeps the tip's picture, passed by the card, on the shared image while the details open.
 */
class TipEnterSharedElementCallback(private val intent: Intent) : SharedElementCallback() {

    override fun onSharedElementEnd(names: MutableList<String>?, elements: MutableList<View>?, snapshots: MutableList<View>?) {
        // API 33 (TIRAMISU) and later use the typed getParcelableExtra. Older versions use the
        // untyped call plus a cast, which yields null if the extra is missing or not a Bitmap.
        val picture = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("tipDetailsPicture", Bitmap::class.java)
        else intent.getParcelableExtra<Parcelable>("tipDetailsPicture") as? Bitmap
        // Nothing changes when there is no picture or the element list is null.
        picture?.let { bitmap -> elements?.filterIsInstance<ImageView>()?.forEach { it.setImageBitmap(bitmap) } }
    }
}
