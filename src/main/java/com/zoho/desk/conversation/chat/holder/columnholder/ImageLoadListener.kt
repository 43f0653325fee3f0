/*
 * A Glide request listener that clears an AttachmentViewHolder's loading state once a thumbnail
 * load ends, whether it succeeded or failed.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.desk.conversation.pojo.ZDLayoutDetail

internal class ImageLoadListener(
    private val holder: AttachmentViewHolder,
    private val layoutDetail: ZDLayoutDetail
) : RequestListener<Drawable>{
    /**
     * Hides the spinner and, except for videos, the type placeholder. For VIDEO the preview holds
     * the play icon, so it must stay.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.loader.visibility = View.GONE
        if (layoutDetail.type != "VIDEO") {
            holder.preview.visibility = View.GONE
        }
        // Returning false lets Glide go on to place the drawable in the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        holder.loader.visibility = View.GONE
        if (layoutDetail.type != "VIDEO") {
            holder.preview.visibility = View.GONE
        }
        // Returning false keeps Glide's default failure handling for the target.
        return false
    }
}
