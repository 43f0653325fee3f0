/*
 * Compose image helpers: three VagasImage overloads draw a drawable resource, an ImageBitmap or a
 * Painter, all with Crop scaling and no content description. The checkmark and placeholder
 * composables center a resource image inside a Box sized by the caller. vagasLoadImageFromUrl
 * fetches a URL through Glide into remembered state, so the calling composable recomposes once the
 * bitmap arrives.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import br.com.lanlelin.jaya.vagas.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@Composable
fun VagasImage(image: Int, modifier: Modifier) {
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun VagasImage(bitmapImage: ImageBitmap, modifier: Modifier) {
    Image(
        bitmap = bitmapImage,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun VagasImage(painter: Painter, modifier: Modifier) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun VagasCheckedMarkImage(modifier: Modifier) {
    Box(modifier = modifier) {
        // fillMaxWidth stretches the icon to the Box width, and Crop trims any overflow.
        VagasImage(
            image = R.drawable.ic_checked_circle,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
        )
    }
}

@Composable
fun VagasEnterprisePlaceholderImage(modifier: Modifier, imageInt: Int) {
    Box(modifier) {
        // Without a size modifier the image keeps its intrinsic size, centered in the Box.
        VagasImage(imageInt, Modifier.align(Alignment.Center))
    }
}

// Loads the image with Glide; returns null until the bitmap is ready.
@Composable
fun vagasLoadImageFromUrl(url: String): ImageBitmap? {
    // Keying remember on url resets the state to null when the URL changes, so a previous image is
    // not shown for a new address.
    val bitmapState = remember(url) { mutableStateOf<Bitmap?>(null) }
    val view = LocalView.current

    // Glide.with(view) ties the request to the lifecycle of the view's host.
    Glide.with(view)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // Writing the state schedules recomposition, so the caller gets a non-null result.
                bitmapState.value = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Glide calls this when it releases the bitmap, so the reference is dropped rather
                // than kept.
                bitmapState.value = null
            }
        })

    return bitmapState.value?.asImageBitmap()
}
