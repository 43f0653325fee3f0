/*
 * Subclasses the Material text field so that, once the system fills it through autofill with a
 * value whose string form is not empty, it notifies a LoginTextInputListener, letting the login
 * screen react to autofilled input.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import androidx.annotation.RequiresApi

import com.google.android.material.textfield.TextInputEditText

class LoginTextInputEditText : TextInputEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Being lateinit, this must be set through setListener before any autofill reaches the field;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var inputListener: LoginTextInputListener
    fun setListener(inputListener: LoginTextInputListener) {
        this.inputListener = inputListener
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun autofill(value: AutofillValue?) {
        super.autofill(value)

        if (value.toString().isNotEmpty()) {
            inputListener.onAutoFill()
        }

    }


}
