/*
 * Shows a non-cancelable dialog whose header, texts and buttons come from an AlertMessages entry.
 * The caller must call build once the fragment has a context, since build resolves every resource
 * into fields. onResume then copies those fields into the inflated binding through buildContext
 * and buildButtons, which subclasses may override. Taps go to the BaseAlertInterface listener and
 * usually dismiss the dialog. The binding exists only between onCreateView and onDestroyView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.AlertDefaultLayoutBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.replaceTagToTextWithColor
import br.com.lanlelin.jaya.vagas.presentation.extensions.screenSize
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages

import java.util.Locale

import kotlin.properties.Delegates

open class BaseAlert : DialogFragment() {

    private var _binding: AlertDefaultLayoutBinding? = null
    /**
     * Reading this throws when _binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    protected val binding get() = _binding!!
    private var listener: BaseAlertInterface? = null
    private var hasCloseButton: Boolean = false
    protected var option1Text: String = ""
    private var option2Text: String = ""
    /**
     * With Delegates.notNull, reading these before build assigns them throws
     * IllegalStateException, so build has to run before onResume.
     */
    private var headerImage: Int by Delegates.notNull()
    private var headerColor: Int by Delegates.notNull()
    private var title: String = ""
    private var description: CharSequence = ""
    /**
     * When true, the second button reports its tap but leaves the dialog open; the first button
     * and the close button ignore this flag.
     */
    private var revokeDismiss: Boolean = false

    private val option1OnClickListener = View.OnClickListener {
        listener?.vagasAlertOption1Listener()
        dialog?.dismiss()
    }

    private fun option2OnClickListener() = View.OnClickListener {
        listener?.vagasAlertOption2Listener()
        if (!revokeDismiss) {
            dialog?.dismiss()
        }
    }

    private val closeButtonOnClickListener = View.OnClickListener {
        listener?.vagasAlertCloseListener()
        dialog?.dismiss()
    }

    fun build(
        listener: BaseAlertInterface?,
        additionalMessage: String = "",
        hasCloseButton: Boolean,
        alertMessages: AlertMessages,
        revokeDismiss: Boolean
    ) {
        this.listener = listener
        // A null label ID becomes "", which is the value buildButtons treats as "hide this
        // button".
        this.option1Text = alertMessages.button1LabelId?.let { requireContext().getString(it) } ?: ""
        this.option2Text = alertMessages.button2LabelId?.let { requireContext().getString(it) } ?: ""

        this.hasCloseButton = hasCloseButton
        this.headerImage = alertMessages.imageId
        this.headerColor = alertMessages.backgroundColorId
        this.title = requireContext().getString(alertMessages.titleId)

        // getText, unlike getString, keeps any styling spans from the resource, which the
        // CharSequence description carries into the TextView.
        val baseDescription = alertMessages.messageId?.let { requireContext().getText(it) } ?: ""

        this.description =  handleMessage(baseDescription, additionalMessage)
        this.revokeDismiss = revokeDismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AlertDefaultLayoutBinding.inflate(inflater, container, false).run {
            _binding = this
            root
        }

    override fun onResume() {
        super.onResume()
        buildContext()
        buildButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun show() {
        dialog?.show()
    }

    fun isNotShowing(): Boolean = dialog?.isShowing == false

    override fun dismiss() {
        dialog?.dismiss()
    }

    protected open fun buildContext() {
        dialog?.let { dialog ->
            dialog.setContentView(binding.root)
            // With both cancel paths off, back presses and outside touches do nothing, so only the
            // button handlers or dismiss() close the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val screenSize = activity?.screenSize()
                val width = screenSize?.x ?: 0
                // The height is 98% of the screen height: a 2000-pixel screen gives 1960.0, which
                // toInt truncates to 1960. With no activity, both width and height fall back to 0.
                val height = (screenSize?.y ?: 0) * 0.98

                window.setLayout(width, height.toInt())
            }
            // This applies only on API 22 and below. Top padding is set to 0, while the other
            // sides use the alert_layout_padding dimension converted to whole pixels.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val paddingDpValue = context?.resources?.getDimension(R.dimen.alert_layout_padding)?.toInt() ?: 0
                binding.baseAlertContentLayout.setPadding(
                    /* left = */ paddingDpValue,
                    /* top = */ 0,
                    /* right = */ paddingDpValue,
                    /* bottom = */ paddingDpValue
                )
            }

            binding.alertDefaultHeader.alertHeaderLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    this.headerColor
                )
            )
            binding.alertDefaultHeader.alertImageHeader.setImageResource(this.headerImage)
            binding.alertDefaultContent.alertTitle.text = this.title
            binding.alertDefaultContent.alertDescription.text = this.description
        }
    }

    protected open fun buildButtons() {

        // With no labels, the button row is detached from its parent and the content layout gets
        // the bottom space instead. MarginLayoutParams margins are in pixels.
        if(option1Text.isEmpty() && option2Text.isEmpty()) {
            binding.alertMainContentLayout.removeView(binding.alertButtonsContentLayout)
            binding.alertButtonsContentLayout.visibility = View.GONE
            binding.baseAlertContentLayout.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = 100
                }

            }
            binding.scrollViewAlertContent.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = 0
                }
            }
        } else {
            binding.alertDefaultButtonsArea.apply {
                if (option1Text.isNotEmpty()) {
                    // Labels are upper-cased with the device's default locale, so the shown text
                    // can differ between locales.
                    alertOption1Button.text = option1Text.uppercase(Locale.getDefault())
                    alertOption1Button.setOnClickListener(option1OnClickListener)

                }
                if (option2Text.isNotEmpty()) {
                    alertOption2Button.text = option2Text.uppercase(Locale.getDefault())
                    alertOption2Button.setOnClickListener(option2OnClickListener())

                }

                alertOption1Button.visibility =
                    if (option1Text.isNotEmpty()) View.VISIBLE else View.GONE
                alertOption2Button.visibility =
                    if (option2Text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }


        if (hasCloseButton) {
            binding.alertDefaultHeader.alertCloseButton.setOnClickListener(closeButtonOnClickListener)
        }
        // INVISIBLE rather than GONE keeps the close button's space in the header, so the header
        // does not shift when the button is hidden.
        binding.alertDefaultHeader.alertCloseButton.visibility = if (hasCloseButton) View.VISIBLE else View.INVISIBLE

    }

    /**
     * An empty message yields additionalMessage alone. A message containing the
     * additional_description tag text gets that tag replaced by additionalMessage, coloured
     * redError; for example, "Code: TAG" with "42" becomes "Code: 42" with "42" in red, where TAG
     * is the tag's text. Any other message is returned unchanged, and additionalMessage is
     * dropped.
     */
    private fun handleMessage(message: CharSequence, additionalMessage: String): CharSequence {
        val additionalDescriptionTag = getString(R.string.additional_description)
        return when {
            message.isEmpty() -> additionalMessage
            message.contains(additionalDescriptionTag) -> {
                message.replaceTagToTextWithColor(
                    tag = additionalDescriptionTag,
                    replaceTag = additionalMessage,
                    color = ContextCompat.getColor(requireContext(), R.color.redError)
                )
            }
            else -> message
        }

    }
}
