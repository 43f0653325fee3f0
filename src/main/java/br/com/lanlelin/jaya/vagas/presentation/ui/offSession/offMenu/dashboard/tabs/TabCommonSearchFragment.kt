/*
 * Shows three tag buttons and turns a tap into a listener call that carries that tag's
 * TabsCommonEvents text id. The base class receives both the binding and the optional listener.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.lanlelin.jaya.vagas.databinding.FragmentTabCommonSearchBinding

/**
 * Tags for common searches: trainee, temporary and PCD jobs.
 */
class TabCommonSearchFragment(listener: TabTagListener? = null) : BaseTabTagSearchs(listener) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // baseBinding is set before super.onCreateView runs, so the base class works with this
        // tab's inflated layout and its already-wired buttons.
        baseBinding = FragmentTabCommonSearchBinding.inflate(inflater, container, false).apply {
            traineeButton.setOnClickListener(jobTabTagListener(TabsCommonEvents.TRAINEE.textId))
            temporaryButton.setOnClickListener(jobTabTagListener(TabsCommonEvents.TEMPORARY.textId))
            PCDButton.setOnClickListener(jobTabTagListener(TabsCommonEvents.PCD.textId))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
