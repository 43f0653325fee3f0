/*
 * Emits one full-width box per string into the caller's layout, each holding the text in the
 * caller's style with 18 dp of space below it.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun VagasSimpleListView(
    itemList: List<String>,
    textStyle: TextStyle
) {
    // An empty list emits nothing, and items appear in list order.
    for (item in itemList) {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 18.dp)
        ) {
            // Each item may wrap to at most ten lines.
            VagasText(
                text = item,
                textStyle = textStyle,
                maxLines = 10,
            )
        }
    }
}
