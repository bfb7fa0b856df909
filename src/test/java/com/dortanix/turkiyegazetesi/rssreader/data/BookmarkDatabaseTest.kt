/*
 * Checks that bookmark and topic rows written through the DAO survive closing the database and
 * opening a fresh instance from the same provider, and that clearAllTables then leaves every table
 * empty. The test writes a one-item bookmark list before the full two-item list, so reading back
 * exactly the two given items shows the later replace left no duplicate of the second item. Rows
 * are compared by equality of the model objects.
 */
package com.dortanix.turkiyegazetesi.rssreader.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortanix.turkiyegazetesi.rssreader.di.AppModule
import com.dortanix.turkiyegazetesi.rssreader.domain.model.Image
import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA
import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem
import com.dortanix.turkiyegazetesi.rssreader.domain.model.Writer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookmarkDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun rowsOutliveTheInstanceAndClearAllTablesEmptiesThem() = runBlocking(Dispatchers.IO) {
        // The first item fills every field, including the nested Image and Writer, and the second
        // leaves all but two fields null, so the round trip covers both filled and null columns.
        val bookmarks = listOf(
            ItemA(true, "d", "https://x/haber/1", 1, Image("a.jpg", "o.jpg"), "i", "l", 5, "s", "First",
                "e", "tl", "ts", 6, null, Writer("7", "Ayşe", "ayse", "0", null, "Editor")),
            ItemA(null, null, null, 2, null, null, null, null, null, "Second", null, null, null, null, null, null)
        )
        val topics = listOf(NotificationItem(1, "Breaking", "onemli", null, true), NotificationItem(2, "Sports", "spor", "s.png", false))
        AppModule.provideBookmarkDatabase(context).apply {
            bookmarkDao.replaceBookmarks(listOf(bookmarks[1]))
            bookmarkDao.replaceBookmarks(bookmarks)
            bookmarkDao.replaceNotificationItems(topics)
            // Closing before reopening makes the later reads come from a new instance, not from
            // this open one.
            close()
        }

        val reopened = AppModule.provideBookmarkDatabase(context)
        assertEquals(bookmarks, reopened.bookmarkDao.getBookmarks())
        assertEquals(topics, reopened.bookmarkDao.getNotificationItems())

        reopened.clearAllTables()
        // DrawerMenuItems is checked even though the test never wrote to it, and passing the table
        // name as the assertion message makes a failure name the table.
        listOf("Bookmark", "NotificationItem", "DrawerMenuItems").forEach { table ->
            reopened.query("SELECT COUNT(*) FROM `$table`", null).use { it.moveToFirst(); assertEquals(table, 0, it.getInt(0)) }
        }
    }
}
