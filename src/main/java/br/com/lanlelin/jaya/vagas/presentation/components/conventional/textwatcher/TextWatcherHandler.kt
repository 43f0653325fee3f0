package br.com.lanlelin.jaya.vagas.presentation.components.conventional.textwatcher

import android.text.Editable
import android.text.TextWatcher

/**
 * Tells the listener after every change of the watched text; subclasses add their own handling.
 */
open class TextWatcherHandler(private val listener: TextWatcherListener) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(textEdit: Editable?) {
        listener.onAfterTextChanged()
    }
}
