/*
 * Runs the app end to end inside Robolectric. It launches MainActivity, reuses the intent that
 * activity started to launch HomeActivity, optionally adds a link extra, and prints every text
 * node once the screen has filled. The empty compose rule sets no content of its own; it attaches
 * to whatever the launched activities compose.
 */
package com.dortanix.turkiyegazetesi.rssreader

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortanix.turkiyegazetesi.rssreader.presentation.HomeActivity
import com.dortanix.turkiyegazetesi.rssreader.presentation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: starts the app under Robolectric, its host here, against the news server at
 * -Dnews.api.url (default: the stub server on port 8088), and prints what the main screen shows.
 * -Dlink=URL hands HomeActivity a "link" extra. See README.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java)
        // nextStartedActivity returns the intent MainActivity started while launching, and
        // HomeActivity is then launched from that same intent.
        val home = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        System.getProperty("link")?.let { home.putExtra("link", it) }
        ActivityScenario.launch<HomeActivity>(home)
        val texts = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        // Waits up to 20 seconds for more than six text nodes, then a further second and an idle
        // wait, so content that arrives after the first fill is printed too.
        compose.waitUntil(20_000) { compose.onAllNodes(texts).fetchSemanticsNodes().size > 6 }
        Thread.sleep(1000)
        compose.waitForIdle()
        compose.onAllNodes(texts).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println(it.text) }
    }
}
