/*
 * Holds the bookmark list as Compose state, which is loaded from ContentRepository when the
 * ViewModel is created and reloaded by refreshBookmarkList. The UI reads bookmarkList, a read-only
 * view of the private mutable state, so only this class writes it.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.bookmarkscreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bookmarks.BookmarkState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import repository.ContentRepository
import javax.inject.Inject

@HiltViewModel
class BookmarkScreenViewModel @Inject constructor(
    private val mainRepository: ContentRepository
): ViewModel() {
    private val bookmarkState: MutableState<BookmarkState> = mutableStateOf(BookmarkState())
    val bookmarkList: State<BookmarkState> = bookmarkState

    init {
        viewModelScope.launch {
            // The load starts first, the state is reset to a default BookmarkState, and the
            // repository result then replaces the whole state once it arrives.
            val bookmarkResult = async { mainRepository.loadBookmarks() }
            bookmarkState.value = BookmarkState()
            bookmarkState.value = bookmarkResult.await()
        }
    }

    /**
     * The refresh calls refreshBookmarks instead of loadBookmarks, and its result replaces the
     * state in the same way as the initial load.
     */
    fun refreshBookmarkList() {
        bookmarkState.value = BookmarkState(bookmarkRefreshing = true)
        viewModelScope.launch {
            val bookmarkResult = async { mainRepository.refreshBookmarks() }
            bookmarkState.value = BookmarkState()
            bookmarkState.value = bookmarkResult.await()
        }
        bookmarkState.value = BookmarkState(bookmarkRefreshing = false)
    }
}
