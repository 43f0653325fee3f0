/*
 * Robolectric tests for the knowledge-base article detail screen. Each article is opened the way
 * an app would: ZDPortalKB.showArticleWithPermalink is called on a plain FragmentActivity. The
 * intent it starts is then relaunched through PortalHost. The tests check rendered content,
 * related-article navigation, vote counting on the server and the prompt shown for an article in
 * another language. tearDown puts the shared language back to "pt" because the language test
 * leaves it at "en".
 */
package com.zoho.desk.asap.kb.databinders

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.kb.ZDPortalKB
import com.zoho.desk.platform.sdk.ui.PlatformActivity
import com.zoho.desk.platform.sdk.ui.PortalHost
import com.zoho.desk.platform.sdk.ui.PortalHost.click
import com.zoho.desk.platform.sdk.ui.PortalHost.text
import com.zoho.desk.platform.sdk.ui.PortalHost.top
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ArticleDetailsBinderTest {

    @Before
    fun setUp() = PortalHost.connect()

    @After
    fun tearDown() = ZDPortalConfiguration.setLanguage("pt")

    /**
     * Robolectric does not start activities, so the intent the SDK fired is pulled from the shadow
     * and launched as the PlatformActivity used for lookups.
     */
    private fun showArticle(permalink: String): PlatformActivity {
        val app = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ZDPortalKB.showArticleWithPermalink(app, permalink)
        return PortalHost.launch(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun articleByPermalinkShowsItsContentAuthorTagsRelatedAndVotes() {
        val article = showArticle("e-mail-confirmacao").top()
        assertEquals("kbArticleDetailScreen", article.tag)
        assertEquals("Não recebi o e-mail de confirmação", article.text("zparticletitle"))
        // The body is read from the WebView shadow's last loadDataWithBaseURL call; only its end
        // is compared because the article HTML is wrapped in other markup first.
        val body = shadowOf(article.requireView().findViewWithTag<WebView>("zpfaqcontent")).lastLoadDataWithBaseURL.data
        assertTrue(body, body.endsWith("Confira a caixa de <b>spam</b> e o endereço informado no cadastro. Depois, peça um novo envio em <i>Minha conta</i>.</p>"))
        assertEquals("Bruno Lima", article.text("zpArticleCreatorName"))
        // Only the prefix and the year are checked, so the exact date format does not matter.
        assertTrue(article.text("zpCreatedTime").startsWith("Atualizado em") && article.text("zpCreatedTime").contains("2024"))
        val tags = article.requireView().findViewWithTag<View>("zpTagsChipView").allTexts("zpTag")
        assertEquals(listOf("conta", "e-mail"), tags)
        val related = article.requireView().findViewWithTag<View>("zpRelatedArticleView")
        assertEquals(View.VISIBLE, related.visibility)
        assertEquals(listOf("Aparelho com root ou jailbreak"), related.allTexts("zparticledescription"))
        assertEquals(listOf("4", "1"), listOf(article.text("zpThumpsUpCount"), article.text("zpThumpsDownCount")))
        assertEquals("passo-a-passo.pdf", article.text("zpAttachmentName"))

        // Opening a related article replaces the top fragment of the same activity, so the new
        // title is read from there.
        related.findViewWithTag<View>("zpRelatedArticleRow").performClick()
        PortalHost.idle()
        assertEquals("Aparelho com root ou jailbreak", (article.requireActivity() as PlatformActivity).top().text("zparticletitle"))
    }

    @Test
    fun likeAndDislikeCountOnceOnTheServer() {
        val article = showArticle("e-mail-confirmacao").top()
        // After the like, the dislike tap leaves the counts at 5 and 1, so only the first vote on
        // an article counts; the server object must agree with the screen.
        article.click("zpThumpsUpIcon")
        article.click("zpThumpsDownIcon")
        assertEquals(listOf("5", "1"), listOf(article.text("zpThumpsUpCount"), article.text("zpThumpsDownCount")))
        val onServer = ZohoDeskPortalSDK.server.article("a1", true, "pt")
        assertEquals(listOf(5, 1), listOf(onServer.likeCount, onServer.dislikeCount))

        // A second article keeps its own vote state, so a dislike there is counted (1) even after
        // voting on a1.
        val other = showArticle("app-root-jailbreak").top()
        other.click("zpThumpsDownIcon")
        assertEquals("1", other.text("zpThumpsDownCount"))
        assertEquals(1, ZohoDeskPortalSDK.server.article("a2", true, "pt").dislikeCount)
    }

    @Test
    fun articleInAnotherLanguageAsksToSwitchAndShowsItAfterOk() {
        val activity = showArticle("privacy-data")
        // The "privacy-data" article is not in the current "pt" language, so opening it shows an
        // AlertDialog before any content.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Accepting switches the shared configuration to "en" and then shows the article.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        PortalHost.idle()
        assertEquals("en", ZDPortalConfiguration.language)
        assertEquals("How your data is kept", activity.top().text("zparticletitle"))
    }

    /**
     * Depth-first over the tree in child order, collecting the text of each view tagged key; the
     * search does not go below a matching view.
     */
    private fun View.allTexts(key: String): List<String> = when {
        tag == key -> listOf((this as TextView).text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts(key) }
        else -> emptyList()
    }
}
