/*
 * Follows the same pattern as the common-search tab, with five role buttons, each mapped to a
 * TabsJobEvents text id. A tap is handed to the listener given to the constructor, which may be
 * null.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.lanlelin.jaya.vagas.databinding.FragmentTabJobSearchBinding

/**
 * Tags for searches by role.
 */
class TabJobSearchFragment(listener: TabTagListener? = null) : BaseTabTagSearchs(listener) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding goes into baseBinding first, so it is in place when super.onCreateView
        // produces the returned View.
        baseBinding = FragmentTabJobSearchBinding.inflate(inflater, container, false).apply {
            receptionistButton.setOnClickListener(jobTabTagListener(TabsJobEvents.RECEPTIONIST.textId))
            nurseButton.setOnClickListener(jobTabTagListener(TabsJobEvents.NURSE.textId))
            humanResourcesButton.setOnClickListener(jobTabTagListener(TabsJobEvents.HUMAN_RESOURCES.textId))
            administrativeAssistantButton.setOnClickListener(jobTabTagListener(TabsJobEvents.ADMINISTRATIVE_ASSISTANT.textId))
            clerkButton.setOnClickListener(jobTabTagListener(TabsJobEvents.CLERK.textId))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
