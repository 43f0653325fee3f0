/*
 * Logs in a stub user, then builds the real messaging service with Robolectric and calls
 * onMessageReceived with RemoteMessages whose data map the test supplies. The assertions read what
 * the notification helpers stored, the notifications posted to the shadow NotificationManager, and
 * the intent behind a tap. In the second test the notification count is checked after each push,
 * so those pushes must stay in their order.
 */
package br.com.lanlelin.jaya.vagas.domain.services

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.services.accountDeleted.AccountDeletedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The messaging service as Firebase calls it: a push arrives, the app stores what it carries and
 * shows it; the user taps it.
 */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use reads the shadow of the current application's NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun logIn() {
        AppStart.start()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
    }

    @After
    fun stop() = AppStart.stop()

    /**
     * Every push builds a fresh service instance; the builder's target string is only what
     * RemoteMessage.Builder requires.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun savedSearchPushIsStoredAndShownAndItsTapOpensSessionActivity() {
        // A saved-search push carries its text and a JSON array of entries; the id 41 is read back
        // from the helper below.
        push("type" to "pesquisa_salva", "message" to "Há 3 vagas novas", "array" to "[{\"id\":41}]")

        assertEquals(17, SavedSearchNotificationsHelper.getSavedSearchSource(app))
        assertEquals(41, SavedSearchNotificationsHelper.getSavedSearchNotificationsList(app)!!.single().id)
        assertTrue(SavedSearchNotificationsHelper.hasNotifications(app))
        // Looked up by the id that NotificationsType gives saved searches; the message text is in
        // the standard "android.text" extra.
        val shown = notifications.getNotification(NotificationsType.SAVED_SEARCH_NOTIFICATIONS.notificationId)
        assertEquals("Há 3 vagas novas", shown.extras.getString("android.text"))
        // savedIntent is the intent wrapped in the notification's PendingIntent, so a tap opens
        // SessionActivity with the push type as the "notificationType" extra.
        val tap: Intent = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SessionActivity::class.java.name, tap.component!!.className)
        assertEquals("pesquisa_salva", tap.getStringExtra("notificationType"))
    }

    @Test
    fun eachTypeStoresWhatItCarriesAndNothingIsShownLoggedOut() {
        // The account-deleted, resume-viewed and general pushes each store their own data: a flag,
        // the application id "512" read back as the number 512, and a notification with the given
        // title.
        push("type" to "conta_excluida", "title" to "Conta excluída", "message" to "Sua conta foi excluída")
        assertTrue(AccountDeletedNotificationHelper.Persistence.hasNotification(app))
        push("type" to "curriculo_visualizado", "message" to "Seu currículo foi visto", "candidatura_id" to "512")
        assertEquals(512, HistoricStatusHelper.getHistoricStatus(app))
        push("type" to "geral", "title" to "Novidade", "message" to "Veja as vagas da semana")
        assertEquals("Novidade", notifications.getNotification(NotificationsType.GERAL_NOTIFICATIONS.notificationId).extras.getString("android.title"))
        // Each of the three typed pushes posted one notification.
        assertEquals(3, notifications.allNotifications.size)
        // A push with no type stores and shows nothing, so the count stays at three.
        push("message" to "Sem tipo")
        assertEquals(3, notifications.allNotifications.size)

        // Deleting the stored Session logs the user out; a saved-search push after that stores
        // nothing and posts nothing.
        Persistence(app).delete(Session::class.java.name)
        push("type" to "pesquisa_salva", "message" to "Há 3 vagas novas", "array" to "[]")
        assertFalse(SavedSearchNotificationsHelper.hasNotifications(app))
        assertEquals(3, notifications.allNotifications.size)
    }
}
