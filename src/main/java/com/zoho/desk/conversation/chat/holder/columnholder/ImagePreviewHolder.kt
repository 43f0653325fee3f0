/*
 * Loads an image into the preview view through Glide, taking the URL from the "source" key of a
 * JSON object. The image is center-cropped and then given rounded corners. A request listener puts
 * the file-error drawable in place when loading fails. On success, Glide shows the image as usual.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zoho.desk.conversation.R
import org.json.JSONObject

internal class ImagePreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imagePreview: ImageView = itemView.findViewById(R.id.image_preview)

    fun loadImage(imageObject: JSONObject) {

        // getString throws JSONException when "source" is missing, before any request starts.
        val url = imageObject.getString("source")

        // Glide.with(imagePreview) ties the request to the view's host. Calling into() on the same
        // view cancels an earlier load, which matters when this holder is reused for another item.
        Glide.with(imagePreview)
            .load(url)
            .apply(
                RequestOptions()
                .transforms(CenterCrop(), RoundedCorners(18)))
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true tells Glide the failure is handled, so it does not put its
                    // own error drawable on the target and this one stays.
                    imagePreview.setImageDrawable(ContextCompat.getDrawable(imagePreview.context, R.drawable.zd_fileerror))
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable on the view itself.
                    return false
                }
            })
            .into(imagePreview)

    }
}
