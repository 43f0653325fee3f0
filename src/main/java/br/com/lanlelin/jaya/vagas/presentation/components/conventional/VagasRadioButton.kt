/*
 * Builds a radio button in code with a given id and label, using the Open Sans regular asset font,
 * 16sp text and the autocomplete item colour.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R

class VagasRadioButton(context: Context, id: Int, description: String) : AppCompatRadioButton(context) {

    init {
        // The asset path comes from a string resource, and createFromAsset throws if the asset is
        // missing.
        this.typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.fontOpenSansRegular))
        this.textSize = 16F
        this.setTextColor(ContextCompat.getColor(context, R.color.autocomplete_item))

        this.id = id
        this.text = "  $description"
    }

}
