package br.com.lanlelin.jaya.vagas.presentation.ui.alerts

import android.content.DialogInterface

/**
 * Callbacks of the info alert (View) and of the plain two-button dialog (Generic).
 */
interface IAlert {
    interface View {
        fun onConfirm()

        fun onCancel()
    }

    interface Generic {
        fun onConfirm(dialog: DialogInterface)

        fun onCancel(dialog: DialogInterface)
    }
}
