/*
 * Builds a fresh password prompt on each call, with one masked text field, styled OK and Cancel
 * buttons, and the soft keyboard raised. The typed text goes to the callback only when OK is
 * pressed, and Cancel closes the dialog without calling back. The object keeps no state between
 * calls.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.debugModeSettings

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import br.com.lanlelin.jaya.vagas.R

object DebugSecSettings {

    fun showPasswordDialog(context: Context, onPasswordEntered: (String) -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Senha de Segurança")

        val input = EditText(context).apply {
            // Adding the password variation to the text class masks the typed characters.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Margins are raw pixels in the order left, top, right, bottom, so their on-screen
            // size varies with screen density.
            lp.setMargins(50, 20, 40, 20)
            layoutParams = lp

            hint = "Digite aqui"
        }

        // The field sits inside a vertical LinearLayout so that its LinearLayout margins take
        // effect.
        val fullView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
        }

        builder.setView(
            fullView
        )

        builder.setPositiveButton("OK") { dialog, _ ->
            onPasswordEntered(input.text.toString())
            dialog.dismiss()
        }

        builder.setNegativeButton("Cancelar") { dialog, _ -> dialog.cancel() }

        val alert = builder.create()
        // show must come before getButton, because the dialog's buttons exist only once it has
        // been shown.
        alert.show()

        alert.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextWhite
                )
            )
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_share_button
                )
            )
        }

        alert.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            setPadding(0,0,5,0)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextGray
                )
            )
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.background_inactive_line
                )
            )
        }

        // Focus and the keyboard request come after show, so the field is already in a visible
        // window.
        input.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
