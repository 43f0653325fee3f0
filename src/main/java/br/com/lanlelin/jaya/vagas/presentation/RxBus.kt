package br.com.lanlelin.jaya.vagas.presentation

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class RxBus constructor(val executors: ThreadExecutors) {

    /**
     * Replays nothing: subscribers get only events sent after they subscribe.
     */
    private val bus: PublishSubject<BusObserverData> = PublishSubject.create<BusObserverData>()


    fun send(busObserverData: BusObserverData) {
        bus.onNext(busObserverData)
    }

    fun toObservable(): Observable<BusObserverData> = bus

    fun subscribe(filter: Class<*>?, onSuccess: (BusObserverData) -> Unit): Disposable {
        // Exact class match, so subclasses are skipped and a null filter matches nothing. Errors
        // are dropped. Subscribed at once, so no event sent after this call is missed.
        return bus.filter {
            it.javaClass == filter
        }.observeOn(executors.getUIScheduler()).subscribe({
            onSuccess(it)
        }, {
        })
    }

    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
