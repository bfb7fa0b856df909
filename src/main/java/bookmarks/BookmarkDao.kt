/*
 * Declares the on-device store for bookmarked items and notification topics; each kind is only
 * ever read whole or replaced whole, never edited row by row.
 */
package bookmarks

import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA
import com.dortanix.turkiyegazetesi.rssreader.domain.model.NotificationItem

/**
 * Blocking calls: run them off the main thread.
 */
interface BookmarkDao {
    fun getBookmarks(): List<ItemA>

    fun replaceBookmarks(bookmarks: List<ItemA>)

    fun getNotificationItems(): List<NotificationItem>

    fun replaceNotificationItems(items: List<NotificationItem>)
}
