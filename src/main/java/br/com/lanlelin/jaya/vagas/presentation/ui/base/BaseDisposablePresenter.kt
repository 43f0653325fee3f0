package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.presentation.ThreadExecutors
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent
import retrofit2.Response

/**
 * Runs requests on the IO scheduler and delivers them on the UI thread to the observer the
 * supplier returns at that moment; detachView drops whatever is still running.
 */
open class BaseDisposablePresenter : BasePresenter() {

    private val executors: ThreadExecutors by KoinJavaComponent.inject(ThreadExecutors::class.java)
    private var compositeDisposable = CompositeDisposable()

    fun <T> addSingleDisposable(single: Single<Response<T>>, observer: () -> Any?) {
        compositeDisposable.add(
            single.subscribeOn(executors.getIOScheduler()).observeOn(executors.getUIScheduler())
                .subscribe({ SingleSuccessHandler(observer)(it as Response<Any>) }, { SingleErrorHandler(observer)(it) })
        )
    }

    fun <T : Any> addNewSingleDisposable(single: Single<T>, observer: () -> Any?) {
        compositeDisposable.add(
            single.subscribeOn(executors.getIOScheduler()).observeOn(executors.getUIScheduler())
                .subscribe({ NewSingleSuccessHandler(observer)(it) }, { NewSingleErrorHandler(observer)(it) })
        )
    }

    override fun detachView() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
        super.detachView()
    }
}
