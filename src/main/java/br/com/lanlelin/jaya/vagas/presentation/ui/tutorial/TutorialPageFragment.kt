/*
 * Shows one tutorial page's title, read as a string resource id from the fragment arguments.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.lanlelin.jaya.vagas.databinding.ItemTutorialPagerBinding

/**
 * One tutorial page: its title; the animation above the pager belongs to the activity.
 */
class TutorialPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ItemTutorialPagerBinding.inflate(inflater, container, false).apply {
            // requireArguments throws when the fragment was not built through newInstance; the
            // arguments are kept when the system re-creates the fragment.
            titleTextView.setText(requireArguments().getInt(TITLE))
        }.root

    companion object {
        private const val TITLE = "title"

        /**
         * Pass a string resource id, such as R.string.tutorial_title_1.
         */
        fun newInstance(title: Int) = TutorialPageFragment().apply { arguments = Bundle().apply { putInt(TITLE, title) } }
    }
}
