/*
 * Exposes the search screen's state as a read-only StateFlow backed by a private mutable one,
 * starting not loading with its other three fields null.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.searchScreen

import repository.ContentRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import searchstate.SearchScreenState

@HiltViewModel
class SearchScreenViewModel @Inject constructor(
    private val repository: ContentRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(SearchScreenState(false, null, null, null))
    val state: StateFlow<SearchScreenState> = mutableState

}
