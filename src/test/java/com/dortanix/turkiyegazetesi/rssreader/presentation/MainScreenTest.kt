/*
 * Runs HomeActivity end to end against StubServer, which is started before each test, and drives
 * its Compose tree by visible text. launch builds the activity with optional string extras,
 * waitFor polls the semantics tree until a text appears, and click taps the first clickable node
 * showing a text. The tests cover opening an article and posting a comment, the settings, search
 * and bookmarks screens, and opening articles from links and push extras on a cold start or
 * through a new intent.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation

import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dortanix.turkiyegazetesi.rssreader.StubServer
import com.dortanix.turkiyegazetesi.rssreader.di.AppModule
import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun server() {
        StubServer.start()
    }

    /**
     * setup() takes the activity through create, start and resume, so its content is composed
     * before the helpers query it.
     */
    private fun launch(vararg extras: Pair<String, String>) = Robolectric.buildActivity(HomeActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), HomeActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }
    ).setup()

    /**
     * waitUntil throws once 10 000 ms pass without a match, which fails the test.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Requiring a click action skips plain labels with the same text, and onFirst takes the first
     * match when several nodes qualify.
     */
    private fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()

    @Test
    fun homeItemOpensItsArticleAndACommentReachesTheServer() {
        launch()
        waitFor("New coach named")
        click("Central bank holds rates")
        waitFor("The bank kept its policy rate unchanged on Thursday.")
        // The article page also shows "Market report", which is clicked at the end of this test.
        waitFor("Market report")
        compose.onNodeWithText("Name").performTextInput("Ali")
        compose.onNodeWithText("Comment").performTextInput("Well written")
        // Scrolling first brings Send into view in case the form lies below the visible area.
        compose.onNodeWithText("Send").performScrollTo().performClick()
        compose.waitForIdle()
        // A re-enabled Send marks the end of the post; each poll advances the main looper's clock
        // by 100 ms so that delayed work can run.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the view model waits 500 ms after the answer
            compose.onAllNodes(hasText("Send") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        // The server's count of 2 for this article proves the comment sent through the form
        // reached it first.
        val next = runBlocking { AppModule.provideNewsApi().postComment(CommentRequest("5a1e0101", "Can", "Yes")) }
        assertEquals("2 comment(s) on this article.", next.data?.message)

        click("Market report")
        waitFor("Listen to today's market report.")
        // "Play" confirms that the article's audio player is shown.
        waitFor("Play")
    }

    @Test
    fun otherScreensShowTheirContent() {
        launch()
        click("Settings")
        waitFor("Breaking news")
        // The first switch must be on and the second off.
        compose.onAllNodes(isToggleable()).apply { get(0).assertIsOn(); get(1).assertIsOff() }
        click("Search")
        waitFor("No results")
        click("Bookmarks")
        waitFor("No bookmarks")
        click("Refresh")
        waitFor("New coach named")
    }

    @Test
    fun linksAndPushesOpenTheirArticle() {
        // Each launch builds a new activity with a different entry extra, and each wait checks the
        // body text of the article that link names.
        launch("link" to "https://www.dailynews.example/haber/5a1e-0202")
        waitFor("The club named its new coach for next season.")
        launch("url" to "https://www.dailynews.example/haber/5a1e-0101", "link_type" to "news") // a push's, on a cold start
        waitFor("The bank kept its policy rate unchanged on Thursday.")
        launch("appLinkData" to "https://www.dailynews.example/haber/5a1e-0201")
        waitFor("Both sides scored twice in a lively derby.")
        // newIntent hands the push extras to an already running activity instead of starting a new
        // one.
        launch().newIntent(Intent().putExtra("url", "https://www.dailynews.example/haber/5a1e-0102").putExtra("link_type", "news"))
        waitFor("Listen to today's market report.")
    }
}
