package br.com.lanlelin.jaya.vagas.domain.services

import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.start.AppStart

/** The push tests' start: the app as AppStart starts it, with the session and user a login leaves behind. */
object PushStart {

    fun loggedIn(): VagasApplication {
        AppStart.startServer()
        AppStart.loadFeatures()
        val app = ApplicationProvider.getApplicationContext<VagasApplication>()
        val user = JobBoardServer.store.findUser("mariana.souza").single()
        Persistence(app).save(Session::class.java.name, Session(JobBoardServer.store.issueToken(user.id).value))
        Persistence(app).save(UserData::class.java.name, UserData(user.id, user.identity, user.name, null, "", true, null, user.email))
        return app
    }
}
