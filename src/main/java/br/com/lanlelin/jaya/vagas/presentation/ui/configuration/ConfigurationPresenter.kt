package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import io.reactivex.disposables.Disposable

import org.koin.java.KoinJavaComponent

/**
 * Serves the settings screen: it builds the version label, shows the rate dialog, and listens on
 * the RxBus for user updates. The fragment attaches it with onTakeView, and only then should
 * registerUpdateUserObserver run. Each bus event of a user-update type posts a header rebuild to
 * the main thread. The rate options go through the view's enabled flag, so only one option runs
 * per visit to the screen. detachView disposes the bus subscription and drops the view reference.
 */
class ConfigurationPresenter() : SessionPresenter(),
    IConfiguration.Presenter, BaseAlertInterface.Error {

    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)

    /**
     * Non-null once subscribed. This prevents a second subscription on later
     * registerUpdateUserObserver calls until detachView disposes it.
     */
    private var busSubscriber: Disposable? = null

    private var view: IConfiguration.View? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws unless the attached view implements IConfiguration.View.
        this.view = (view as IConfiguration.View)
    }

    override fun detachView() {
        if (busSubscriber!= null && busSubscriber?.isDisposed == false) {
            busSubscriber?.dispose()
        }
        view = null
        super.detachView()
    }

    override fun getVersionApp(): String {
        // The version is the localized prefix followed by a fixed number, not read from the
        // package.
        return context.resources.getString(R.string.VERSION_PREFIX) + "13.1.0"
    }


    /**
     * With a connection, a list dialog offers two choices: index 0 starts the review flow and
     * index 1 opens an email. Any other index is ignored. Without a connection, an alert is shown
     * through the view, which must still be attached.
     */
    override fun openRateDialog(activity: Activity) {
        if (netConnection.isThereInternetConnection()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.resources.getString(R.string.RATE_TITLE))
                .setItems(R.array.rate_options_array) { _, option ->

                    when (option) {
                        0 -> openGooglePlay(activity)
                        1 -> sendEmail(activity)
                    }
                }
            builder.create()
            builder.show()
        } else this.view!!.showAlert(null, Messages.ERROR_CONNECTION)
    }

    override fun registerUpdateUserObserver() {
        if (busSubscriber == null) {
            // Only UPDATE_USER and UPDATE_USER_PICTURE events pass the filter. The rebuild is
            // posted to the main looper because it touches views, whatever thread the bus emits
            // on.
            busSubscriber = rxBusPresenter.executeRxBusObserver { busObserver ->
                if (busObserver.type == ObserverTypes.UPDATE_USER ||
                    busObserver.type == ObserverTypes.UPDATE_USER_PICTURE) {
                    view?.let {
                        Handler(Looper.getMainLooper()).post {
                            it.buildHeader()
                        }
                    }
                }
            }
        }
    }

    override fun onRetry() {

    }

    private fun openGooglePlay(activity: Activity) {
        // The first chosen option clears the fragment's flag, so later choices do nothing until
        // onResume re-enables it. The non-null assertion throws if the view was already detached.
        if (view?.getRateOptionIsEnabled()!!) {
            view?.disableRateOptionAction()
            if (activity is BaseActivity)
                BaseActivity.startReviewFlow(activity)
        }
    }

    private fun sendEmail(activity: Activity) {
        // Follows the same one-shot guard as openGooglePlay, and both options share the same
        // fragment flag.
        if (view?.getRateOptionIsEnabled()!!) {
            view?.disableRateOptionAction()
            AppUtils.sendEmail("contact@jobboard.example","","",activity)
        }
    }
}
