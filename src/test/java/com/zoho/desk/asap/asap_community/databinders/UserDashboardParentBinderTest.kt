/*
 * Robolectric tests for the community user profile screen, driven through PortalHost. Each test
 * opens "communityUserScreen" with a user passed as a JSON string. It taps the follow controls,
 * then checks the label, the toast and the ids the server reports as followed. The assertions
 * expect u3 to be followed already before any tap.
 */
package com.zoho.desk.asap.asap_community.databinders

import androidx.core.os.bundleOf
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.platform.sdk.ui.PortalHost
import com.zoho.desk.platform.sdk.ui.PortalHost.click
import com.zoho.desk.platform.sdk.ui.PortalHost.text
import com.zoho.desk.platform.sdk.ui.PortalHost.top
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDashboardParentBinderTest {

    @Before
    fun setUp() = PortalHost.connect()

    /**
     * The user JSON goes in as the raw "userData" string argument, and the top fragment of the
     * opened activity is returned for lookups by view tag.
     */
    private fun profile(userJson: String) = PortalHost.open("communityUserScreen", bundleOf("userData" to userJson)).top()

    /**
     * Ids come back in server order, so a new follow is expected after u3, as in ["u3", "u2"].
     */
    private fun followed() = ZohoDeskPortalSDK.server.followedUsers().map { it.id }

    @Test
    fun followAndUnfollowAUser() {
        val profile = profile("""{"id":"u2","name":"Bruno Lima","label":{"name":"Equipe de suporte"}}""")
        assertEquals(listOf("Bruno Lima", "Equipe de suporte", "Seguir"),
            listOf(profile.text("zpContributorName"), profile.text("zpContributorLabel"), profile.text("zpfollowlabel")))
        assertEquals(true, profile.text("zpMemberStartTime").startsWith("Membro há"))

        profile.click("zpfollowlabel")
        assertEquals("Seguindo", profile.text("zpfollowlabel"))
        assertEquals(listOf("u3", "u2"), followed())
        assertEquals("Você está seguindo este usuário.", ShadowToast.getTextOfLatestToast())

        // Unfollowing goes through the icon rather than the label, so both tags must toggle the
        // same follow state.
        profile.click("zpfollowicon")
        assertEquals("Seguir", profile.text("zpfollowlabel"))
        assertEquals(listOf("u3"), followed())
    }

    @Test
    fun followRefusedByTheServerIsRolledBack() {
        val profile = profile("""{"id":"u9","name":"Conta removida"}""")
        // u9 is unknown to the server, so the optimistic "Seguindo" must revert to "Seguir" and
        // the server's error text is toasted.
        profile.click("zpfollowlabel")
        assertEquals("Seguir", profile.text("zpfollowlabel"))
        assertEquals("User u9 not found", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("u3"), followed())
    }
}
