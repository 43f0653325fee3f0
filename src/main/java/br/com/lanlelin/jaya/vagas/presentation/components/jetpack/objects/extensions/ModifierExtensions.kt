/*
 * Compose modifier helper that keeps a full-width box in the layout while showing or hiding it.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.extensions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * Hidden means fully transparent and zero height, so the box takes no vertical space.
 */
fun Modifier.boxVisibleModifier(isVisible: Boolean): Modifier {
    return if (isVisible)
        this.fillMaxWidth()
    else
        this.fillMaxWidth().alpha(0f).height(0.dp)
}
