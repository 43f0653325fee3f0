/*
 * Registers the app-wide singletons with Koin: local persistence and session, Firebase analytics,
 * an event bus, the default shared preferences, a file resolver and several utility and UI handler
 * objects. Each `single` definition is built once, on first request, and the same instance is
 * returned afterwards. `get()` resolves a constructor argument from this same graph by its type.
 * `androidContext()` only works once Koin has been started with an Android context.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import android.preference.PreferenceManager
import br.com.lanlelin.jaya.vagas.data.services.security.tappingJack.TapJackingHandler
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

internal val utilsModuleDeclaration: (Module) -> Unit = { it ->
    it.single { Persistence(androidContext()) }
    it.single { SessionManager(get()) }
    it.single { FirebaseAnalytics.getInstance(androidContext()) }
    it.single { FirebaseAnalyticsManager() }
    it.single { RxBus(get()) }
    it.single<SharedPreferences> {
        // Declared with an explicit SharedPreferences type so that requests for that interface
        // resolve to the app's default preferences file.
        PreferenceManager.getDefaultSharedPreferences(androidContext())
    }
    it.single { FileResolver(androidContext(), androidContext().contentResolver) }
    it.single { NetConnection() }
    it.single { AppUtils() }
    it.single { ErrorUtils() }
    it.single { MenuViewNavigationTabHandler() }
    it.single { TapJackingHandler() }
    it.single { VagasAlertBlockSeeMoreActionHandler() }
}
