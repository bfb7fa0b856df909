/*
 * Loads the home contents from ContentRepository once, when the ViewModel is created, and
 * publishes them through a StateFlow that screens collect. Until the load finishes, the state is a
 * default HomeScreenState.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.homescreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import home.HomeScreenState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.ContentRepository
import javax.inject.Inject

@HiltViewModel
class HomeScreenViewModel @Inject constructor(
    private val mainRepository: ContentRepository
): ViewModel() {
    private val _state = MutableStateFlow(HomeScreenState())
    val state: StateFlow<HomeScreenState> = _state

    init {
        // Clearing the ViewModel cancels the load.
        viewModelScope.launch {
            val homeResult = async{mainRepository.loadHomeContents()}
            // Each await on the same Deferred returns the same completed result, so the four
            // fields all come from one load, and copy keeps every other field as it was.
            _state.value = _state.value.copy(
                currentHomeContents = homeResult.await().currentHomeContents,
                sliderItems = homeResult.await().sliderItems,
                appBarType = homeResult.await().appBarType,
                homeContentsLoaded = homeResult.await().homeContentsLoaded
            )
        }
    }
}
