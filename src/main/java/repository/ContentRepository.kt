/*
 * Gathers the app's data behind suspend calls. Home, article, related, comment and bookmark
 * requests go to NewsApi. Stored bookmarks and notification topics go through BookmarkDao on the
 * IO dispatcher, and device values go to a private preferences file. When the API can't be
 * reached, the load methods return state rather than throwing: an empty home, or the stored
 * bookmarks. A successful bookmark refresh overwrites the stored list, so the next load shows it
 * offline.
 */
package repository

import android.content.Context
import bookmarks.BookmarkDao
import bookmarks.BookmarkState
import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentRequest
import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem
import dagger.hilt.android.qualifiers.ApplicationContext
import home.HomeScreenState
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's one source of content: the API for news, the database for what is kept on the device.
 * Every member may be called from the main thread.
 */
@Singleton
class ContentRepository @Inject constructor(
    private val api: NewsApi,
    private val bookmarkDao: BookmarkDao,
    @ApplicationContext context: Context,
) {
    /**
     * The device file holds the fcm_token and os_version keys; apply writes in the background, so
     * the setters return before the write reaches disk.
     */
    private val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)

    /** Home data not reached leaves the contents empty and not loaded. */
    suspend fun loadHomeContents(): HomeScreenState {
        // Only IOException is caught. A non-success response reaches body() as null, so both cases
        // leave homeContentsLoaded false, while any other exception propagates to the caller.
        val home = try {
            api.getHomeData().body()
        } catch (e: IOException) {
            null
        }
        // The slider is the first widget whose slug is slider; with none, sliderItems is empty,
        // while every widget still goes into currentHomeContents.
        val widgets = home?.widgets.orEmpty()
        return HomeScreenState(
            currentHomeContents = widgets,
            sliderItems = widgets.firstOrNull { it.widget_slug == "slider" }?.data?.items.orEmpty(),
            appBarType = home?.title,
            homeContentsLoaded = home != null
        )
    }

    suspend fun getHomeData() = api.getHomeData()

    suspend fun getNews(uuid: String) = api.getNews(uuid)

    suspend fun getRelatedNews(categoryId: String) = api.getRelatedNews(categoryId).data.orEmpty()

    suspend fun postComment(comment: CommentRequest) = api.postComment(comment)

    fun setFcmToken(token: String) = prefs.edit().putString("fcm_token", token).apply()

    fun setOsVersion(version: String) = prefs.edit().putString("os_version", version).apply()

    fun getFcmTokens(): String? = prefs.getString("fcm_token", null)

    /** The topics kept on the device, or the server's before any were kept. */
    suspend fun getNotifications(): List<NotificationItem> =
        getBookmarks().ifEmpty { api.getHomeData().body()?.notification_items.orEmpty() }

    suspend fun saveNotifications(items: List<NotificationItem>) =
        withContext(Dispatchers.IO) { bookmarkDao.replaceNotificationItems(items) }

    /**
     * Returns the stored notification topics, not ItemA bookmarks; getNotifications falls back to
     * the server's topics only when this list is empty.
     */
    suspend fun getBookmarks(): List<NotificationItem> =
        withContext(Dispatchers.IO) { bookmarkDao.getNotificationItems() }

    suspend fun loadBookmarks() = BookmarkState(withContext(Dispatchers.IO) { bookmarkDao.getBookmarks() })

    /** Offline, the bookmarks kept on the device stay. */
    suspend fun refreshBookmarks(): BookmarkState {
        // The stored copy is replaced only after the fetch succeeds, so an offline refresh returns
        // the old list; a null data envelope stores and returns an empty list.
        val bookmarks = try {
            api.getBookmarks().data.orEmpty()
        } catch (e: IOException) {
            return loadBookmarks()
        }
        withContext(Dispatchers.IO) { bookmarkDao.replaceBookmarks(bookmarks) }
        return BookmarkState(bookmarks)
    }
}
