/*
 * Shows the stored bookmarks in a grid under a Refresh button that asks the view model to reload
 * them; the button is disabled while a refresh is running.
 */
package com.dortanix.turkiyegazetesi.rssreader.presentation.bookmarkscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dortanix.turkiyegazetesi.rssreader.presentation.mainscreen.ItemGrid

@Composable
fun BookmarkScreen(columns: Int, open: (String) -> Unit, viewModel: BookmarkScreenViewModel = hiltViewModel()) {
    val state = viewModel.bookmarkList.value
    Column(Modifier.verticalScroll(rememberScrollState()).padding(8.dp)) {
        // Disabling the button during a refresh keeps a second request from starting from this
        // button.
        Button({ viewModel.refreshBookmarkList() }, enabled = !state.bookmarkRefreshing) { Text("Refresh") }
        // An empty list adds this notice, and the grid below then draws no rows.
        if (state.bookmarks.isEmpty()) Text("No bookmarks", Modifier.padding(8.dp))
        ItemGrid(state.bookmarks, columns, open)
    }
}
