/*
 * Loads an image from a path into an ImageView through Glide. The image is center-cropped to the
 * view and then given rounded corners.
 */
package com.zoho.desk.conversation.chat.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ZDImageLoader {

    fun loadRoundedImage(imageView: ImageView, imagePath: String) {
        // RoundedCorners takes a pixel radius. It runs after CenterCrop, so the corners are
        // rounded on the cropped bitmap.
        val radiiX = 8

        Glide.with(imageView.context)
            .load(imagePath)
            .apply(RequestOptions())
            .transform(CenterCrop(), RoundedCorners(radiiX))
            .into(imageView)
    }
}
