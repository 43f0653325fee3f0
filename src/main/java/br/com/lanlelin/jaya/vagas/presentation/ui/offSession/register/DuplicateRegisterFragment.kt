/*
 * Tells the user that a document is already registered. A flag picks between a curriculum message
 * and a register message, and the document is inserted into HTML-formatted text. Callers build
 * instances through newInstanceCurriculum or newInstanceRegister, which store the flag and
 * document as arguments. onCreateView reads those arguments, then onViewCreated builds the text
 * and sets three click listeners. Attaching tints the status bar orange, and the login and
 * curriculum actions set it back to the main background color.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.DialogDuplicateRegisterBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper

import kotlin.properties.Delegates

import org.koin.android.ext.android.get

class DuplicateRegisterFragment : BaseFragment() {

    private var _binding: DialogDuplicateRegisterBinding? = null

    /**
     * Obtained from Koin on first use. onCreate registers this fragment as the presenter's view
     * before any click can open a web view.
     */
    private val webViewPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<WebViewPresenter>()
    }

    /**
     * Both are notNull delegates and throw if read before onCreateView assigns them. That is why
     * buildTextMessages runs only from onViewCreated.
     */
    private var isCurriculum: Boolean by Delegates.notNull()
    private var document: String by Delegates.notNull()

    /**
     * Although it is called on an instance, it returns a separate new fragment whose arguments set
     * the curriculum flag to true.
     */
    fun newInstanceCurriculum(document: String): DuplicateRegisterFragment {
        var args = Bundle()
        args.putBoolean(DuplicateRegisterInstanceArgs.IS_CURRICULUM.value, true)
        args.putString(DuplicateRegisterInstanceArgs.DOCUMENT.value, document)
        return DuplicateRegisterFragment().apply { arguments = args }
    }

    fun newInstanceRegister(document: String): DuplicateRegisterFragment {
        var args = Bundle()
        args.putBoolean(DuplicateRegisterInstanceArgs.IS_CURRICULUM.value, false)
        args.putString(DuplicateRegisterInstanceArgs.DOCUMENT.value, document)
        return DuplicateRegisterFragment().apply { arguments = args }
    }

    /**
     * Placeholder inside the message strings; setTextMessages swaps it for the document value.
     */
    private val docKey = "#DOC"

    /** This property is only valid between onCreateView and onDestroyView. */
    private val binding get() = _binding!!

    /**
     * The cast and !! throw if the fragment has no BaseActivity host when clicked.
     */
    private val duplicateRegisterLoginButtonOnClick = View.OnClickListener {
        (activity as BaseActivity?)!!.openLoginView()
        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, activity as Activity?)
    }

    private val duplicateRegisterForgetPasswordTextOnClick = View.OnClickListener {
        webViewPresenter.openWebView(WebTypeViews.RECOVERY_PASSWORD, context)
    }

    /**
     * The host must be a RegisterActivity. After forceRegister runs, this fragment is popped off
     * the back stack and the status bar color is restored.
     */
    private val duplicateRegisterCurriculumTextOnClick = View.OnClickListener {
        (activity as RegisterActivity?)!!.forceRegister()
        activity?.supportFragmentManager?.popBackStack()
        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, activity as Activity?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewPresenter.onTakeView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDuplicateRegisterBinding.inflate(inflater, container, false)
        // Missing arguments fall back to false and an empty document, which selects the register
        // message.
        isCurriculum = this.arguments?.getBoolean(DuplicateRegisterInstanceArgs.IS_CURRICULUM.value)
            ?: false
        document = this.arguments?.getString(DuplicateRegisterInstanceArgs.DOCUMENT.value)
            ?: ""

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildTextMessages(isCurriculum)
        createListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the context is an Activity; any other context makes the cast throw.
        ThemeColorHelper.changeStatusBarColor(R.color.colorOrangeLightStatusBar, context as Activity)
    }

    /**
     * Tints only below API 23; the onAttach(Context) override above tints on every level.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // onAttach(activity:Activity) deprecated in API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ThemeColorHelper.changeStatusBarColor(R.color.colorOrangeLightStatusBar, activity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun createListeners() {
        binding.duplicateRegisterLoginButton.setOnClickListener(duplicateRegisterLoginButtonOnClick)
        binding.duplicateRegisterForgetPasswordText.setOnClickListener(duplicateRegisterForgetPasswordTextOnClick)
        binding.duplicateRegisterCurriculumText.setOnClickListener(duplicateRegisterCurriculumTextOnClick)
    }

    private fun buildTextMessages(isCurriculum: Boolean) {
        if (isCurriculum) {
            setTextMessages(getString(R.string.duplicate_already_has_curriculum_msg))
        } else {
            setTextMessages(getString(R.string.duplicate_already_has_register_msg))
        }
    }

    private fun setTextMessages(message: String) {
        binding.duplicateRegisterTitle.text = getString(R.string.ja_possui_cadastro)
        // For example, a message "CPF #DOC ja existe" with the document "123" becomes "CPF 123 ja
        // existe".
        val textToSet = message.replace(docKey, document)

        // fromHtml(source:String) deprecated in API 24
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            binding.duplicateRegisterSubtitle.text = Html.fromHtml(textToSet, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.duplicateRegisterSubtitle.text = Html.fromHtml(textToSet)
        }

        // Both message variants end by hiding the curriculum link.
        binding.duplicateRegisterCurriculumText.visibility = View.GONE
    }

}
