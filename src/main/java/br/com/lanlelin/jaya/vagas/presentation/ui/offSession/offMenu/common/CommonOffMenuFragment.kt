/*
 * Builds the logged-out screen from three stored strings. The constructor that takes an item
 * copies them into the arguments, and onViewCreated wires the register button and fills the text
 * views. onResume re-enables the button that a click disabled, and the view binding exists only
 * between onCreateView and onDestroyView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.lanlelin.jaya.vagas.databinding.FragmentOffCommonAlertBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

/**
 * Shared logged-out screen. Its header, title and message come from commonItem, and its button
 * opens registration. The texts are kept in the arguments, so a fragment that the system recreates
 * shows the same ones.
 */
class CommonOffMenuFragment() : SessionFragment() {

    /**
     * All three texts are read once here, so the fragment keeps no reference to the item or its
     * context. The no-argument constructor remains for recreation by the system, which restores
     * the saved arguments.
     */
    constructor(commonItem: ICommonMenuItens) : this() {
        arguments = Bundle().apply {
            putString(HEADER_TITLE, commonItem.getCommonHeaderTitle())
            putString(TITLE, commonItem.getCommonTitle())
            putString(MESSAGE, commonItem.getCommonMessage())
        }
    }

    private var _binding: FragmentOffCommonAlertBinding? = null
    /**
     * Non-null accessor that is valid only while the view exists; using it after onDestroyView
     * throws.
     */
    private val binding get() = _binding!!

    private val registerClick = View.OnClickListener {
        // Disabled first so that repeated taps do not open several registration screens; onResume
        // turns it back on when the user returns.
        binding.include.registerCommonAlertButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchRegister()
        startActivity(Intent(context, RegisterActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOffCommonAlertBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.include.registerCommonAlertButton.setOnClickListener(registerClick)

        prepareView()
    }

    override fun onResume() {
        super.onResume()
        binding.include.registerCommonAlertButton.isEnabled = true
    }

    /**
     * requireArguments throws if the fragment was created through the bare constructor without
     * arguments.
     */
    private fun prepareView() {
        binding.headerCommonAlert.text = requireArguments().getString(HEADER_TITLE)
        binding.include.titleCommonAlert.text = requireArguments().getString(TITLE)
        binding.include.messageCommonAlert.text = requireArguments().getString(MESSAGE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val HEADER_TITLE = "commonHeaderTitle"
        private const val TITLE = "commonTitle"
        private const val MESSAGE = "commonMessage"
    }
}
