/*
 * Holds the main screen's state in a StateFlow and fills it once, at creation, from
 * ContentRepository's home contents. The constructor receives two ContentRepository instances, and
 * until the load completes the flow carries a default MainScreenState.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import main.MainScreenState
import repository.ContentRepository
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val mainRepository: ContentRepository,
    private val bookmarkRepository: ContentRepository
) : ViewModel() {

    /**
     * Only this class writes _state; observers see it through the read-only state property.
     */
    private val _state = MutableStateFlow(MainScreenState())
    val state: StateFlow<MainScreenState> = _state

    /**
     * Clearing the ViewModel cancels the load. Only mainRepository is used here.
     */
    init {
        viewModelScope.launch {
            val homeResult = async{mainRepository.loadHomeContents()}
            // The four fields come from one completed result, because repeated awaits return the
            // same value, and copy leaves all other MainScreenState fields unchanged.
            _state.value = _state.value.copy(
                currentHomeContents = homeResult.await().currentHomeContents,
                sliderItems = homeResult.await().sliderItems,
                appBarType = homeResult.await().appBarType,
                homeContentsLoaded = homeResult.await().homeContentsLoaded
            )
        }
    }
}
