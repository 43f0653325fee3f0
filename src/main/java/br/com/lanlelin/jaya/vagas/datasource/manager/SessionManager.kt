/*
 * Keeps the login state and builds the authorization header values from objects saved through
 * Persistence. Each object is stored under its own class name: UserData, Session or
 * Session.OffSession. Almost every method reads from storage again on each call, so nothing is
 * held in memory except deviceWasVerified. logout clears the stored files, the notification
 * helpers' data, recent searches and the Firebase messaging token, in a fixed order.
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Base64

import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.services.accountDeleted.AccountDeletedNotificationHelper
import br.com.lanlelin.jaya.vagas.domain.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.domain.services.recommendations.RecommendationsNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter

import com.google.firebase.messaging.FirebaseMessaging

import kotlin.text.Charsets

import org.koin.java.KoinJavaComponent

class SessionManager(private val persistence: Persistence) {

    /**
     * Both dependencies are resolved lazily from Koin the first time they are used, so Koin must
     * be started before logout needs them.
     */
    private val recentPresenter: RecentsPresenter by KoinJavaComponent.inject(RecentsPresenter::class.java)

    private val sharedPreferences: SharedPreferences by KoinJavaComponent.inject(SharedPreferences::class.java)

    /**
     * This flag is kept in memory only and is false again in every new instance.
     */
    var deviceWasVerified = false

    /**
     * The user counts as logged in only when both a UserData and a Session file exist and can be
     * read.
     */
    fun isLogged(): Boolean {
        return persistence.retrieve(UserData::class.java.name, UserData::class.java) != null &&
                persistence.retrieve(Session::class.java.name, Session::class.java) != null
    }

    /**
     * If there is no user or no name, the comparison gives false. The match ignores case, so "Ana"
     * matches "ana".
     */
    fun isAuthenticatedUser(username: String) =
        getUser()?.name.equals(username, true)

    fun getUser(): UserData? =
        persistence.retrieve(UserData::class.java.name, UserData::class.java)

    fun getTokenAuthorization(): String {
        return persistence.retrieve(Session::class.java.name, Session::class.java)?.token() ?: ""
    }

    fun getOffTokenAuthorization(): String {
        return persistence.retrieve(Session.OffSession::class.java.name, Session.OffSession::class.java)?.token() ?: ""
    }

    /**
     * With a stored token of "abc", this returns "Token token=abc"; with no user it returns "".
     */
    fun getUserTokenAuthorization(): String {
        return persistence.retrieve(UserData::class.java.name, UserData::class.java)?.run {
            "Token token=${this.token}"
        } ?: ""
    }

    fun getUserTokenAuthBearer(): String =
        persistence.retrieve(UserData::class.java.name, UserData::class.java)?.run {
            "Bearer ${token}"
        } ?: ""

    fun getUserTokenAuthorizationAsParam(): List<Pair<String, String>> =
        persistence.retrieve(UserData::class.java.name, UserData::class.java)?.run {
            listOf("token_mobile" to rawToken())
        } ?: emptyList()

    /**
     * Builds an HTTP Basic header from two values decrypted at run time, joined as "key:secret".
     */
    fun getBasicAuthorization(): String {
        val accountKey = VagasSecurity.decrypt("svqfGWFk6JDtDK3SZYhcQNZM45l0eooBp9kGiddjNI0=")
        val accountSecret = VagasSecurity.decrypt("EpYmE2h7NJQzHl5c3KJ6xD==")

        val credentials = "$accountKey:$accountSecret"
        val credentialBytes = credentials.toByteArray(Charsets.UTF_8)
        // Flag 2 is Base64.NO_WRAP, so no line break is added to the end of the header value.
        return "Basic " + Base64.encodeToString(credentialBytes, 2)
    }

    fun isValidToken(): Boolean {
        return persistence.retrieve(Session::class.java.name, Session::class.java) != null
    }

    fun restartSessionIfNeeded(): Boolean {
        // getTokenAuthorization returns "" when no Session is stored, so a missing session or a
        // missing user both ask for a restart.
        return getTokenAuthorization().isEmpty() || getUser() == null
    }

    /**
     * Reads, changes and saves the user again; when no user is stored, nothing is written.
     */
    fun updateUserPicture(newPictureUrl: String) {
        val userData = persistence.retrieve(UserData::class.java.name, UserData::class.java)?.apply {
            picture = newPictureUrl
        }
        if (userData != null) {
            persistence.save(UserData::class.java.name, userData)
        }
    }

    fun logout(context: Context): Boolean {
        return if (isLogged()) {
            // The && chain stops at the first false, so every later cleanup step is skipped.
            // Persistence.delete and the two private helpers here never return false.
            persistence.delete(UserData::class.java.name) &&
                    persistence.delete("termAccept") &&
                    AccountDeletedNotificationHelper.Persistence.clear(context) &&
                    PasswordChangedNotificationHelper.Persistence.clear(context) &&
                    RecommendationsNotificationHelper.Persistence.clear(context) &&
                    persistence.delete(Session::class.java.name) &&
                    removeRecentSearchesAndRegisteredToken() &&
                    deleteFirebaseTokenId()
        } else {
            // When the user is not logged in, nothing is cleared.
            false
        }
    }

    private fun removeRecentSearchesAndRegisteredToken(): Boolean {
        recentPresenter.resetRecentsSearchs()
        // apply writes the flag in the background, so the flag is reset before the new value
        // reaches the disk.
        sharedPreferences.edit().putBoolean("TOKEN_ALREADY_REGISTER", false).apply()
        return true
    }

    private fun deleteFirebaseTokenId(): Boolean {
        // The delete is only posted to the main thread, so true is returned before deleteToken has
        // run.
        Handler(Looper.getMainLooper()).post {
            FirebaseMessaging.getInstance().deleteToken()
        }
        return true
    }

    /**
     * Logged-in users get the session token; everyone else gets the offline session token, or ""
     * when neither is stored.
     */
    fun getToken() =
        if (isLogged()) {
            getTokenAuthorization()
        } else {
            getOffTokenAuthorization()
        }
}
