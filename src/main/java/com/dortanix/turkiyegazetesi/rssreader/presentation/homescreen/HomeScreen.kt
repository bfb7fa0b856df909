/*
 * Renders HomeScreenViewModel's state in one scrolling column: the slider's items come first, then
 * each other widget as a title over its items, with taps passed up through open.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.homescreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen.ItemGrid

/** The slider's items, then every other widget with its title and items. */
@Composable
fun HomeScreen(columns: Int, open: (String) -> Unit, viewModel: HomeScreenViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(8.dp)) {
        ItemGrid(state.sliderItems, columns, open)
        // The slider widget is skipped here because its items already appear above from
        // sliderItems; a widget without data or title shows an empty title over an empty grid.
        state.currentHomeContents.filter { it.widget_slug != "slider" }.forEach { widget ->
            Text(widget.widget_title.orEmpty(), Modifier.padding(8.dp), style = MaterialTheme.typography.titleMedium)
            ItemGrid(widget.data?.items.orEmpty(), columns, open)
        }
    }
}
