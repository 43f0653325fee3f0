package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import io.reactivex.disposables.Disposable

/**
 * Hands presenters the app-wide bus: they send on rxBus and listen through executeRxBusObserver.
 */
open class RxBusPresenter(val rxBus: RxBus) {

    fun executeRxBusObserver(onEvent: (BusObserverData) -> Unit): Disposable =
        rxBus.subscribe(BusObserverData::class.java, onEvent)
}
