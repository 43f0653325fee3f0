/*
 * Sends the device's push token to the backend through networkApi when the session is logged in.
 * Otherwise it stores false under TOKEN_ALREADY_REGISTER in shared preferences. One
 * RegisterDeviceToken observer is kept and reused until it is disposed. Its result goes to
 * deviceRegisteredDelegate: the HTTP code on success, and no details on error.
 */
package br.com.lanlelin.jaya.vagas.presentation

import android.content.SharedPreferences

import br.com.lanlelin.jaya.vagas.datasource.model.DeviceRequest
import br.com.lanlelin.jaya.vagas.domain.services.DeviceRegisteredDelegate
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

import org.koin.java.KoinJavaComponent

import retrofit2.Response

class FirebasePresenter : BaseDisposablePresenter(), IFirebase.Presenter {

    private val sharedPreferences by KoinJavaComponent.inject<SharedPreferences>(SharedPreferences::class.java)

    var view: IBaseView? = null
    private var registerDeviceSubscriber: RegisterDeviceToken? = null
    var deviceRegisteredDelegate: DeviceRegisteredDelegate? = null

    override fun sendRegistrationToServer(token: String) {
        if (sessionManager.isLogged()) {
            // The lambda below returns this field with !!, which holds because the field was
            // assigned just before.
            registerDeviceSubscriber = getRegisterDeviceSubscriber()
            addNewSingleDisposable(networkApi.registerDevice(sessionManager.getTokenAuthorization(),
                    DeviceRequest(token)), { registerDeviceSubscriber!! })
        } else {
            sharedPreferences.edit().putBoolean("TOKEN_ALREADY_REGISTER", false).apply()
        }
    }

    override fun stopRegisterDeviceWorker() {
        registerDeviceSubscriber?.dispose()
    }

    private fun getRegisterDeviceSubscriber(): RegisterDeviceToken = when {
        registerDeviceSubscriber == null || registerDeviceSubscriber!!.isDisposed -> RegisterDeviceToken()
        else -> registerDeviceSubscriber!!
    }

    /**
     * The view is read once, when the observer is built, so setting view later does not reach an
     * existing observer.
     */
    open inner class RegisterDeviceToken : DefaultNewSingleObserver<Response<Void>>(view, this@FirebasePresenter as IBasePresenter, null) {
        override fun onSuccess(response: Response<Void>) {
            super.onSuccess(response)
            deviceRegisteredDelegate?.onSuccessDeviceRegistered(response.code())
        }

        /**
         * There is no super call here, so errors skip the base crash report and alerts.
         */
        override fun onError(e: Throwable) {
            deviceRegisteredDelegate?.onErrorDeviceRegistered()
        }
    }
}
