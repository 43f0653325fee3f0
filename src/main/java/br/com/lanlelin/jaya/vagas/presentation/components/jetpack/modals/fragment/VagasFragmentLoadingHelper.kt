package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.modals.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Reports to the listener each time a fragment of the watched manager has resumed.
 */
class VagasFragmentLoadingHelper(private val listener: VagasFragmentLoadingListener) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        listener.onFragmentLoaded()
    }
}
