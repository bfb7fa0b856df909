/*
 * Loads one news article and its related articles into a single StateFlow, posts comments, and
 * drives an injected media Player. loadNews runs on the IO dispatcher and fetches the article and
 * then the related list for its main category. It then switches to Main to publish the state and
 * set up the player. Both methods raise isLoading on entry and clear it in their finally blocks,
 * and postComment refuses to start while isLoading is set.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.newsscreen

import repository.ContentRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import newsstate.NewsScreenState

@HiltViewModel
class NewsScreenViewModel @Inject constructor(
    private val repository: ContentRepository,
    val player: Player,

    ) : ViewModel() {

    /**
     * Initial state: both boolean fields are false and the eight other fields are null.
     */
    private val mutableState = MutableStateFlow(
        NewsScreenState(false, null, null, null, null, null, null, null, null, false)
    )
    val state: StateFlow<NewsScreenState> = mutableState

    suspend fun loadNews(uuid: String) = withContext(Dispatchers.IO) {
        // An empty uuid sets an error and returns before the try block, so isLoading is never
        // touched.
        if (uuid.isEmpty()) {
            mutableState.update { it.copy(error = "UUID is missing.") }
            return@withContext
        }
        mutableState.update { it.copy(isLoading = true, error = null) }
        try {
            // A null data field falls through to the run block below, which sets an error;
            // isLoading is then cleared in finally.
            repository.getNews(uuid).data?.let { news ->

                val relatedNewsResponse = repository.getRelatedNews(news.mainCategory?.id ?: "-1")


                withContext(Dispatchers.Main) {
                    // Drops the article being shown: a related item's sridCms is compared with its
                    // hyphens removed, so "ab-cd" matches a uuid of "abcd".
                    val allNews =
                        relatedNewsResponse.filter { it.sridCms?.replace("-", "") != uuid }

                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            error = null,
                            newsData = news,
                            mainCategoryId = news.mainCategory?.id,
                            colorCode = news.mainCategory?.colorCode,
                            relatedNews = allNews,
                            hasSpot = news.spotStatus == 1,
                            userFcmTokens = repository.getFcmTokens(),
                            isMediaPlayerVisible = news.type.toString() == "4" || news.type.toString() == "5"
                        )
                    }
                    val contentUrl: String? = news.contentSuggest
                    // With no contentSuggest URL, any media items already set on the player are
                    // cleared.
                    if (contentUrl != null) player.setMediaItem(MediaItem.fromUri(contentUrl)) else player.clearMediaItems()
                    // When nothing is playing, prepare followed by pause loads the new item
                    // without starting playback; if something is playing, prepare is skipped.
                    if (!player.isPlaying) {
                        player.prepare()
                        player.pause()
                    }
                }
            } ?: run {
                mutableState.update { it.copy(error = "News content is null.") }
            }
        } catch (e: Exception) {
            mutableState.update { it.copy(error = e.message ?: "Unknown error occurred") }
        } finally {
            // Clears isLoading only if it is still set, which covers the null-data and exception
            // paths that don't reset it.
            mutableState.update {
                if (!it.isLoading) it else it.copy(isLoading = false)
            }
        }
    }

    fun postComment(comment: CommentRequest) {
        viewModelScope.launch {
            // && binds tighter than ||, so this returns when both comment and commenter_name are
            // empty, or when a load is in progress.
            if (comment.comment.isNullOrEmpty() && comment.commenter_name.isNullOrEmpty() || state.value.isLoading) return@launch
            mutableState.update { it.copy(isLoading = true, error = null) }
            try {
                // If data is null, nothing is updated here and the finally block clears isLoading.
                repository.postComment(comment).data?.let {
                    // Keeps isLoading set for 500 ms after a successful post before clearing it.
                    delay(500)
                    mutableState.update {
                        it.copy(isLoading = false, error = null)
                    }
                }
            } catch (e: Exception) {
                mutableState.update {
                    it.copy(isLoading = false, error = e.message)
                }
            } finally {
                // Resets only when a path above left isLoading set; otherwise the error written by
                // the catch block is kept.
                if (!state.value.isLoading) return@launch
                mutableState.update {
                    it.copy(isLoading = false, error = null)
                }
            }
        }
    }
}
