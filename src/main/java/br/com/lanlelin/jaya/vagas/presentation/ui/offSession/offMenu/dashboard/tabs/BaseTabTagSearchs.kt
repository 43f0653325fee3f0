package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment

/**
 * Subclasses must assign baseBinding before this class's onCreateView runs, because it only
 * returns binding.root and binding throws while baseBinding is null. A page that the system
 * recreates has no listener given; it reports to its parent, the logged-out dashboard.
 */
open class BaseTabTagSearchs(private val tabTagListener: TabTagListener? = null) : BaseFragment() {

    val listener: TabTagListener get() = tabTagListener ?: parentFragment as TabTagListener

    protected var baseBinding: ViewBinding? = null

    /** This property is only valid between onCreateView and onDestroyView. */
    protected val binding get() = baseBinding!!

    /**
     * Builds a click listener that forwards the given event id to the shared listener on every
     * click.
     */
    protected fun jobTabTagListener(eventId: Int) = View.OnClickListener {
        listener.tabTagClickResults(eventId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView(){
        super.onDestroyView()
        // Cleared so the fragment does not hold the view hierarchy after its view is destroyed.
        baseBinding = null
    }

}
