/*
 * Draws the typed CPF text through formatToCPF while the field's stored value stays the raw input,
 * since Compose applies the transformation only when displaying.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToCPF

class CpfVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = text.text.formatToCPF()

        return TransformedText(
            text = AnnotatedString(formatted),
            offsetMapping = object : OffsetMapping {
                // Every offset maps to the end of the other text, so the cursor and selection
                // always sit after the last character.
                override fun originalToTransformed(offset: Int): Int {
                    return formatted.length
                }

                override fun transformedToOriginal(offset: Int): Int {
                    return text.length
                }
            }
        )
    }

}
