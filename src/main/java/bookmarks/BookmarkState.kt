/*
 * Holds the bookmarks the bookmark screen shows and whether a refresh is running, starting empty
 * and idle.
 */
package bookmarks

import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA

data class BookmarkState(
    val bookmarks: List<ItemA> = emptyList(),
    val bookmarkRefreshing: Boolean = false
)
