/*
 * Exercises ContentRepository against StubServer and the Room database: home contents, single and
 * related news, comments, the FCM token, notification topics and bookmarks. Each repository is
 * built from AppModule providers, so the API address in effect at that moment is the one it uses.
 * The second test fills the bookmarks while online, then builds a repository that cannot reach any
 * server, to show that failures reach the view model's state and that saved bookmarks are still
 * returned.
 */
package com.dortanix.turkiyegazetesi.rssreader.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortanix.turkiyegazetesi.rssreader.StubServer
import com.dortanix.turkiyegazetesi.rssreader.di.AppModule
import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentRequest
import com.dortanix.turkiyegazetesi.rssreader.presentation.newsscreen.NewsScreenViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ContentRepository

@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A new repository, API and database handle are built on each call, so a later change to the
     * "news.api.url" property affects only repositories built afterwards.
     */
    private fun repository() = ContentRepository(AppModule.provideNewsApi(),
        AppModule.provideBookmarkDao(AppModule.provideBookmarkDatabase(context)), context)

    @Test
    fun membersGiveWhatTheServerHolds() = runBlocking {
        StubServer.start()
        val repository = repository()

        val home = repository.loadHomeContents()
        assertEquals("Türkiye Gazetesi", home.appBarType)
        assertEquals(listOf("Central bank holds rates", "Derby ends in a draw"), home.sliderItems.map { it.title })
        assertEquals(listOf("Headlines", "Economy", "Sports"), home.currentHomeContents.map { it.widget_title })
        assertTrue(home.homeContentsLoaded)

        val news = repository.getNews("5a1e0102").data!!
        assertEquals("Market report" to "1", news.title to news.mainCategory?.id)
        // contentSuggest must point at the stub server's address.
        assertTrue(news.contentSuggest!!.startsWith(StubServer.url))
        // An unknown id gives null data rather than an exception.
        assertNull(repository.getNews("unknown").data)
        assertEquals(listOf("5a1e-0201", "5a1e-0202"), repository.getRelatedNews("2").map { it.sridCms })

        // The count goes up per article, 1 and then 2, so each post is kept by the server.
        assertEquals("1 comment(s) on this article.", repository.postComment(CommentRequest("5a1e0202", "Ali", "Good")).data?.message)
        assertEquals("2 comment(s) on this article.", repository.postComment(CommentRequest("5a1e0202", "Can", "Yes")).data?.message)
        // An empty comment text makes the answer's success false.
        assertFalse(repository.postComment(CommentRequest("5a1e0202", "Can", "")).data!!.success)

        repository.setFcmToken("token-1")
        assertEquals("token-1", repository.getFcmTokens())

        val topics = repository.getNotifications()
        assertEquals(listOf("onemli", "ekonomi", "spor"), topics.map { it.topic_name })
        // getBookmarks here reads back the topics just saved, which must equal what the server
        // gave.
        repository.saveNotifications(topics)
        assertEquals(topics, repository.getBookmarks())

        // refreshBookmarks fetches from the server and stores the result, and loadBookmarks must
        // then read back an equal value.
        val bookmarks = repository.refreshBookmarks()
        assertEquals(listOf("Central bank holds rates", "New coach named"), bookmarks.bookmarks.map { it.title })
        assertEquals(bookmarks, repository.loadBookmarks())
    }

    @Test
    fun failedRequestsReachTheViewModelAsItsError() = runBlocking {
        StubServer.start()
        repository().refreshBookmarks()
        // Port 1 on localhost refuses connections, so every request from repositories built after
        // this fails.
        System.setProperty("news.api.url", "http://localhost:1/")
        val offline = repository()

        val viewModel = NewsScreenViewModel(offline, AppModule.providePlayer(context))
        // The assertions right after the call expect the error to be set and loading to have ended
        // by then.
        viewModel.loadNews("5a1e0101")
        assertNotNull(viewModel.state.value.error)
        assertFalse(viewModel.state.value.isLoading)

        assertFalse(offline.loadHomeContents().homeContentsLoaded)
        // The two bookmarks stored during the online refresh are still returned although the
        // request fails.
        assertEquals(2, offline.refreshBookmarks().bookmarks.size)
    }
}
