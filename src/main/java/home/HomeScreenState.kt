/*
 * Holds the home widgets, the slider items picked from them, the app bar title and whether home
 * data arrived, defaulting to empty and not loaded.
 */
package home

import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA
import com.dortanix.turkiyegazetesi.rssreader.domain.model.Widget

data class HomeScreenState(
    val currentHomeContents: List<Widget> = emptyList(),
    val sliderItems: List<ItemA> = emptyList(),
    val appBarType: String? = null,
    val homeContentsLoaded: Boolean = false
)
