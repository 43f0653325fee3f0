package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.start.AppStart
import org.koin.java.KoinJavaComponent.get

/** The register screens' start: AppStart, and the off token the splash stores before the tutorial. */
object OffSessionStart {
    fun start() {
        AppStart.startServer()
        AppStart.loadFeatures()
        val offSession = get<NetworkApi>(NetworkApi::class.java)
            .getOffToken(get<SessionManager>(SessionManager::class.java).getBasicAuthorization(), "client_credentials")
        get<Persistence>(Persistence::class.java).save(Session.OffSession::class.java.name, offSession.blockingGet().body()!!)
    }
}
